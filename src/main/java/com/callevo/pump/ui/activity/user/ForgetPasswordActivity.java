/*
 * Runs a password-reset screen: the user enters a phone number, requests an SMS code, then submits
 * that code with a new password. Clicks reach onViewClicked, which reads the inputs through
 * getInputContent and validates them. It then opens a swipe captcha whose success calls getCode,
 * toggles password visibility, or calls getFindPsw. getCode posts to /user/sms/getVerify and, on a
 * "000" reply, saves the returned serial in mServiceCodeStr and the returned timeId in
 * JGApplication; submission is refused until that serial exists. getFindPsw posts the phone, typed
 * code, serial and hashed password to /user/resetPassword and closes the screen on a "000" reply.
 */
package com.callevo.pump.ui.activity.user;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.entity.VerificationCodeBean;
import com.callevo.pump.utlis.CountDownTimerUtils;
import com.callevo.pump.utlis.MD5Utils;
import com.callevo.pump.utlis.TOTP;
import com.callevo.pump.view.ClearWriteEditText;
import com.callevo.pump.view.TitleBuilderView;
import com.callevo.pump.view.dialog.SwipeCaptchaViewDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.CheckFormatUtil;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * The activity is also the title bar's left-button listener, through onClick.
 */
public class ForgetPasswordActivity extends MyBaseActivity implements  View.OnClickListener{

    @BindView(R.id.forget_psw_phone_et)
    ClearWriteEditText mPhoneEt;
    @BindView(R.id.forget_psw_code_et)
    ClearWriteEditText mCodeEt;
    @BindView(R.id.forget_password_see_iv)
    ImageView mSeePwdIv;
    @BindView(R.id.forget_psw_new_et)
    ClearWriteEditText mPswEt;
    @BindView(R.id.forget_psw_bt)
    Button mCommitBt;
    @BindView(R.id.forget_psw_send_code_tv)
    TextView mSendCodeTv;

    /**
     * Whether the new-password field currently shows plain text; it starts false and only the eye
     * icon flips it.
     */
    private boolean IsSee = false;

