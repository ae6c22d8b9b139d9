/*
 * Sends a phone number and password to the /user/login endpoint and, on a "000" response code,
 * stores the returned token and profile fields through SPUtils before closing the screen. Any
 * other code shows the server's message and leaves the screen open. initView routes the title
 * bar's left button to onClick, which only finishes. initListener wires the login button to login
 * and the forget-password link to its own screen. A network failure only logs and toasts, so
 * nothing is stored unless the request succeeds and the code matches.
 */
package com.callevo.pump.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.pump.R;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.utlis.MD5Utils;
import com.callevo.pump.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 登录: phone and password against /user/login; on success the token and the profile are stored
 * under the SP keys the app reads (access_token, userId, name, phone, district, administrator).
 */
public class LoginActivity extends MyBaseActivity implements View.OnClickListener {

    private EditText mPhoneEt;
    private EditText mPswEt;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("登录")
                .setLeftTextOrImageListener(this);
        mPhoneEt = findViewById(R.id.login_phone_et);
        mPswEt = findViewById(R.id.login_psw_et);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.login_bt).setOnClickListener(v -> login());
        findViewById(R.id.login_forget_psw_tv).setOnClickListener(v -> UiManager.startActivity(mActivity, ForgetPasswordActivity.class));
    }

    /**
     * Both inputs are trimmed first, so a field holding only spaces counts as empty and returns
     * before any request is built.
     */
    private void login() {
        String phone = mPhoneEt.getText().toString().trim();
        String psw = mPswEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(psw)) {
            ToastUtil.showShort(mActivity, "手机号和密码不能为空！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The password is not sent as typed: it goes through md5Decode32 and is upper-cased, so
        // the server must compare it in that same form, and changing the case here would make
        // every login fail.
        map.put("password", MD5Utils.md5Decode32(psw).toUpperCase());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/user/login"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("登录" + e.toString());
                        ToastUtil.showShort(mActivity, "登录失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("登录" + response);
                        JSONObject json = JSON.parseObject(response);
                        // The code is compared as a string, so only exactly "000" passes; a
                        // response of "0" or a missing code falls through to the message toast.
                        if (!"000".equals(json.getString("code"))) {
                            ToastUtil.showShort(mActivity, json.getString("message"));
                            return;
                        }
                        JSONObject data = json.getJSONObject("data");
                        // The token is stored under access_token, not under its response name
                        // "token", because that is the key the rest of the app reads and the key
                        // MineFragment blanks on logout.
                        SPUtils.put(mActivity, "access_token", data.getString("token"));
                        for (String key : new String[]{"userId", "name", "phone", "district"}) {
                            SPUtils.put(mActivity, key, data.getString(key));
                        }
                        // getBooleanValue gives false when the field is absent, so a response
                        // without the flag leaves the user without the administrator section that
                        // MineFragment shows.
                        SPUtils.put(mActivity, "administrator", data.getBooleanValue("administrator"));
                        // Finishing returns to the previous screen; if that is MineFragment, its
                        // onResume re-reads these keys.
                        finish();
                    }
                });
    }

    /**
     * The only listener registered here is the title bar's left button from initView, so every
     * click closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
