/*
 * Takes an overview id and its detail bean from the intent and loads the detail's data string as a
 * URL in a script-enabled web view. The right title icon raises a three-button dialog; choosing
 * enable or shield posts the matching path with the id as "ids". A "000" reply closes the screen
 * and posts SummaryRefreshBus so subscribed lists reload; any other code shows the server's
 * message.
 */
package com.callevo.pump.ui.activity.industry.summary;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.bus.SummaryRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.entity.industry.summary.SummaryDetailsBean;
import com.callevo.pump.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.widget.GeneralDialog;
import com.radish.framelibrary.widget.MyWebView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Administrator's view of an overview: the page from the detail's URL, and the title action that
 * enables or shields the entry.
 */
public class SummaryAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Set in initView and read only when a status change is posted.
     */
    private String overviewId;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Read as a Serializable and cast, so the sender must put a String; a missing extra leaves
        // it null.
        overviewId = (String) getIntent().getSerializableExtra("overviewId");
        SummaryDetailsBean summaryDetailsBean = (SummaryDetailsBean) getIntent().getSerializableExtra("summaryDetailsBean");
        MyWebView webView = findViewById(R.id.id_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // The summaryDetailsBean extra is required: its data field is the address that gets
        // loaded.
        webView.loadUrl(summaryDetailsBean.getData());
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("概述详情")
                .setRightImageRes1(R.mipmap.icon_already_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage1Listener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // The left icon closes the screen and the right icon opens the status dialog; other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview1:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The detail carries no status, so the dialog offers both actions.
     */
    private void showDialog() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        dialog.setContentTxt("请选择启用或屏蔽该条概述");
        dialog.setYesTxt("启用");
        dialog.setCenter(View.VISIBLE);
        dialog.setCenterTxt("屏蔽");
        dialog.setCureTxt("取消");
        // Each button dismisses the dialog before posting, so the dialog is gone while the request
        // runs.
        dialog.setOnSureButtonClickListener(view -> {
            view.dismiss();
            changeStatus("/IndustryOverview/enable");
        });
        dialog.setOnCenterButtonClickListener(view -> {
            view.dismiss();
            changeStatus("/IndustryOverview/disable");
        });
        // Cancel only closes the dialog; no request is sent.
        dialog.setOnCureButtonClickListener(view -> view.dismiss());
        dialog.show();
    }

    private void changeStatus(String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", overviewId);

        // Without a network, a toast is shown and nothing is posted.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The bearer header is sent only when a token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl(path))
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // Any transport failure, not only a missing network, shows the same network toast.
                ToastUtil.showShort(mActivity, "网络不可用，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    // finish only schedules the close, so the event below is still posted and
                    // reaches list screens that are still registered.
                    finish();
                    EventBus.getDefault().post(new SummaryRefreshBus());
                } else {
                    // The server's message is shown as is, and the screen stays open.
                    ToastUtil.showShort(mActivity, bean.getMessage());
                }
            }
        });
    }
}
