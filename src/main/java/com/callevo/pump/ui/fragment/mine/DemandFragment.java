/*
 * Shows a paged, pull-to-refresh list of SupplyDemandBean rows fetched from /supply/getList with
 * supplyType "4", filtered by search keyword, category and district, above a banner and a notice
 * strip. Every new query goes through the refresh layout. Searching, picking an area or category,
 * emptying the search box, setContent and a DemandRefreshBus event all call autoRefresh, whose
 * onRefresh resets the page and calls loadData. loadData sends one GET built from the current
 * filter fields. In onResponse, the refresh and LoadMore flags decide whether the shared
 * supplyDemandBeans list is replaced or extended. The title's right text opens the release screen
 * after login checks.
 */
package com.callevo.pump.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.supply.SupplyDemandRecyclerAdapter;
import com.callevo.pump.bus.DemandRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.advertisement.AdvertisementBean;
import com.callevo.pump.entity.supply.SupplyDemandBean;
import com.callevo.pump.entity.supply.SupplyDemandListBean;
import com.callevo.pump.ui.activity.supply.DemandReleaseActivity;
import com.callevo.pump.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.pump.utlis.CheckLoginDialog;
import com.callevo.pump.utlis.NoticeUtil;
import com.callevo.pump.utlis.SetAdvertisementViewUtil;
import com.callevo.pump.view.AutoPollRecyclerView;
import com.callevo.pump.view.ClearWriteEditText;
import com.callevo.pump.view.TitleBuilderView;
import com.callevo.pump.view.WrapContentLinearLayoutManager;
import com.callevo.pump.view.popup.SupplyDemandClassifyPopupWindow;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxw.arealibrary.view.AreaLinkageMenuPoup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as click listener for the title's right text, and as listener for the area popup and the
 * category popup; both popup callbacks end in the same autoRefresh path.
 */
public class DemandFragment extends BaseFragment implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, SupplyDemandClassifyPopupWindow.OnSupplyDemandClassifyPopClickListener {

    private TitleBuilderView mTitleView;
    /**
     * 分类
     */
    private SupplyDemandClassifyPopupWindow supplyDemandClassifyPopupWindow;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mAutoPollRecyclerView;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;

    /*地区*/
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    private AreaLinkageMenuPoup mAreaPopupWindow;
    @BindView(R.id.id_recycler_view_demand_supply)
    RecyclerView mRecyclerViewSeek;
    @BindView(R.id.id_smart_refresh_layout_demand_supply)
    SmartRefreshLayout mSmartRefreshLayoutDemand;
    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;

    /**
     * Puts the text in the search box and starts a refresh, and onRefresh reads that text as the
     * keyword. Before views are bound, mEtSearch is still null and the call does nothing.
     */
    public void setContent(String content) {
        if (mEtSearch != null) {
            mEtSearch.setText(content);
            mSmartRefreshLayoutDemand.autoRefresh();
        }
    }

    SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    /**
     * The adapter is built on this list; onResponse changes it in place and then notifies the
     * adapter, and item clicks index into it by position.
     */
    List<SupplyDemandBean> supplyDemandBeans = new ArrayList<>();
    /**
     * Tells onResponse to append (LoadMore) or replace (refresh). Both flags are cleared after any
     * answer or error, and when no request is sent.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Category filter sent as "category" on every request; it starts empty and is set only by the
     * category popup.
     */
    private String mClassifyID = "";
    private String areaID = "";
    /**
     * Sent as "title"; refresh, load more and the search button all re-read it from the trimmed
     * search box.
     */
    private String keyWord = "";
    /**
     * Page number sent as "page". Refresh sets it to 0 and load more adds one before the request;
     * a failed or skipped load more takes the one back. For example, load more from 2 requests
     * page 3, and on error page is back at 2.
     */
    private int page = 0;
    /**
     * Sent as "district"; empty until an area is picked, and set back to empty when the
     * whole-country entry is chosen.
     */
    private String district = "";
    private View header;
    private List<AdvertisementBean> content;
    private ArrayList<String> imageList;
    private int EverySize;

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_demand;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mActivity);
        //这里用线性显示 类似于listview
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSeek.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSeek.setLayoutManager(layoutManager);
        // The right title text uses this fragment as its click listener, so a tap lands in onClick
        // below.
        mTitleView = new TitleBuilderView(getContentView()).setMiddleTitleText("采购").setRightText("免费发布").setRightTextListener(this);
        mTitleView.getRight_textview().setTextColor(getResources().getColor(R.color.red_ec1010));

        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        // Both popups are anchored to their arrow icons; their picks only reach this fragment once
        // initListener registers it as listener.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);

        mClassifyIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        supplyDemandClassifyPopupWindow = new SupplyDemandClassifyPopupWindow(mActivity, mClassifyIv);
    }

    @Override
    protected void initData() {
        // The adapter is created before autoRefresh, so the first response already has an adapter
        // to notify.
        setDemandRecyclerAdapter();
        header = null;
        BannerView bannerView = mView.findViewById(R.id.id_iv_advertisement);
        // Same "4" type as the list query.
        new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2).loadSupplyDemandAdvertisement("4", Integer.MAX_VALUE + "");
        // The first list load goes through onRefresh, like every later one, so it starts at page 0
        // with the refresh flag set.
        mSmartRefreshLayoutDemand.autoRefresh();
        setNoticeList();
    }

    private void setNoticeList() {
        NoticeUtil.setNoticeView(mLlOldExpressNews, mAutoPollRecyclerView, mActivity, "4");
    }

    /**
     * Builds the adapter over supplyDemandBeans and, on a row tap, opens the details screen with
     * that row's id as "supplyId". onResponse calls this again only if the adapter is still null.
     */
    private void setDemandRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeans);
        mRecyclerViewSeek.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return; // 不处理快速连续点击
                }
                Bundle bundle = new Bundle();
                bundle.putString("supplyId", "" + supplyDemandBeans.get(postion).getId());
                UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListener() {
        supplyDemandClassifyPopupWindow.setSupplyDemandClassifyPopClickListener(this);
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mSmartRefreshLayoutDemand.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                // The keyword is re-read from the box here too, so text typed but not yet searched
                // also filters the next page.
                keyWord = mEtSearch.getText().toString().trim();
                // Set before loadData(), so that its no-network return and the callbacks see it.
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every refresh starts again at page 0 and also reloads the banner with the same
                // arguments as initData.
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                refresh = true;
                loadData();
                BannerView bannerView = mView.findViewById(R.id.id_iv_advertisement);
                new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2).loadSupplyDemandAdvertisement("4", Integer.MAX_VALUE + "");
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box reloads the unfiltered list only if a keyword was in use, so no
                // refresh fires when it was already empty.
                if (s.length() == 0) {
                    if (StringUtils.isNotEmpty(keyWord)) {
                        keyWord = "";
                        mSmartRefreshLayoutDemand.autoRefresh();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 加载服务器数据
     */
    private void loadData() {
        // Every request sends all seven parameters, with empty strings for filters not set, and
        // asks for pages of 10 rows.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("category", mClassifyID);
        paramsMap.put("title", keyWord);
        paramsMap.put("size", "10");
        paramsMap.put("district", district);
        paramsMap.put("page", page + "");
        paramsMap.put("supplyType", "4");
        paramsMap.put("status", "1");
        LogUtils.i(paramsMap.toString());
        // With no network the request is skipped and a toast is shown.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nothing was requested: undo the load-more page and end both indicators as failed.
            if (LoadMore) page--;
            refresh = false;
            LoadMore = false;
            mSmartRefreshLayoutDemand.finishRefresh(false);
            mSmartRefreshLayoutDemand.finishLoadMore(false);
            return;
        }
        GetBuilder requestBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            requestBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        requestBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getList")).params(paramsMap);
        requestBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                if (LoadMore) page--;
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutDemand.finishRefresh(false);
                mSmartRefreshLayoutDemand.finishLoadMore(false);

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                SupplyDemandListBean bean = JSON.parseObject(response, SupplyDemandListBean.class);
                // Only code "000" changes the list; any other code leaves the data as it was and
                // is ended like an error.
                if ("000".equals(bean.getCode())) {
                    List<SupplyDemandBean> content = bean.getData().getContent();
                    if (supplyDemandRecyclerAdapter == null) {
                        setDemandRecyclerAdapter();
                    }
                    // With refresh, the list becomes exactly this page; with LoadMore, this page
                    // is appended after the rows already shown.
                    if (refresh) {
                        supplyDemandBeans.clear();
                        supplyDemandBeans.addAll(content);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        supplyDemandBeans.addAll(content);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutDemand.finishRefresh(true);
                    mSmartRefreshLayoutDemand.finishLoadMore(true);
                    // When the data marks this page as the last, the footer switches to its
                    // no-more-data state, so scrolling no longer triggers load more.
                    if (bean.getData().isLast()) {
                        mSmartRefreshLayoutDemand.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (LoadMore) page--;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutDemand.finishRefresh(false);
                    mSmartRefreshLayoutDemand.finishLoadMore(false);
                }
            }
        });
    }


    private void getData() {
    }

    @OnClick({R.id.id_tv_search, R.id.id_rl_select_area, R.id.id_rl_select_classify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return; // 不处理快速连续点击
                }
                keyWord = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                mSmartRefreshLayoutDemand.autoRefresh();
                break;
            case R.id.id_rl_select_area: //选择地区
                // Each row toggles its popup: a tap shows it at the row when hidden and dismisses
                // it when already showing.
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_classify:
                if (!supplyDemandClassifyPopupWindow.isShowing()) {
                    supplyDemandClassifyPopupWindow.show(view, 0, 1);
                } else {
                    supplyDemandClassifyPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Opens DemandReleaseActivity only when both checks pass: againJudgeLogin, which gets the
        // login prompt text, and then isTheDataPerfect.
        if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
            if (CheckLoginDialog.isTheDataPerfect(mActivity)) {
                startActivity(new Intent(mActivity, DemandReleaseActivity.class));
            }
        }
    }

    @Override
    public void OnLinkageMenuClickListener(String provinceName, String cityName) {
        mAreaNameTv.setText(cityName);
        district = cityName;
        if ("全国".equals(cityName)) {
            district = "";
        }
        page = 0;
        mSmartRefreshLayoutDemand.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    public void OnSupplyDemandClassifyPopClickListener(String classifyId, String classifyName) {
        LogUtils.e("选择分类" + classifyName);
        LogUtils.e("选择分类" + classifyId);
        mClassifyNameTv.setText(classifyName);
        mClassifyID = classifyId;
        page = 0;
        mSmartRefreshLayoutDemand.autoRefresh();
        supplyDemandClassifyPopupWindow.dismiss();
    }

    /**
     * POSTING delivers on the posting thread, so autoRefresh runs on whatever thread posts the
     * DemandRefreshBus.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DemandRefreshBus demandRefresh) {
        mSmartRefreshLayoutDemand.autoRefresh();
    }

}
