/*
 * Builds and fills a home page screen: a rolling notice strip, an advertisement banner the user
 * can close for a configured number of days, a grid of business cards merged from two requests,
 * and supply and demand lists. initView sets up the layout managers. initData starts the notice
 * and banner requests, creates the three list adapters over the fragment's own lists and calls
 * loadData, which pull-to-refresh calls again. Every request is an asynchronous OkHttpUtils call
 * that checks the network first, parses the JSON with fastjson and treats only code "000" as
 * success. Callbacks refill the lists in place, notify the adapters, finish the refresh and show
 * or hide each section by whether its list is empty, while most taps first ask the host
 * MainActivity's showTipsDialog and stop when it returns true.
 */
package com.callevo.pump.ui.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.MainActivity;
import com.callevo.pump.R;
import com.callevo.pump.adapter.businesscard.HomeBusinessCardRecyclerAdapter;
import com.callevo.pump.adapter.businesscard.ManufacturerBannerAdapter;
import com.callevo.pump.adapter.mine.NoticeNewsRecyclerAdapter;
import com.callevo.pump.adapter.supply.HomeSupplyRecyclerAdapter;
import com.callevo.pump.bus.MinaSwitchFragmentBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.advertisement.AdvertisementBean;
import com.callevo.pump.entity.advertisement.AdvertisementListBean;
import com.callevo.pump.entity.advertisement.NoticeBean;
import com.callevo.pump.entity.advertisement.NoticeListBean;
import com.callevo.pump.entity.businesscard.BusinessCardBean;
import com.callevo.pump.entity.businesscard.CardDetailBean;
import com.callevo.pump.entity.businesscard.PowerfulEnterpriseListBean;
import com.callevo.pump.entity.supply.SupplyDemandBean;
import com.callevo.pump.entity.supply.SupplyDemandRecommendBean;
import com.callevo.pump.ui.activity.businesscard.BusinessCardListActivity;
import com.callevo.pump.ui.activity.businesscard.ManufactorListActivity;
import com.callevo.pump.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.callevo.pump.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.callevo.pump.ui.activity.circle.CircleListActivity;
import com.callevo.pump.ui.activity.industry.IndustryDataActivity;
import com.callevo.pump.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.pump.utlis.AdClickUitls;
import com.callevo.pump.utlis.CallPhoneUtils;
import com.callevo.pump.utlis.SetViewPermissionDialogUtils;
import com.callevo.pump.utlis.SharedPreferencesHelper;
import com.callevo.pump.video.activity.VideoInformationActivity;
import com.callevo.pump.view.AutoPollRecyclerView;
import com.callevo.pump.view.WrapContentLinearLayoutManager;
import com.callevo.pump.view.dialog.NoticeNewsDialog;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The host activity must be a MainActivity, because the click handlers cast getLifecycleActivity()
 * to it; any other host would throw ClassCastException at the first guarded tap.
 */
public class HomePageFragment extends BaseFragment {

    /**
     * ButterKnife fills these view fields from the layout ids; initView, the network callbacks and
     * onClick all read them.
     */
    @BindView(R.id.id_banner_view_home_page)
    BannerView mBannerViewHomePage;
    @BindView(R.id.id_recycler_view_home_business_car)
    RecyclerView mRecyclerViewHomeBusinessCard;
    @BindView(R.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;
    @BindView(R.id.id_ll_business_card)
    LinearLayout mLlHomeBusinessCar;
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply;
    @BindView(R.id.id_ll_home_supply)
    LinearLayout mLlHomeSupply;
    @BindView(R.id.id_recycler_view_demand)
    RecyclerView mRecyclerViewDemand;
    @BindView(R.id.id_ll_home_demand)
    LinearLayout mLlHomeDemand;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mAutoPollRecyclerView;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_ll_video)
    LinearLayout mLlVideo;
    /**
     * Banner image URLs, rebuilt from content on each successful ad response so that banner index
     * i matches content.get(i).
     */
    ArrayList<String> imageList;
    /**
     * Holds the ad list from the last successful ad response; onBannerItemClick indexes it with
     * the banner position, which works because imageList is built from it in the same order.
     */
    private List<AdvertisementBean> content; //广告数据
    /**
     * Preference keys for the banner's closed flag and close time; homePageAdvertisement sets them
     * only when the ad-block switch is on, which is also the only case in which switchVersionView
     * shows the close button.
     */
    private String keyPosition;
    private String keyTime;
    /**
     * Each adapter is built once in initData over its list; the response handlers rebuild one only
     * if it is still null.
     */
    private HomeBusinessCardRecyclerAdapter homeBusinessCardRecyclerAdapter;
    private HomeSupplyRecyclerAdapter supplyRecyclerAdapter;
    private HomeSupplyRecyclerAdapter demandRecyclerAdapter;

