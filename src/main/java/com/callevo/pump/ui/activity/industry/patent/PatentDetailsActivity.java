package com.callevo.pump.ui.activity.industry.patent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专利详情 for users: the patent as the administration screen shows it (same layout), with collect
 * and share (title bar) and without the administration actions.
 */
public class PatentDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    PatentDetailsBean patentDetailsBean;
    PatentBean patentBean;

    ImageView mIvCollection;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_patent_details;
    }

    @Override
    protected void initView() {
        patentDetailsBean = (PatentDetailsBean) getIntent().getSerializableExtra("patentDetailsBean");
        mIvCollection = findViewById(R.id.id_iv_collection);
        findViewById(R.id.id_ll_collection).setOnClickListener(this);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("专利详情")
                .setRightImageRes2(R.mipmap.icon_patent_share)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);

        if ("000".equals(patentDetailsBean.getCode())) {
            patentBean = patentDetailsBean.getData();
            ImageLoaderManager.loadImage(mActivity, patentBean.getPatentPicture(), (ImageView) findViewById(R.id.id_iv_patent));
            ((TextView) findViewById(R.id.id_tv_type)).setText(patentBean.getType());
            ((TextView) findViewById(R.id.id_tv_technical_classification)).setText(patentBean.getTechnicalClassification());
            ((TextView) findViewById(R.id.id_tv_application_no)).setText(patentBean.getApplicationNo());
            ((TextView) findViewById(R.id.id_tv_open_day)).setText(DateUtils.convertToString(patentBean.getOpenDay(), "yyyy-MM-dd"));
            ((TextView) findViewById(R.id.id_tv_transaction_mode)).setText(patentBean.getTransactionMode());
            ((TextView) findViewById(R.id.id_tv_patent_validity)).setText(DateUtils.convertToString(patentBean.getPatentValidity(), "yyyy-MM-dd"));
            ((TextView) findViewById(R.id.id_tv_patentee)).setText(patentBean.getPatentee());
            ((TextView) findViewById(R.id.id_tv_inventor)).setText(patentBean.getInventor());
            ((TextView) findViewById(R.id.id_tv_patent_description)).setText(patentBean.getPatentDescription());
            ((TextView) findViewById(R.id.id_tv_time)).setText("发布时间：" + patentBean.getCreateTime());
            if (patentBean.isCollect()) {
                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
            } else {
                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.id_ll_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    return;
                }
                if (patentBean.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
            case R.id.title_right_imageview2:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                share();
                break;
        }
    }

    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", patentBean.getShareContent());
        bundle.putString("shareUrl", patentBean.getShareUrl());
        bundle.putString("shareTitle", patentBean.getShareTitle());
        bundle.putString("shareType", "1");
        WXCallBack.detailsId = patentBean.getId() + "";
        WXCallBack.moduleType = "16";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    private void cancelCollection() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您已收藏，是否取消！");
        dialog.setYesTxt("取消收藏");
        dialog.setCureTxt("关闭");
        dialog.setOnSureButtonClickListener(dialog1 -> {
            collection(true);
            dialog1.dismiss();
        });
        dialog.setOnCureButtonClickListener(dialog1 -> dialog1.dismiss());
        dialog.show();
    }

    private void collection(boolean isCancel) {
        String url = InterfaceUrl.getInterfaceUrl("/industryInformation/collect/add");
        if (isCancel) {
            url = InterfaceUrl.getInterfaceUrl("/industryInformation/collect/cancel");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("patentId", patentBean.getId() + "");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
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
        builder.url(url).params(map).build().execute(new StringCallback() {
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

    /**
     * Any PatentRefreshBus post closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PatentRefreshBus bus) {
        finish();
    }
}
