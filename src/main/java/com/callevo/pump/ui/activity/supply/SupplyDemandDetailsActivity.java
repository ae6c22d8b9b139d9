/*
 * Shows one supply or demand post fetched by its id and lets the viewer reveal the contact, call,
 * collect, share and report it. When the post belongs to the stored user, it can also be edited or
 * closed. loadData fetches the detail into entity, fills the banner, the text fields and the
 * collect icon, decides whether the owner controls show, then chains loadRecommend; onViewClicked
 * ignores taps while entity is still null. Every request goes through send, and post adds the
 * "000" check for form actions. A SupplyDemandRefreshBus event, which this screen also posts after
 * collecting, arrives at onEvent and reloads the detail.
 */
package com.callevo.pump.ui.activity.supply;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.supply.HomeSupplyRecyclerAdapter;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.bus.DemandRefreshBus;
import com.callevo.pump.bus.SupplyDemandRefreshBus;
import com.callevo.pump.bus.SupplyRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.entity.supply.SupplyDemandBean;
import com.callevo.pump.entity.supply.SupplyDemandDetailsBean;
import com.callevo.pump.entity.supply.SupplyDemandRecommendBean;
import com.callevo.pump.ui.activity.mine.ShareActivity;
import com.callevo.pump.ui.activity.other.ImagePreActivity;
import com.callevo.pump.utlis.CallPhoneUtils;
import com.callevo.pump.utlis.CheckLoginDialog;
import com.callevo.pump.utlis.DateUtils;
import com.callevo.pump.utlis.SetViewPermissionDialogUtils;
import com.callevo.pump.view.TitleBuilderView;
import com.callevo.pump.view.WrapContentLinearLayoutManager;
import com.callevo.pump.wxapi.WXCallBack;
import com.radish.framelibrary.banner.BannerAdapter;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供求详情界面：started with "supplyId". Shows the post, the contact behind its cover, collect, share,
 * recommendations and a report entry; the owner also gets edit and close.
 */
