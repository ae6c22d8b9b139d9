/*
 * Shows one supply or purchase listing by its supplyId, lets the user reveal the poster's phone
 * number, and switches the listing between enabled and shielded. initData calls loadData. Its GET
 * response fills entity and status, builds the banner list in split, and fills the text views
 * through setSupplySeekDetails. The title's right icon opens a confirm dialog that, depending on
 * status, posts to the enable or disable endpoint. On success both reload the details and post a
 * SupplyDemandRefreshBus, which this activity also subscribes to. Tapping the cover image fetches
 * the phone number and swaps the cover for the contact block.
 */
package com.callevo.pump.ui.activity.supply;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.bus.SupplyDemandRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.entity.supply.SupplyDemandDetailsBean;
import com.callevo.pump.ui.activity.other.ImagePreActivity;
import com.callevo.pump.utlis.DateUtils;
import com.callevo.pump.utlis.SetViewPermissionDialogUtils;
import com.callevo.pump.view.TitleBuilderView;
import com.radish.framelibrary.banner.BannerAdapter;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供求管理详情界面
 */
public class SupplyDemandAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * The views below are assigned by SupplyDemandAdministrationDetailsActivity_ViewBinding and
     * set back to null by its unbind, so they must not be used outside that window.
     */
    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle; //供求详情：标题
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;  //供求详情：标题正文
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts; //联系人
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation; //联系方式
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName; //公司名称
    /**
     * The contact block stays hidden after each load and only becomes visible once
     * getShelterContact succeeds.
     */
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress; //地址
    @BindView(R.id.id_tv_time)
    TextView mTvTime; //日期时间
    @BindView(R.id.id_banner_view_supply)
    BannerView mBannerViewSupply;
    @BindView(R.id.id_tv_detail_price)
    TextView mTvDetailPrice;
    @BindView(R.id.id_tv_detail_num)
    TextView mTvDetailNum;
    /**
     * This is the cover image over the contact details; clicking it starts the phone lookup, and
     * loadData makes it visible again on every reload.
     */
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    @BindView(R.id.id_tv_model)
    TextView mTvModel; //型号
    @BindView(R.id.id_tv_flow)
    TextView mTvFlow; //流量
    @BindView(R.id.id_tv_lift)
    TextView mTvLift; //扬程
    @BindView(R.id.id_tv_power)
    TextView mTvPower; //功率

    /**
     * This holds the last successfully parsed detail response; entity is its data and stays null
     * until the first load succeeds, which is why onViewClicked checks it.
     */
    private SupplyDemandDetailsBean supplyDemandDetailsBean;
    private SupplyDemandDetailsBean.DataBean entity;

    /**
     * Read from the launching Intent in initView and null if the extra is absent. It is sent as
     * supplyId in the detail request and as ids to enable and disable.
     */
    String supplyId = "";
    private TitleBuilderView mTitleView;
    private View view1;

    /**
     * Opts this activity into EventBus registration, which the onEvent subscription relies on.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // loadData and its response handler depend on both supplyId and mTitleView, which are set
        // here.
        supplyId = getIntent().getStringExtra("supplyId");
        // In onClick, the left icon finishes the activity and the right icon opens the
        // enable/shield dialog. The right icon starts as the enabled image and is updated after
        // each load from status.
        mTitleView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供应详情")
                .setRightImageRes1(R.mipmap.icon_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage1Listener(this);
    }

    /**
     * Fetches the listing with GET /supply/getDetail. With no network it shows a toast and returns
     * without sending anything. Request failures are only logged, so the screen keeps whatever it
     * showed before.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyId", supplyId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", ("bearer" + JGApplication.getAccess_token()));
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Only code "000" counts as success, and any other code leaves the views
                        // and fields unchanged.
                        supplyDemandDetailsBean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        if ("000".equals(supplyDemandDetailsBean.getCode())) {
                            entity = supplyDemandDetailsBean.getData();
                            // A status of 1 shows the enabled icon, and the dialog then offers to
                            // shield. Any other value shows the shield icon, and the dialog offers
                            // to enable.
                            status = entity.getStatus();
                            if (status == 1) {
                                mTitleView.getRight_imageview1().setImageResource(R.mipmap.icon_start_up);
                            } else {
                                mTitleView.getRight_imageview1().setImageResource(R.mipmap.icon_shield);
                            }
                            String pic = entity.getPic();
                            String videoUrl = entity.getVideoUrl();
                            if (StringUtils.isNotEmpty(videoUrl)) {
                                // The video URL is placed first, so it becomes banner item 0. For
                                // example, "v.mp4" with "a.jpg,b.jpg" gives
                                // ["v.mp4","a.jpg","b.jpg"]. With an empty pic, "v.mp4," splits to
                                // ["v.mp4"] because split drops trailing empty strings; a null pic
                                // gives ["v.mp4"] too.
                                pic = StringUtils.isNotEmpty(pic) ? videoUrl + "," + pic : videoUrl;
                            }
                            // The banner is hidden first, and setBannerAdapter makes it visible
                            // only after the adapter is set and started.
                            if (StringUtils.isNotEmpty(pic)) {
                                mBannerViewSupply.setVisibility(View.GONE);
                                // split is kept in a field so onBannerItemClick passes
                                // ImagePreActivity the same list the banner was built from.
                                split = pic.split(",");
                                LogUtils.i(Arrays.toString(split));
                                setBannerAdapter();
                            } else {
                                mBannerViewSupply.setVisibility(View.GONE);
                            }
                            // Each reload resets to the covered state, so a phone number revealed
                            // earlier is hidden again until the cover is tapped.
                            mIvShelterContact.setVisibility(View.VISIBLE);
                            mLlContact.setVisibility(View.GONE);
                            setSupplySeekDetails();
                        }
                    }
                });
    }


    private int status;

    //设置供应和寻求的详情
    private void setSupplySeekDetails() {
        // A supplyType of "2" is labelled as a supply; every other value, null included, is shown
        // as a purchase. For price, a totalPrice of "500" shows as 500 yuan, and an empty one
        // shows the price-by-phone text.
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
            mTvAddress.setText("地址：" + entity.getDistrict());
            if (StringUtils.isNotEmpty(entity.getTotalPrice())) {
                mTvDetailPrice.setText("供应价格：" + entity.getTotalPrice() + "元");
            } else {
                mTvDetailPrice.setText("供应价格：电议");
            }

            //供应数量
            if (StringUtils.isEmpty(entity.getCount())) {
                mTvDetailNum.setText("供应数量：");
            } else {
                mTvDetailNum.setText("供应数量：" + entity.getCount() + entity.getUnit());
            }

        } else {
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            mTvAddress.setText("地址：" + entity.getDistrict());
            if (StringUtils.isNotEmpty(entity.getTotalPrice())) {
                mTvDetailPrice.setText("采购价格：" + entity.getTotalPrice() + "元");
            } else {
                mTvDetailPrice.setText("采购价格：电议");
            }
            //采购数量
            if (StringUtils.isEmpty(entity.getCount())) {
                mTvDetailNum.setText("采购数量：");
            } else {
                mTvDetailNum.setText("采购数量：" + entity.getCount() + entity.getUnit());
            }
        }
        // These four spec lines and the fields below are filled the same way for both listing
        // types.
        mTvModel.setText("型号:" + entity.getModel());
        mTvFlow.setText("流量:" + entity.getFlow());
        mTvLift.setText("扬程:" + entity.getLift());
        mTvPower.setText("功率:" + entity.getPower());

        mDtailContent.setText(entity.getRemark());
        // updateTime is formatted as a date only, so the time of day is not shown.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mTvContacts.setText("联系人：" + entity.getUserName());
        // This shows the phone as returned by the detail call; getShelterContact later replaces
        // this text with the fetched number.
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
    }

    /**
     * 设置Banner适配器
     */
    private void setBannerAdapter() {
        //设置Banner适配器
        try {
            // pic is non-empty here, but the array can still be empty: a pic of "," splits to [],
            // which takes the else branch and keeps the banner hidden. Any exception while
            // building the banner is printed and leaves the banner hidden.
            if (split.length > 0) {
                BannerAdapter  bannerAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
                mBannerViewSupply.setScrollDuration(3000);
                mBannerViewSupply.setAdapter(bannerAdapter);
                //为轮播图设置点击监听
                mBannerViewSupply.setOnItemClickListener((itemView, position) -> onBannerItemClick(position));
                mBannerViewSupply.start();
                mBannerViewSupply.setVisibility(View.VISIBLE);
            } else {
                mBannerViewSupply.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always holds Strings from String.split; onBannerItemClick casts each element back to
     * String.
     */
    private Object[] split;

    /**
     * 设置图片点击事件
     *
     * @param position 被点击图片的位置
     */
    private void onBannerItemClick(int position) {
        // Copies split into an ArrayList<String> for the Bundle and passes the clicked index as
        // imagePosition. When loadData put a video URL first, that URL is item 0 of the list too.
        LogUtils.i("position=" + position);
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add((String) split[i]);
        }
        bundle.putStringArrayList("imageList", list);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    /**
     * Clicks are already wired by the binding class and the title builder, so nothing is added
     * here.
     */
    @Override
    protected void initListener() {
        //设置监听
    }

    @Override
    protected void initBundle() {

    }

    /**
     * The binding class looks up its views by id in this layout, and a missing required id makes
     * the lookup throw.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_supply_seek_administration_details;
    }

    @Override
    protected void initTitle() {
    }

    /**
     * Loads the details once at startup. Later reloads come from enable or shield succeeding and
     * from refresh events.
     */
    @Override
    protected void initData() {
        loadData();
    }


    /**
     * This is invoked through the generated binding's debouncing listener on the cover image.
     */
    @OnClick({R.id.id_iv_shelter_contact})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            // Taps are ignored until the first load has set entity, because the request needs its
            // id.
            case R.id.id_iv_shelter_contact:
                //点击遮盖图获取联系方式
                if (entity != null) {
                    getShelterContact();
                }
                break;
        }
    }

    /**
     * Calls GET /supply/getUserPhone with the listing id and the stored userId; when no userId is
     * saved, "" + turns the empty default into an empty string. On code "000" the returned phone
     * is shown, saved into entity, and the contact block replaces the cover. Otherwise
     * SetViewPermissionDialogUtils is given entity and the response.
     */
    private void getShelterContact() {
        HashMap map = new HashMap<>();
        map.put("supplyId", entity.getId());
        map.put("userId", "" + SPUtils.get(JGApplication.context, "userId", ""));
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", ("bearer" + JGApplication.getAccess_token()));
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getUserPhone"))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求-详情获取手机号" + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            mTvContactInformation.setText("联系电话：" + bean.getData());
                            entity.setUserPhone(bean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);
                        } else {
                            //提示
                            new SetViewPermissionDialogUtils(mActivity).setSupplyDemandDetailsContactInformation(entity, bean);
                        }
                    }
                });

    }

    /**
     * Handles the TitleBuilderView icons that were given this listener in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview1:
                //启用或屏蔽前弹出确认框
                showDialog();
                break;
        }
    }

    /**
     * A status of 1 asks to shield and anything else asks to enable. Confirm dismisses the dialog
     * and then runs the request matching status at that moment, while cancel only dismisses.
     */
    private void showDialog() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        if (status == 1) {
            dialog.setContentTxt("您将要屏蔽该条报价，是否继续");
            dialog.setYesTxt("屏蔽");
        } else {
            dialog.setContentTxt("您将要启动该条报价，是否继续");
            dialog.setYesTxt("启动");
        }


        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            LogUtils.i("status=" + status);
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        dialog.setOnCureButtonClickListener(cureDialog -> {
            cureDialog.dismiss();
        });
        dialog.show();
    }

    /**
     * POSTs the single id as ids to /supply/enable. On code "000" it reloads this screen and posts
     * a SupplyDemandRefreshBus, and while this activity is registered its own onEvent runs
     * loadData a second time.
     */
    private void startUp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", supplyId);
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
            builder.addHeader("Authorization", ("bearer" + JGApplication.getAccess_token()));
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/enable"))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean base = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(base.getCode())) {
                            loadData();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                        }
                    }
                });
    }

    /**
     * Does the same as startUp, but against /supply/disable.
     */
    private void shield() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", supplyId);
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
            builder.addHeader("Authorization", ("bearer" + JGApplication.getAccess_token()));
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/disable"))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean base = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(base.getCode())) {
                            loadData();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread. Any SupplyDemandRefreshBus, including one posted by this
     * activity, triggers a fresh load of the details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        loadData();
    }

    public static final int REQUEST_CODE_PREVIEW = 101;

}
