/*
 * Shows one patent from the PatentDetailsBean passed in the intent, and lets the user favourite
 * it, share it, or shield or re-enable it. initView reads the intent extras, then initTitle builds
 * the title bar, reads the patent's status and fills the views through setPatentBeanView. Clicks
 * from the title bar go to onClick, and clicks on the bound layout views go to onViewClicked. Each
 * branch then opens a GeneralDialog or ShareActivity, or posts a form request whose callback
 * updates the favourite icon or closes the screen. Shield and enable both post a PatentRefreshBus
 * on success, and onEvent closes this screen whenever any such event arrives.
 */
package com.callevo.pump.ui.activity.industry.patent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.bus.PatentRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.entity.industry.patent.PatentBean;
import com.callevo.pump.entity.industry.patent.PatentDetailsBean;
import com.callevo.pump.ui.activity.mine.ShareActivity;
import com.callevo.pump.utlis.CheckLoginDialog;
import com.callevo.pump.utlis.DateUtils;
import com.callevo.pump.view.TitleBuilderView;
import com.callevo.pump.wxapi.WXCallBack;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//专利详情
public class PatentAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * The title bar; its right image 1 is restyled from status once the patent is read.
     */
    TitleBuilderView titleBuilder;
    /**
     * The patent id from the intent, sent as "ids" by startUp and shield; collection sends
     * patentBean.getId() instead.
     */
    String patentId;
    /**
     * Copied from patentBean in initTitle and never reassigned here, so showDialog and its confirm
     * lambda both read the value loaded at start.
     */
    int status;

    /**
     * Deserialized from the "patentDetailsBean" intent extra in initView; initTitle unwraps it
     * with getData().
     */
    PatentDetailsBean patentDetailsBean;
    /**
     * The patent on display; collection flips its collect flag in place after a successful
     * request.
     */
    PatentBean patentBean;

    @BindView(R.id.id_iv_collection)
    ImageView mIvCollection;
    @BindView(R.id.id_iv_patent)
    ImageView mIvPatent;
    @BindView(R.id.id_tv_type)
    TextView mTvType;
    @BindView(R.id.id_tv_technical_classification)
    TextView mTvTechnicalClassification;
    @BindView(R.id.id_tv_application_no)
    TextView mTvApplicationNo;
    @BindView(R.id.id_tv_open_day)
    TextView mTvOpenDay;
    @BindView(R.id.id_tv_transaction_mode)
    TextView mTvTransactionMode;
    @BindView(R.id.id_tv_patent_validity)
    TextView mTvPatentValidity;
    @BindView(R.id.id_tv_patentee)
    TextView mTvPatentee;
    @BindView(R.id.id_tv_inventor)
    TextView mTvInventor;
    @BindView(R.id.id_tv_patent_description)
    TextView mTvPatentDescription;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;

    @Override
    protected void initTitle() {
        // The activity is the listener for the back image, both right images and the right text;
        // onClick switches on the view id to choose the action.
        titleBuilder = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("专利详情")
                .setRightTextListener(this)
                .setRightImageRes2(R.mipmap.icon_patent_share)
                .setRightImageRes1(R.mipmap.icon_already_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage1Listener(this)
                .setRightImage2Listener(this);
        // Needs initView to have run first, because only initView assigns patentDetailsBean;
        // otherwise this call throws NullPointerException.
        patentBean = patentDetailsBean.getData();
        status = patentBean.getStatus();
        if (status == 1) {
            // Replaces the icon set through setRightImageRes1 above, whose listener opens the
            // status dialog. Status 1 shows icon_start_up and any other value shows icon_shield.
            titleBuilder.getRight_imageview1().setImageResource(R.mipmap.icon_start_up);
        } else {
            titleBuilder.getRight_imageview1().setImageResource(R.mipmap.icon_shield);
        }
        setPatentBeanView();
    }

    //赋值
    private void setPatentBeanView() {
        // Both dates are formatted with the pattern yyyy-MM-dd, and the publish time is shown as
        // it comes after a fixed label.
        ImageLoaderManager.loadImage(mActivity, patentBean.getPatentPicture(), mIvPatent);
        mTvType.setText(patentBean.getType());
        mTvTechnicalClassification.setText(patentBean.getTechnicalClassification());
        mTvApplicationNo.setText(patentBean.getApplicationNo());
        mTvOpenDay.setText(DateUtils.convertToString(patentBean.getOpenDay(), "yyyy-MM-dd"));
        mTvTransactionMode.setText(patentBean.getTransactionMode());
        mTvPatentValidity.setText(DateUtils.convertToString(patentBean.getPatentValidity(), "yyyy-MM-dd"));
        mTvPatentee.setText(patentBean.getPatentee());
        mTvInventor.setText(patentBean.getInventor());
        mTvPatentDescription.setText(patentBean.getPatentDescription());
        mTvTime.setText("发布时间：" + patentBean.getCreateTime());

        // Picks the starting favourite icon from the loaded flag; collection sets the same two
        // icons again after each successful toggle.
        if (patentBean.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
        }
    }

    @OnClick({R.id.id_ll_collection, R.id.id_btn_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_collection://收藏
                // Taps that NoDoubleClickUtils flags as repeats are dropped, so one tap cannot
                // send two add or cancel requests.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // A user who is not logged in gets the login prompt, and no request is sent.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    return;
                }
                // Favouriting needs no confirmation, but un-favouriting goes through
                // cancelCollection's dialog first.
                if (patentBean.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
        }
    }

    //分享
    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", patentBean.getShareContent());
        bundle.putString("shareUrl", patentBean.getShareUrl());
        bundle.putString("shareTitle", patentBean.getShareTitle());
        bundle.putString("shareType", "1");
        // The patent id and module type "16" go into static WXCallBack fields, not the bundle, so
        // they are set before ShareActivity starts.
        WXCallBack.detailsId = patentBean.getId() + "";
        WXCallBack.moduleType = "16";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    //取消收藏、关闭
    private void cancelCollection() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您已收藏，是否取消！");
        dialog.setYesTxt("取消收藏");
        dialog.setCureTxt("关闭");
        // Only the confirm button calls collection(true); "关闭" just dismisses, so the favourite
        // stays.
        dialog.setOnSureButtonClickListener((clickedDialog) -> {
            collection(true);
            clickedDialog.dismiss();
        });
        dialog.setOnCureButtonClickListener((clickedDialog) -> {
            clickedDialog.dismiss();
        });
        dialog.show();
    }

    //收藏、取消收藏
    private void collection(boolean isCancel) {
        String url;
        // The endpoint is chosen by the argument, not by patentBean's current flag; both send the
        // same single patentId field.
        if (isCancel) {
            url = InterfaceUrl.getInterfaceUrl("/industryInformation/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/industryInformation/collect/add");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("patentId", patentBean.getId() + "");
        // With no network a toast is shown and the method returns before any request is built.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {//检查网络
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is only added when a token is stored, so a request without one
        // goes out with no header at all.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is only logged, so the icon and flag keep their old state.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Only code "000" counts as success. The flag is then inverted and the icon
                // redrawn from it, so a favourited patent becomes un-favourited after a cancel.
                // Any other code leaves the screen unchanged and shows no message.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    patentBean.setCollect(!patentBean.isCollect());
                    if (patentBean.isCollect()) {
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
                    } else {
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview://返回
                finish();
                break;
            // Right image 1 is the status icon set in initTitle, and it opens the shield or enable
            // confirmation.
            case R.id.title_right_imageview1:
                showDialog();
                break;
            case R.id.title_right_imageview2://分享
                share();
                break;
        }
    }

    //显示dialog
    private void showDialog() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        // Status 1 offers to shield the entry, and any other value offers to start it.
        if (status == 1) {
            dialog.setContentTxt("您将要屏蔽该条供求，是否继续");
            dialog.setYesTxt("屏蔽");
        } else {
            dialog.setContentTxt("您将要启动该条供求，是否继续");
            dialog.setYesTxt("启动");
        }
        dialog.setCureTxt("取消");
        // The dialog is dismissed before the request starts, and the action is picked from status
        // again when the button is pressed.
        dialog.setOnSureButtonClickListener((clickedDialog) -> {
            clickedDialog.dismiss();
            LogUtils.i("status=" + status);
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        dialog.setOnCureButtonClickListener((clickedDialog) -> {
            clickedDialog.dismiss();
        });
        dialog.show();
    }

    //启动
    private void startUp() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Posts the intent's patentId under "ids" to the enable endpoint.
        map.put("ids", patentId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {//检查网络
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/industryInformation/enable")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "网络不可用，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // On success the screen closes and PatentRefreshBus is posted so subscribers can
                // reload; on failure the server's message is shown and the screen stays.
                if ("000".equals(baseBean.getCode())) {
                    finish();
                    EventBus.getDefault().post(new PatentRefreshBus());
                } else {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                }
            }
        });
    }

    //屏蔽
    private void shield() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Same flow as startUp but against the disable endpoint; a failure shows the server
        // message and leaves the screen open.
        map.put("ids", patentId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {//检查网络
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/industryInformation/disable")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "网络不可用，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    finish();
                    EventBus.getDefault().post(new PatentRefreshBus());
                } else {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                }
            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Both extras are read here and nowhere else; a missing "patentDetailsBean" extra leaves
        // the bean null for initTitle.
        patentId = getIntent().getStringExtra("patentId");
        patentDetailsBean = (PatentDetailsBean) getIntent().getSerializableExtra("patentDetailsBean");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_patent_details;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Runs on the posting thread. Any PatentRefreshBus closes this screen, including one posted by
     * startUp or shield after they have already called finish.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PatentRefreshBus patentRefreshBus) {//刷新
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true lets the base class register this activity, so onEvent receives
        // PatentRefreshBus events.
        return true;
    }
}