    /**
     * Raw results of the top-manufacturer and recommend requests, kept apart so either response
     * can rebuild the merged businessCardBeanList without losing the other request's rows.
     */
    List<BusinessCardBean> businessCardBeansTopManufactor = new ArrayList<>();
    List<BusinessCardBean> businessCardBeansRecommend = new ArrayList<>();
    /**
     * The lists the three adapters are built over; responses clear and refill them in place and
     * then call notifyDataSetChanged, so the field object stays the one the adapter was given.
     */
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    private List<SupplyDemandBean> supplyBeanList = new ArrayList<>();
    private List<SupplyDemandBean> demandBeanList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_home_page;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Business cards show three per row in a vertical grid; supply and demand use vertical
        // lists with a divider between rows.
        GridLayoutManager gridLayoutManagerCard = new GridLayoutManager(mActivity, 3);
        gridLayoutManagerCard.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerViewHomeBusinessCard.setLayoutManager(gridLayoutManagerCard);

        LinearLayoutManager linearLayoutManagerSupply = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManagerSupply.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSupply.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupply.setLayoutManager(linearLayoutManagerSupply);

        LinearLayoutManager linearLayoutManagerDemand = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManagerDemand.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewDemand.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewDemand.setLayoutManager(linearLayoutManagerDemand);
        // The video entry and the banner close button depend on system config, read once here when
        // the view is set up.
        switchVersionView();
    }

    /**
     * Shows or hides the video entry and the banner's close button from system config, and wires
     * the close button to a confirmation dialog.
     */
    private void switchVersionView() {
        if (JGApplication.getConfigSystem().getData().getVideoModule()) {//是否显示短视频
            mLlVideo.setVisibility(View.VISIBLE);
        } else {
            mLlVideo.setVisibility(View.GONE);
        }


        // The close button appears only when the ad-block switch is on; homePageAdvertisement keys
        // its closed-state check on the same switch.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()){
            mBannerViewHomePage.seClosetVisibility(View.VISIBLE);
        }else {
            mBannerViewHomePage.seClosetVisibility(View.GONE);
        }

        // Confirming records the close in preferences under keyPosition and keyTime and hides the
        // banner at once; the next homePageAdvertisement run compares that time with the allowed
        // number of days. Cancel only dismisses the dialog.
        mBannerViewHomePage.setOnCloseClickListener(v -> {
            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            generalDialog.setContentTxt("是否关闭广告。");
            generalDialog.setYesTxt("确定");
            generalDialog.setCureTxt("取消");
            generalDialog.setOnSureButtonClickListener(dialog -> {
                dialog.dismiss();
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                mBannerViewHomePage.setVisibility(View.GONE);
            });
            generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
            generalDialog.show();
        });
    }


    @Override
    protected void initData() {
        // Notices and the banner load once here, while loadData, which refresh repeats, covers
        // only the cards, supply and demand. The adapters are made before loadData so its
        // callbacks find them, though each callback also rebuilds a missing one.
        setNoticeList();
        homePageAdvertisement();
        setHomeBusinessCardRecyclerAdapter();
        setSupplyRecyclerAdapter();
        setDemandRecyclerAdapter();
        loadData();
    }

    private void setNoticeList() {
        // Reuses the static notice loader with this fragment's views and the position value "7",
        // the same value the ad request sends.
        setNoticeView(mLlOldExpressNews, mAutoPollRecyclerView, mActivity, "7");
    }

    /**
     * Loads notices for any screen: it sets a horizontal layout manager on the given list,
     * requests /ann/getList for annPosition, and on success fills the list and starts it rolling.
     * Being static, it keeps no fragment state and uses only the views and activity passed in.
     */
    public static void setNoticeView(LinearLayout llNotice, AutoPollRecyclerView rvNotice, Activity activity, String annPosition) {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNotice.setLayoutManager(linearLayoutManager);


        Map<String, String> params = new HashMap<>();
        params.put("annPosition", annPosition);

        // Without network it shows a toast and returns before any request, leaving the notice row
        // as it was.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is present; otherwise the request
        // goes out without it. The same check precedes every request in this class.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ann/getList")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged; the notice row keeps its current visibility.
                LogUtils.i("公告列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("公告列表" + response);
                NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                // Other codes leave the row untouched. A success with no notices makes the row
                // INVISIBLE, so it still takes up its space, unlike the GONE used for the other
                // sections.
                if ("000".equals(noticeListBean.getCode())) {
                    List<NoticeBean> content = noticeListBean.getData().getContent();
                    if (content != null && content.size() > 0){
                        llNotice.setVisibility(View.VISIBLE);
                        setExpressNewsAdapter(rvNotice, activity, content);
                    }else {
                        llNotice.setVisibility(View.INVISIBLE);
                    }

                }
            }
        });
    }

    /**
     * Builds the adapter over the notice list, opens a dialog on tap whose confirm button dials a
     * number, and then starts the list rolling.
     */
    private static void setExpressNewsAdapter(AutoPollRecyclerView rvNotice, Activity activity, List<NoticeBean> content) {
        NoticeNewsRecyclerAdapter expressNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(activity, content);
        rvNotice.setAdapter(expressNewsRecyclerAdapter);
        expressNewsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // The modulo folds any adapter position back into the list; for example, with 3
            // notices position 7 reads index 1.
            NoticeBean noticeBean = content.get(position % content.size());
            NoticeNewsDialog noticeNewsDialog = new NoticeNewsDialog(activity);
            noticeNewsDialog.setContentTxt(noticeBean.getTitle());
            noticeNewsDialog.setOnSureButtonClickListener(dialog -> {
                dialog.dismiss();
                // A notice with no phone falls back to the customer-service dialer; otherwise its
                // own number is dialed.
                if (StringUtil.isEmpty(noticeBean.getPhone())) {
                    CallPhoneUtils.DIALPhoneCustomerService(activity);
                } else {
                    CallPhoneUtils.DIALPhone(activity, noticeBean.getPhone());
                }
            });
            noticeNewsDialog.show();
        });

        rvNotice.start();
    }

    /*
     * 主页广告
     * */
    private void homePageAdvertisement() {
        // The closed-state check runs only with the ad-block switch on; with it off the ad is
        // always requested and this method does not change the banner's visibility.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()){
            keyPosition = "7" + "Position";
            keyTime = "7" + "Time";
            // Example with AdBlockDays 0, so the limit is 3: a close 4.5 days ago gives 4.5 > 3,
            // so the flag is cleared and the ad loads; a close 2 days ago gives 2.0, so the banner
            // is hidden and no request is made.
            if (SharedPreferencesHelper.getBannerView(keyPosition)) {
                long bannerViewTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
                // The elapsed milliseconds are divided as floats by 1000, 60, 60 and 24, so
                // partial days count; 36 hours gives 1.5.
                float days = ((System.currentTimeMillis() - bannerViewTime) / 1000f / 60 / 60 / 24); //天数
                int adDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                // An AdBlockDays of zero means a limit of three days.
                if (days > (adDays == 0 ? 3 : adDays)) {
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    mBannerViewHomePage.setVisibility(View.GONE);
                    return;
                }
            } else {
                // A banner that was never closed, or whose close has expired and been cleared
                // above, is made visible before the request.
                mBannerViewHomePage.setVisibility(View.VISIBLE);
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("position", "7");
        // Integer.MAX_VALUE is sent as "2147483647" together with page 0, so a single page asks
        // for every ad.
        params.put("size", Integer.MAX_VALUE + "");
        params.put("page", "0");


        // Without network there is a toast and no request; the banner keeps the visibility set
        // above.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ad/getList")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("广告列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("广告列表" + response);
                AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                if ("000".equals(advertisementListBean.getCode())) {
                    // The list is stored in the field so banner clicks can find their ad; an empty
                    // or missing list leaves the banner without a new adapter.
                    content = advertisementListBean.getData().getContent();
                    if (content != null && content.size() > 0) {
                        setHomePageAdvertisement();
                    }
                }
            }
        });
    }

    private void setHomePageAdvertisement() {
        // A fresh list is built each time, so a new response replaces the earlier images instead
        // of adding to them.
        imageList = new ArrayList<>();
        for (AdvertisementBean adContent : content
        ) {
            imageList.add(adContent.getPic());
        }
        setBannerAdapter(imageList);
    }

    private void setHomeBusinessCardRecyclerAdapter() {
        // businessCardBeanList starts non-null, so the field is replaced with a new empty list
        // before the adapter is built; later refills go into that new list.
        if (businessCardBeanList != null) {
            businessCardBeanList = new ArrayList<>();
        }
        homeBusinessCardRecyclerAdapter = new HomeBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewHomeBusinessCard.setAdapter(homeBusinessCardRecyclerAdapter);
        homeBusinessCardRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("circleId", "" + businessCardBeanList.get(position).getId());
            // When showTipsDialog returns true, no details are fetched.
            if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
            getBusinessCardDetails(position);
        });
    }

    /*
     * 名片详情展示
     * */
    private void getBusinessCardDetails(int position) {
        // The card is read before the request and reused for the permission dialog.
        BusinessCardBean businessCardBean = businessCardBeanList.get(position);
        // userId is sent as the query parameter and also passed on to the details screen.
        String userId = businessCardBean.getUserId();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // Any request error is reported with the same toast as the no-network case.
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                // On "000" the parsed detail bean is passed to ManufacturerDetailsActivity as a
                // Serializable extra. Any other code sends the card and the response to the
                // permission dialog, and the screen does not open.
                if ("000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    bundle.putSerializable("cardDetailBean", cardDetailBean);
                    UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                } else {
                    new SetViewPermissionDialogUtils(mActivity).setBusinessCardViewPermissionDialog(businessCardBean, cardDetailBean);
                }
            }
        });
    }

    /*
     * 供应列表
     * */
    private void setSupplyRecyclerAdapter() {
        // Supply and demand use the same adapter class, but each has its own instance and list; a
        // tap opens SupplyDemandDetailsActivity with the row's id under "supplyId".
        supplyRecyclerAdapter = new HomeSupplyRecyclerAdapter(mActivity, supplyBeanList);
        mRecyclerViewSupply.setAdapter(supplyRecyclerAdapter);
        supplyRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyBeanList.get(position).getId());
            if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    /*
     * 采购列表
     * */
    private void setDemandRecyclerAdapter() {
        demandRecyclerAdapter = new HomeSupplyRecyclerAdapter(mActivity, demandBeanList);
        mRecyclerViewDemand.setAdapter(demandRecyclerAdapter);
        demandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", demandBeanList.get(position).getId());
            if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    /**
     * 首页广告
     */
    private void setBannerAdapter(ArrayList<String> mImageList) {
        // Any exception while building the banner is printed and swallowed, leaving the banner as
        // it was.
        try {
            ManufacturerBannerAdapter bannerAdapter = new ManufacturerBannerAdapter(mActivity, mImageList.toArray());
            mBannerViewHomePage.setScrollDuration(3000);
            mBannerViewHomePage.setAdapter(bannerAdapter);
            mBannerViewHomePage.setOnItemClickListener((view, position) -> {
                onBannerItemClick(position);
            });
            // Auto-scrolling starts only with two or more images; a single image stays still.
            if (mImageList.size() > 1) {
                mBannerViewHomePage.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBannerItemClick(int position) {
        if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
        // The banner position indexes content directly, which relies on imageList having been
        // built from content in the same order.
        AdvertisementBean advertisementBean = content.get(position);
        AdClickUitls.openAdvertisement(mActivity, advertisementBean);
    }


    @Override
    protected void initListener() {
        // Pull-to-refresh reloads only the card, supply and demand sections; load-more is switched
        // off for this layout.
        mSmartRefreshLayoutHomePage.setOnRefreshListener(refreshLayout -> loadData());
        mSmartRefreshLayoutHomePage.setEnableLoadMore(false);
    }

    /**
     * Four requests leave from here: two for cards, one for supply and one for demand. Each
     * callback calls finishRefresh, so the refresh can be finished by whichever returns first,
     * with that callback's success flag.
     */
    private void loadData() {
        //实力企业
        getBusinessCardList();
        //供应
        getSupplyList();
        //采购
        getDemandList();
    }

    /*
     * 首页名片列表
     * 实力企业 和 置顶名片
     * */
    private void getBusinessCardList() {
        // One network check covers both card requests; without network neither is sent and the
        // refresh ends as failed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartRefreshLayoutHomePage.finishRefresh(false);
            return;
        }
        GetBuilder getBuilderRecommend = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilderRecommend.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // This request sends no parameters; its rows go after the top-manufacturer rows in the
        // merged list.
        getBuilderRecommend.url(InterfaceUrl.getInterfaceUrl("/card/getRecommendList")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // A failure of either card request hides the business card section only when the
                // other request has not filled it.
                mSmartRefreshLayoutHomePage.finishRefresh(false);
                if (businessCardBeanList.size() == 0) mLlHomeBusinessCar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("实力企业" + response);
                PowerfulEnterpriseListBean manufacturerListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                if ("000".equals(manufacturerListBean.getCode())) {
                    List<BusinessCardBean> list = manufacturerListBean.getData();
                    // The holder is cleared before addAll so a refresh replaces the previous
                    // recommend rows instead of adding to them.
                    businessCardBeansRecommend.clear();
                    businessCardBeansRecommend.addAll(list);
                    setListBusinessCar();
                }
            }
        });

        GetBuilder getBuilderTopManufactor = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilderTopManufactor.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // The two card requests run concurrently and may answer in either order; each success
        // rebuilds the merged list from both holders, so the final order is the same either way.
        getBuilderTopManufactor.url(InterfaceUrl.getInterfaceUrl("/card/getTopManufactor")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                mSmartRefreshLayoutHomePage.finishRefresh(false);
                if (businessCardBeanList.size() == 0) mLlHomeBusinessCar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("置顶实力企业" + response);
                PowerfulEnterpriseListBean manufacturerListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);

                if ("000".equals(manufacturerListBean.getCode())) {
                    List<BusinessCardBean> list = manufacturerListBean.getData();
                    businessCardBeansTopManufactor.clear();
                    businessCardBeansTopManufactor.addAll(list);
                    setListBusinessCar();
                }
            }
        });
    }

    /**
     * Merges top-manufacturer rows first, then recommended ones; for example, 2 top and 5
     * recommended give 7 cells with the 2 top rows first. Until the other request answers, its
     * holder still has the previous refresh's rows, or none on first load.
     */
    private void setListBusinessCar() {
        if (homeBusinessCardRecyclerAdapter == null) {
            setHomeBusinessCardRecyclerAdapter();
        }
        businessCardBeanList.clear();
        businessCardBeanList.addAll(businessCardBeansTopManufactor);
        businessCardBeanList.addAll(businessCardBeansRecommend);
        homeBusinessCardRecyclerAdapter.notifyDataSetChanged();
        mSmartRefreshLayoutHomePage.finishRefresh(true);

        // The section is hidden while both holders are empty and shown again once either one has
        // rows.
        if (businessCardBeanList.size() == 0) {
            mLlHomeBusinessCar.setVisibility(View.GONE);
        } else {
            mLlHomeBusinessCar.setVisibility(View.VISIBLE);
        }
    }


    /*
     * 首页供应
     * */
    private void getSupplyList() {
        Map<String, String> params = new HashMap<>();
        // Only the supplyType differs from getDemandList, "2" here and "4" there; both call
        // /supply/getNewSupplyList.
        params.put("supplyType", "2");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartRefreshLayoutHomePage.finishRefresh(false);
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("供应列表" + e.toString());
                // On error the list and the section's visibility stay as they were.
                mSmartRefreshLayoutHomePage.finishRefresh(false);

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("供应列表" + response);
                SupplyDemandRecommendBean supplyRecommendBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                // Any code other than "000" carries no list and is ended like an error.
                if (!"000".equals(supplyRecommendBean.getCode())) {
                    mSmartRefreshLayoutHomePage.finishRefresh(false);
                    return;
                }
                List<SupplyDemandBean> list = supplyRecommendBean.getData();
                // The adapter is normally built already in initData; this rebuilds it if it is
                // missing before the list is refilled.
                if (supplyRecyclerAdapter == null) {
                    setSupplyRecyclerAdapter();
                }
                supplyBeanList.clear();
                // Clearing and refilling in place keeps supplyBeanList the object the adapter was
                // built with.
                supplyBeanList.addAll(list);
                supplyRecyclerAdapter.notifyDataSetChanged();
                mSmartRefreshLayoutHomePage.finishRefresh(true);
                // The supply section is hidden when the response list is empty and shown
                // otherwise.
                if (supplyBeanList.size() == 0) {
                    mLlHomeSupply.setVisibility(View.GONE);
                } else {
                    mLlHomeSupply.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*
     * 首页采购
     * */
    private void getDemandList() {
        Map<String, String> params = new HashMap<>();
        params.put("supplyType", "4");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartRefreshLayoutHomePage.finishRefresh(false);
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                mSmartRefreshLayoutHomePage.finishRefresh(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                SupplyDemandRecommendBean demandRecommendBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                // As with supply, a non-"000" code ends the refresh as failed and keeps the old
                // rows on screen.
                if (!"000".equals(demandRecommendBean.getCode())) {
                    mSmartRefreshLayoutHomePage.finishRefresh(false);
                    return;
                }
                List<SupplyDemandBean> list = demandRecommendBean.getData();
                if (demandRecyclerAdapter == null) {
                    setDemandRecyclerAdapter();
                }
                demandBeanList.clear();
                demandBeanList.addAll(list);
                demandRecyclerAdapter.notifyDataSetChanged();
                mSmartRefreshLayoutHomePage.finishRefresh(true);

                // list and demandBeanList hold the same rows at this point, so either size decides
                // the visibility.
                if (list.size() == 0) {
                    mLlHomeDemand.setVisibility(View.GONE);
                } else {
                    mLlHomeDemand.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*
     * 圈子点击统计
     * */
    private void circleStatistics() {
        // Records a tap on the circle entry with the server; the result is only logged, and
        // without network nothing is sent.
        String access_token = JGApplication.getAccess_token();
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/circleStatistics")).addHeader("Authorization", "bearer" + access_token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("圈子点击统计" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("圈子点击统计" + response);
            }
        });
    }

    /**
     * ButterKnife routes taps on these ids here; every branch first runs the showTipsDialog guard
     * and stops if it returns true.
     */
    @OnClick({R.id.id_iv_home_customer_service, R.id.id_ll_business_card, R.id.id_ll_industrial_pump, R.id.id_ll_industry_information,
            R.id.id_ll_submersible_pump, R.id.id_ll_impurity_pump, R.id.id_ll_fire_pump,
            R.id.id_ll_circle, R.id.id_ll_demand, R.id.id_ll_more_demand, R.id.id_ll_more_business_card, R.id.id_ll_supply,
            R.id.id_ll_customer_service, R.id.id_ll_more_supply, R.id.id_ll_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ll_circle:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                UiManager.startActivity(mActivity, CircleListActivity.class);
                // The statistics post is sent after the circle list screen is started, and its
                // result does not affect navigation.
                circleStatistics();
                break;
            case R.id.id_ll_supply:
            case R.id.id_ll_more_supply:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                // Supply entries post a MinaSwitchFragmentBus with 1, and demand entries post one
                // with 2, to whichever EventBus subscriber handles it; neither opens an activity
                // here.
                EventBus.getDefault().post(new MinaSwitchFragmentBus(1));
                break;
            case R.id.id_ll_demand:
            case R.id.id_ll_more_demand:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                EventBus.getDefault().post(new MinaSwitchFragmentBus(2));
                break;
            case R.id.id_ll_business_card:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                UiManager.startActivity(mActivity, BusinessCardListActivity.class);
                break;
            case R.id.id_ll_more_business_card:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                UiManager.startActivity(mActivity, PowerfulEnterpriseActivity.class);
                break;
            case R.id.id_ll_customer_service:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                // An empty configured phone number falls back to the R.string.custom_phone
                // resource.
                String phone = JGApplication.getConfigSystem().getData().getCustomerServicePhone();
                if (StringUtils.isEmpty(phone)) {
                    phone = getString(R.string.custom_phone);
                }
                CallPhoneUtils.DIALPhone(mActivity, phone);
                break;
            case R.id.id_iv_home_customer_service:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                // Taps that NoDoubleClickUtils reports as a double click are ignored; only this
                // button has that guard.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                break;
            case R.id.id_ll_industry_information://行业资讯
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                UiManager.startActivity(mActivity, IndustryDataActivity.class);
                break;
            case R.id.id_ll_video://短视频
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                UiManager.startActivity(mActivity, VideoInformationActivity.class);
                break;
            case R.id.id_ll_industrial_pump://工业泵
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                // Each of the four pump entries opens ManufactorListActivity with a classification
                // id and its display name; the ids used are "2", "1", "3" and "4".
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "2")
                        .putExtra("manufacturerClassificationName", "工业泵"));
                break;
            case R.id.id_ll_submersible_pump://潜水泵
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "1")
                        .putExtra("manufacturerClassificationName", "潜水泵"));
                break;
            case R.id.id_ll_fire_pump://消防泵
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "3")
                        .putExtra("manufacturerClassificationName", "消防泵"));
                break;
            case R.id.id_ll_impurity_pump://杂质泵
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "4")
                        .putExtra("manufacturerClassificationName", "杂质泵"));
                break;
        }
    }


}