public class SupplyDemandDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle; //供求详情：标题
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;  //供求详情：标题正文
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts; //联系人
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation; //联系方式
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone; //拨打电话
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName; //公司名称
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply; //推荐
    @BindView(R.id.id_tv_address)
    TextView mTvAddress; //地址
    @BindView(R.id.id_tv_time)
    TextView mTvTime; //日期时间
    @BindView(R.id.id_banner_view_supply)
    BannerView mBannerViewSupply;
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    @BindView(R.id.id_iv_detail_collect)
    ImageView mIvDetailCollect;
    @BindView(R.id.id_tv_detail_price)
    TextView mTvDetailPrice;
    @BindView(R.id.id_tv_detail_num)
    TextView mTvDetailNum;
    @BindView(R.id.id_tv_model)
    TextView mTvModel; //型号
    @BindView(R.id.id_tv_flow)
    TextView mTvFlow; //流量
    @BindView(R.id.id_tv_lift)
    TextView mTvLift; //扬程
    @BindView(R.id.id_tv_power)
    TextView mTvPower; //功率
    @BindView(R.id.id_ll_supply_demand_recommendation)
    LinearLayout mLlSupplyDemandRecommendation;
    @BindView(R.id.id_ll_detail_bottom_supply_demand)
    LinearLayout mLlSupplyDemandEditClose; //自己发布的：编辑、关闭

    /**
     * The post being shown; it stays null until the first successful load, which is why
     * onViewClicked checks it before anything else.
     */
    private SupplyDemandDetailsBean.DataBean entity;
    /**
     * Post id from the intent, used for the detail request, the close request and the report
     * screen; the contact and collect requests use entity's id instead.
     */
    private String supplyId = "";
    private TitleBuilderView mTitleView;
    /**
     * Banner entries in display order, with the video URL first when there is one; filled with
     * Strings from String.split and read back as Strings by onBannerItemClick.
     */
    private Object[] split;
    /**
     * Backing list of the recommendation adapter, cleared and refilled on each loadRecommend
     * answer.
     */
    private final List<SupplyDemandBean> recommendList = new ArrayList<>();

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_details;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        // A missing extra makes supplyId null, replacing the "" default.
        supplyId = getIntent().getStringExtra("supplyId");
        mTitleView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供求详情")
                .setRightText("举报")
                .setLeftTextOrImageListener(this)
                .setRightTextListener(this);
        mRecyclerViewSupply.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        HomeSupplyRecyclerAdapter adapter = new HomeSupplyRecyclerAdapter(mActivity, recommendList);
        // A recommendation opens another instance of this screen for that post, so detail screens
        // can stack.
        adapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", recommendList.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
        mRecyclerViewSupply.setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Runs at start and on every refresh event; each successful answer replaces entity and redraws
     * all fields from it.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyId", supplyId);
        send(OkHttpUtils.get(), "/supply/getDetail", map, new Answer() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                SupplyDemandDetailsBean bean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                // Answers with any other code are ignored, and the screen keeps whatever it showed
                // before.
                if ("000".equals(bean.getCode())) {
                    entity = bean.getData();
                    // Supply type "2" is a supply post, and any other value is treated as a demand
                    // (采购) post, here and in setSupplySeekDetails.
                    mTitleView.setMiddleTitleText("2".equals(entity.getSupplyType()) ? "供应详情" : "采购详情");
                    // As on the administration screen: the video first, then the pictures.
                    String pic = entity.getPic();
                    if (StringUtils.isNotEmpty(entity.getVideoUrl())) {
                        // Example: video "v.mp4" with pictures "a.jpg,b.jpg" gives
                        // "v.mp4,a.jpg,b.jpg", so the video becomes banner item 0.
                        pic = StringUtils.isNotEmpty(pic) ? entity.getVideoUrl() + "," + pic : entity.getVideoUrl();
                    }
                    // The banner is hidden first and shown again only by setBannerAdapter, so a
                    // reload of a post without media shows no banner.
                    mBannerViewSupply.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(pic)) {
                        split = pic.split(",");
                        setBannerAdapter();
                    }
                    // Each load covers the contact again, so a number revealed by
                    // getShelterContact is hidden again after a refresh.
                    mIvShelterContact.setVisibility(View.VISIBLE);
                    mLlContact.setVisibility(View.GONE);
                    setSupplySeekDetails();
                    setCollectView();
                    // Concatenating with "" turns what SPUtils returns into a String; an empty id
                    // keeps the owner controls hidden.
                    String userId = "" + SPUtils.get(JGApplication.context, "userId", "");
                    mLlSupplyDemandEditClose.setVisibility(StringUtils.isNotEmpty(userId) && userId.equals(entity.getUserId()) ? View.VISIBLE : View.GONE);
                    // Recommendations are requested only after the detail succeeds, because they
                    // need entity's type and id.
                    loadRecommend();
                }
            }
        });
    }

    //设置供应和采购的详情
    private void setSupplySeekDetails() {
        String type = "2".equals(entity.getSupplyType()) ? "供应" : "采购";
        mTvDetailsTitle.setText("【" + type + "】" + entity.getTitle());
        mTvAddress.setText("地址：" + entity.getDistrict());
        // Without a total price the line shows 电议 instead of an amount.
        if (StringUtils.isNotEmpty(entity.getTotalPrice())) {
            mTvDetailPrice.setText(type + "价格：" + entity.getTotalPrice() + "元");
        } else {
            mTvDetailPrice.setText(type + "价格：电议");
        }
        if (StringUtils.isEmpty(entity.getCount())) {
            mTvDetailNum.setText(type + "数量：");
        } else {
            // Count and unit are joined without a space: count "5" and unit "台" give "供应数量：5台".
            mTvDetailNum.setText(type + "数量：" + entity.getCount() + entity.getUnit());
        }
        mTvModel.setText("型号:" + entity.getModel());
        mTvFlow.setText("流量:" + entity.getFlow());
        mTvLift.setText("扬程:" + entity.getLift());
        mTvPower.setText("功率:" + entity.getPower());
        mDtailContent.setText(entity.getRemark());
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mTvContacts.setText("联系人：" + entity.getUserName());
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
    }

    private void setCollectView() {
        ImageLoaderManager.loadImage(mActivity, entity.isCollect() ? R.mipmap.icon_industry_collect_true : R.mipmap.icon_industry_collect_false, mIvDetailCollect);
    }

    private void setBannerAdapter() {
        // The check matters because String.split can return no entries: a pic of "," yields an
        // empty array, and the banner then stays hidden.
        if (split.length > 0) {
            BannerAdapter bannerAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
            mBannerViewSupply.setScrollDuration(3000);
            mBannerViewSupply.setAdapter(bannerAdapter);
            mBannerViewSupply.setOnItemClickListener((itemView, position) -> onBannerItemClick(position));
            mBannerViewSupply.start();
            mBannerViewSupply.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图片或视频点击：ImagePreActivity opens at the tapped item (the video, when there is one, is item 0).
     */
    private void onBannerItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> list = new ArrayList<>();
        // The entries are copied into an ArrayList for the intent extra; ImagePreActivity tells
        // the video entry apart by its extension.
        for (Object url : split) {
            list.add((String) url);
        }
        bundle.putStringArrayList("imageList", list);
        UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
    }

    /** 相关推荐：the newest posts of the same type, this one left out. */
    private void loadRecommend() {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyType", entity.getSupplyType());
        send(OkHttpUtils.get(), "/supply/getNewSupplyList", map, new Answer() {
            @Override
            public void onResponse(String response, int id) {
                SupplyDemandRecommendBean bean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                // The list is cleared before the code is checked, so a failed answer also empties
                // it and the section is hidden below.
                recommendList.clear();
                if ("000".equals(bean.getCode()) && bean.getData() != null) {
                    for (SupplyDemandBean item : bean.getData()) {
                        // Leaves out the post being shown by comparing ids.
                        if (!item.getId().equals(entity.getId())) {
                            recommendList.add(item);
                        }
                    }
                }
                mRecyclerViewSupply.getAdapter().notifyDataSetChanged();
                // The whole recommendation block is hidden when nothing is left, for example when
                // the only new post is this one.
                mLlSupplyDemandRecommendation.setVisibility(recommendList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.id_tv_phone, R.id.id_iv_shelter_contact, R.id.id_ll_supply_demand_close, R.id.id_ll_supply_demand_edit,
            R.id.id_ll_detail_collect, R.id.id_ll_detail_share})
    public void onViewClicked(View view) {
        // Until the detail has loaded there is nothing to act on, so every button handled here is
        // ignored.
        if (entity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.id_iv_shelter_contact:
                //点击遮盖图获取联系方式
                getShelterContact();
                break;
            case R.id.id_tv_phone:
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
            case R.id.id_ll_detail_collect:
                // A tap that NoDoubleClickUtils reports as a repeat is dropped before any login
                // check or request.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    return;
                }
                // Removing a collection first asks for confirmation in a dialog, while adding one
                // happens at once.
                if (entity.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
            case R.id.id_ll_detail_share:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                share();
                break;
            case R.id.id_ll_supply_demand_edit:
                Bundle bundle = new Bundle();
                bundle.putSerializable("supplyDetailsBean", entity);
                UiManager.startActivity(mActivity, SupplyDemandModificationActivity.class, bundle);
                break;
            case R.id.id_ll_supply_demand_close:
                showCloseDialog();
                break;
        }
    }

    private void getShelterContact() {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyId", entity.getId());
        // The stored user id is sent as text, read the same way as in loadData.
        map.put("userId", "" + SPUtils.get(JGApplication.context, "userId", ""));
        send(OkHttpUtils.get(), "/supply/getUserPhone", map, new Answer() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("供求-详情获取手机号" + response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    mTvContactInformation.setText("联系电话：" + bean.getData());
                    // Kept in entity so the call button dials the revealed number.
                    entity.setUserPhone(bean.getData());
                    mLlContact.setVisibility(View.VISIBLE);
                    mIvShelterContact.setVisibility(View.GONE);
                } else {
                    // For any other code, the post and the answer are handed to
                    // SetViewPermissionDialogUtils, and the contact stays covered.
                    new SetViewPermissionDialogUtils(mActivity).setSupplyDemandDetailsContactInformation(entity, bean);
                }
            }
        });
    }

    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        bundle.putString("shareTitle", entity.getTitle());
        // ShareActivity reads only shareTitle and shareUrl from these extras.
        bundle.putString("shareType", "1");
        // The static WXCallBack fields take the post id and module type "14" before the share
        // screen starts.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "14";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    private void cancelCollection() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您已收藏，是否取消！");
        dialog.setYesTxt("取消收藏");
        dialog.setCureTxt("关闭");
        dialog.setOnSureButtonClickListener((clickedDialog) -> {
            // The request goes out before the dialog is dismissed; its answer arrives later
            // through post.
            collection(true);
            clickedDialog.dismiss();
        });
        dialog.setOnCureButtonClickListener((clickedDialog) -> clickedDialog.dismiss());
        dialog.show();
    }

    /** cancel=true calls /supply/collect/cancel, false /supply/collect/add; "000" flips the shown state. */
    private void collection(boolean cancel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyId", entity.getId());
        post(cancel ? "/supply/collect/cancel" : "/supply/collect/add", map, baseBean -> {
            ToastUtil.showShort(mActivity, baseBean.getMessage());
            // The collect state is flipped locally. The SupplyDemandRefreshBus posted next also
            // reaches onEvent on this screen and reloads the detail from the server.
            entity.setCollect(!entity.isCollect());
            setCollectView();
            EventBus.getDefault().post(new SupplyDemandRefreshBus());
        });
    }

    private void showCloseDialog() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        dialog.setContentTxt("关闭后该条信息将不再展示，是否继续");
        dialog.setYesTxt("关闭");
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            HashMap<String, String> map = new HashMap<>();
            // Closes the post by the supplyId from the intent.
            map.put("ids", supplyId);
            post("/supply/disable", map, baseBean -> {
                ToastUtil.showShort(mActivity, baseBean.getMessage());
                // The screen finishes before the events are posted, so its own onEvent sees
                // isFinishing and skips the reload.
                finish();
                // Type "2" refreshes the supply list and other types the demand list;
                // SupplyDemandRefreshBus is posted for every close.
                EventBus.getDefault().post("2".equals(entity.getSupplyType()) ? new SupplyRefreshBus() : new DemandRefreshBus());
                EventBus.getDefault().post(new SupplyDemandRefreshBus());
            });
        });
        dialog.setOnCureButtonClickListener(cureDialog -> cureDialog.dismiss());
        dialog.show();
    }

    private interface OnSuccess {
        void onSuccess(BaseBean baseBean);
    }

    /** Posts the form; onSuccess runs only for code "000", other codes show the server's message. */
    private void post(String path, HashMap<String, String> map, OnSuccess onSuccess) {
        send(OkHttpUtils.post(), path, map, new Answer() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Only "000" counts as success; any other code just shows the server's message, so
                // onSuccess callbacks need no code check of their own.
                if ("000".equals(baseBean.getCode())) {
                    onSuccess.onSuccess(baseBean);
                } else {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                }
            }
        });
    }

    /** Sends with the token as the other screens do; nothing is sent offline. */
    private void send(OkHttpRequestBuilder<?> builder, String path, HashMap<String, String> map, StringCallback callback) {
        // Offline, the request is dropped with a toast and the callback never runs, so nothing on
        // screen changes.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        // The header is added only when a token exists; without one the request is still sent,
        // just without Authorization.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // Used for both GET and POST builders; OkHttpUtils sends params as the query string for
        // GET and as a form body for POST.
        builder.url(InterfaceUrl.getInterfaceUrl(path)).params(map).build().execute(callback);
    }

    /** A request's answer; a failed request is only logged. */
    private abstract static class Answer extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtils.i(e.toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // These ids belong to the views of TitleBuilderView, which initView wires to this
            // listener for both the back image and the 举报 text.
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                //举报
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再举报。")) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("supplyId", supplyId);
                UiManager.startActivity(mActivity, SupplyDemandReportActivity.class, bundle);
                break;
        }
    }

    /** An edit (or a change elsewhere) reloads the post. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        // Reloads are skipped for a screen that is already finishing, such as right after its post
        // was closed.
        if (!isFinishing()) {
            loadData();
        }
    }
}