    private String mPhoneStr;
    /**
     * Code typed by the user, sent as verifyCode.
     */
    private String mUserCodeStr;
    /**
     * Serial from the last successful getCode reply, sent as verifySerial; only getCode's callback
     * sets it, so a typed code alone cannot pass submit validation.
     */
    private String mServiceCodeStr;
    private String mPswStr;
    /**
     * Replaced by a new timer on each countDown call.
     */
    private CountDownTimerUtils mCountDownTimerUtils;



    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("找回密码")
                .setLeftTextOrImageListener(this);
        // Only when the shared JGApplication.millisUntilFinished differs from 60000 is a countdown
        // started on opening, lasting that many milliseconds.
        if (JGApplication.millisUntilFinished!=60000){
            countDown();
        }
    }

    @Override
    protected void initData() {

    }

    private void countDown() {
        // The timer is built on the send-code text view from the current shared value, ticking
        // every 1000 ms.
        mCountDownTimerUtils = new CountDownTimerUtils(mSendCodeTv, JGApplication.millisUntilFinished, 1000);
        mCountDownTimerUtils.start();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }

    @OnClick({R.id.forget_password_see_iv,R.id.forget_psw_bt,R.id.forget_psw_send_code_tv})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.forget_psw_send_code_tv://发送验证码
                // A repeat click reported by NoDoubleClickUtils returns with no feedback, on top
                // of the binding's own debounce.
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                // Refreshes all three trimmed inputs, although this branch checks only the phone.
                getInputContent();
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this,"手机号不能为空！");
                    return;
                }else if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)){
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this,"手机号格式不正确！");
                    return;
                }
                // getCode is called only from the captcha's success callback, so the code request
                // goes out only after the captcha succeeds.
                SwipeCaptchaViewDialog dialog = new SwipeCaptchaViewDialog(this);
                dialog.setOnSuccessClickListener(new SwipeCaptchaViewDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClickListener() {
                        getCode();
                    }
                });
                dialog.show();
                break;
            case R.id.forget_password_see_iv://是否查看密码
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                // Flips IsSee, swaps between hidden and visible password input, and sets the eye
                // icon to match; the trimmed length used for setSelection never exceeds the text
                // length, so the index stays in range.
                if (IsSee) {
                    IsSee = false;
                    mPswEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mPswEt.setSelection(mPswEt.getText().toString().trim().length());//将光标定位到改变隐藏还是显示后EditText里面文字的末尾
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    IsSee = true;
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_open);
                    mPswEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mPswEt.setSelection(mPswEt.getText().toString().trim().length());//将光标定位到改变隐藏还是显示后EditText里面文字的末尾
                }
                break;
            case R.id.forget_psw_bt://提交
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                getInputContent();
                // Checks run in a fixed order (phone empty, phone format, code, password, serial),
                // and the first failure shakes its field, toasts and stops.
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this,"手机号不能为空！");
                    return;
                }else if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)){
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this,"手机号格式不正确！");
                    return;
                }

                if (TextUtils.isEmpty(mUserCodeStr)) {
                    mCodeEt.setShakeAnimation();
                    ToastUtil.showShort(this,"验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(mPswStr)) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this,"新密码不能为空！");
                    return;
                }else if (mPswStr.length() < 6) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this,"确认密码长度过短!");
                    return;
                } else if (mPswStr.length() > 14) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this,"确认密码长度过长!");
                    return;
                }
                // Checked last, so a form whose inputs are all valid still stops here until a
                // getCode reply has supplied the serial.
                if (TextUtils.isEmpty(mServiceCodeStr)) {
                    mCodeEt.setShakeAnimation();
                    ToastUtil.showShort(mActivity,"请获得正确的验证码！");
                    return;
                }
                getFindPsw();
                break;
        }
    }

    private void getFindPsw() {
        HashMap<String,String> map = new HashMap<>();
        // The password goes out as the upper-cased result of MD5Utils.md5Decode32 on the trimmed
        // text, never as typed.
        map.put("password",MD5Utils.md5Decode32(mPswStr).toUpperCase());
        map.put("phone",mPhoneStr);
        map.put("verifyCode",mUserCodeStr);
        map.put("verifySerial",mServiceCodeStr);
        // Without a network only a toast is shown and no request is made.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }else {
            PostFormBuilder builder = OkHttpUtils.post();
            // The Authorization header is added only when a token is stored, with the token
            // appended directly after "bearer".
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
                builder.addHeader("Authorization","bearer"+JGApplication.getAccess_token());
            }
            builder.url(InterfaceUrl.getInterfaceUrl("/user/resetPassword"))
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i("找回密码"+e.toString());
                            ToastUtil.showLong(mActivity, "网络不可用，请检查网络");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i("找回密码"+response);
                            // Only the code "000" counts as success and closes the screen; any
                            // other code shows the server's message and leaves the form as it is.
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            if ("000".equals(baseBean.getCode())){
                                finish();
                            }else {
                                ToastUtil.showLong(mActivity,baseBean.getMessage());
                            }
                        }
                    });
        }
    }

    private void getCode() {
        // The countdown starts before the network check, so it runs even when no request is sent
        // or the request fails.
        countDown();
        HashMap<String,String> map = new HashMap<>();
        map.put("phone",mPhoneStr);
        map.put("verify","1");
        // A timeId kept from an earlier reply is sent back when present, and checkCode comes from
        // TOTP.generateMyTOTP for each request.
        if (StringUtils.isNotEmpty(JGApplication.timeId)){
            map.put("timeId",JGApplication.timeId);
        }
        map.put("checkCode",TOTP.generateMyTOTP());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }else {
            PostFormBuilder builder = OkHttpUtils.post();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
                builder.addHeader("Authorization","bearer"+JGApplication.getAccess_token());
            }
            builder.url(InterfaceUrl.getInterfaceUrl("/user/sms/getVerify"))
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Errors are only logged, so the user gets no message while the
                            // countdown keeps running.
                            LogUtils.i("获得验证码" + e.toString());
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            VerificationCodeBean verificationCodeBean = JSON.parseObject(response, VerificationCodeBean.class);
                            if ("000".equals(verificationCodeBean.getCode())){
                                // ffId becomes the serial that getFindPsw sends, and the timeId is
                                // stored on JGApplication so the next getCode includes it.
                                mServiceCodeStr = verificationCodeBean.getData().getFfId();
                                JGApplication.timeId = verificationCodeBean.getData().getTimeId();
                            }else {
                                ToastUtil.showLong(mActivity,verificationCodeBean.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Only these three fields are refreshed; mServiceCodeStr keeps whatever getCode last stored.
     */
    private void getInputContent() {
        mPhoneStr = mPhoneEt.getText().toString().trim();
        mUserCodeStr = mCodeEt.getText().toString().trim();
        mPswStr = mPswEt.getText().toString().trim();
    }

    /**
     * Registered in initView as the title bar's left-button listener, so tapping it closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

}
