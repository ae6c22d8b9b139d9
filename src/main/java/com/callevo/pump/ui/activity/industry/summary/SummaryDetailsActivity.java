/*
 * Shows one industry overview in a web view and lets the user collect it, uncollect it or share
 * it. initView reads url and summaryBean from the intent. initTitle configures the WebView, loads
 * url and sets the collection icon from summaryBean's collect flag. The collection button adds
 * directly, or asks for confirmation first when the item is already collected, then posts to the
 * add or cancel endpoint. On success it flips the bean's flag and icon. A SummaryRefreshBus event
 * closes the screen.
 */
package com.callevo.pump.ui.activity.industry.summary;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.bus.SummaryRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.entity.industry.summary.SummaryBean;
import com.callevo.pump.ui.activity.mine.ShareActivity;
import com.callevo.pump.utlis.CheckLoginDialog;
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
import com.radish.framelibrary.widget.MyWebView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SummaryDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_iv_collection)
    ImageView mIvCollection;
    @BindView(R.id.id_web_view_offer_detail)
    MyWebView mShowDetailWv;

    /**
     * url is both loaded into the web view and passed to the share screen as the link.
     */
    String title, content, url, overviewId;

    /**
     * Read from the intent. Its collect flag is the only record of collection state here and is
     * flipped after each successful add or cancel.
     */
    SummaryBean summaryBean;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        summaryBean = (SummaryBean) getIntent().getSerializableExtra("summaryBean");
        // The intent must carry "summaryBean"; its id becomes overviewId as a string.
        overviewId = summaryBean.getId() + "";
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        mShowDetailWv.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mShowDetailWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Starts the page at 30 percent scale; the wide viewport and overview mode below fit the
        // page to the view.
        mShowDetailWv.setInitialScale(30);
        mShowDetailWv.getSettings().setDisplayZoomControls(true);
        mShowDetailWv.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        mShowDetailWv.getSettings().setLoadWithOverviewMode(true);//调整到适合webView的大小
        mShowDetailWv.getSettings().setUseWideViewPort(true); // 缩放至屏幕的大小
        mShowDetailWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mShowDetailWv.setHorizontalScrollBarEnabled(false);//水平不显示
        mShowDetailWv.getSettings().setJavaScriptEnabled(true); // 支持js
        mShowDetailWv.getSettings().setSupportZoom(true);// 设置可以支持缩放
        mShowDetailWv.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
        mShowDetailWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 缓存

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;
        // An exact density match chooses the zoom: high gives FAR, medium gives MEDIUM, and every
        // other density, xhigh included, gives CLOSE.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) { //设置缩放
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mShowDetailWv.getSettings().setDefaultTextEncodingName("utf-8");
        // The URL is loaded only after every setting above is applied, so the page renders with
        // them.
        mShowDetailWv.loadUrl(url);

        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("概述详情")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);

        // Sets the collected or uncollected icon from the flag passed in with the bean.
        if (summaryBean.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_summary_details;
    }

    @OnClick({R.id.id_ll_collection, R.id.id_ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_collection:
                // The guards use break because they sit inside the switch; either check ends the
                // click without a request.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    break;
                }
                if (summaryBean.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
            case R.id.id_ll_share:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                share();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the bean's content and title, the page url and share type "1" in the bundle, and sets
     * the static WXCallBack fields before ShareActivity starts.
     */
    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", summaryBean.getContent());
        bundle.putString("shareUrl", url);
        bundle.putString("shareTitle", summaryBean.getTitle());
        bundle.putString("shareType", "1");
        WXCallBack.detailsId = summaryBean.getId() + "";
        WXCallBack.moduleType = "17";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * Asks before cancelling: the confirm button posts the cancel and the close button only
     * dismisses the dialog.
     */
    private void cancelCollection() {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("您已收藏，是否取消！");
        generalDialog.setYesTxt("取消收藏");
        generalDialog.setCureTxt("关闭");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            collection(true);
            dialog.dismiss();
        });
        generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        generalDialog.show();
    }

    /**
     * cancel chooses the cancel endpoint or the add endpoint; both get the same overviewId. With
     * no network it only shows a toast, and a failed request is only logged, so the flag and icon
     * stay unchanged in those cases.
     */
    private void collection(boolean cancel) {
        String interface_url = "";
        if (cancel) {
            interface_url = InterfaceUrl.getInterfaceUrl("/IndustryOverview/collect/cancel");
        } else {
            interface_url = InterfaceUrl.getInterfaceUrl("/IndustryOverview/collect/add");
        }
        Map<String, String> param = new HashMap<>();
        param.put("overviewId", summaryBean.getId() + "");

        Context context = BaseApplication.getInstance();
        if (!NetUtils.isNetAvailable(context)) {
            try {
                ToastUtil.showLong(context, "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        //创建OkHttpUtils请求
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(interface_url);
        builder.params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    // The local flag is flipped instead of being read back from the server; for
                    // example, a successful add turns false into true and shows the filled icon.
                    summaryBean.setCollect(!summaryBean.isCollect());
                    if (summaryBean.isCollect()) {
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
                    } else {
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
                    }
                }
            }
        });
    }


    /**
     * Handles the title bar's back image and closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A SummaryRefreshBus post closes this screen; the list activity handles the same event by
     * reloading.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SummaryRefreshBus event) {
        finish();
    }
}
