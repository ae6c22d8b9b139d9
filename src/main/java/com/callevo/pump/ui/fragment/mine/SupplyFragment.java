/*
 * Shows a paged, filterable list of supply posts, loading ten at a time from the "/supply/getList"
 * endpoint into the shared supplyDemandBeans list behind the adapter. Most triggers go through
 * SmartRefreshLayout.autoRefresh(): search, area and category picks, clearing the search box,
 * setContent and an EventBus event. Its onRefresh resets the page to 0 and calls loadData(), while
 * load-more increments the page first. The flags refresh and LoadMore are set before each request,
 * and onResponse reads them to decide whether to replace or append. The no-network return, onError
 * and both branches of onResponse clear both flags and end the indicators. The filters keyWord,
 * mClassifyID and district persist in fields and are sent with every request.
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
import com.callevo.pump.bus.SupplyRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.advertisement.AdvertisementBean;
import com.callevo.pump.entity.supply.SupplyDemandBean;
import com.callevo.pump.entity.supply.SupplyDemandListBean;
import com.callevo.pump.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.pump.ui.activity.supply.SupplyReleaseActivity;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the title bar's right text, and as the listener for both the area
 * popup and the category popup.
 */
public class SupplyFragment extends BaseFragment implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, SupplyDemandClassifyPopupWindow.OnSupplyDemandClassifyPopClickListener {
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mAutoPollRecyclerView;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_recycler_view_demand_supply)
    RecyclerView mRecyclerViewSupply;
    @BindView(R.id.id_smart_refresh_layout_demand_supply)
    SmartRefreshLayout mSmartRefreshLayoutSupply;
    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;
    private SupplyDemandClassifyPopupWindow supplyDemandClassifyPopupWindow;
    private View header;
    private TitleBuilderView mTitleView;
    /**
     * Built over supplyDemandBeans, which onResponse clears or appends to before calling
     * notifyDataSetChanged on this adapter.
     */
    SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    List<SupplyDemandBean> supplyDemandBeans = new ArrayList<>();
    private AreaLinkageMenuPoup mAreaPopupWindow;
    /**
     * Tells onResponse to append, and the failure paths to roll back the page; it is set only in
     * onLoadMore and cleared after every request.
     */
    boolean LoadMore = false;
    /**
     * Tells onResponse to replace the list; it is set in initData and onRefresh and cleared after
     * every request.
     */
    boolean refresh = false;
    /**
     * Category id from the last category pick, sent as "category".
     */
    private String mClassifyID = "";
    private ArrayList<String> imageList;
    private String areaID = "";
    private int EverySize;
    private String keyWord = "";
    /**
     * Zero-based page sent with each request. For example, with pages 0 and 1 loaded, load-more
     * requests page 2; if that fails the page goes back to 1, so the next load-more asks for page
     * 2 again.
     */
    private int page = 0;
    /**
     * Area name from the last area pick, sent as "district"; it is emptied when "全国" is picked.
     */
    private String district = "";
    private List<AdvertisementBean> content;

    /**
     * Does nothing while the views are unbound (mEtSearch is null). Otherwise the new text takes
     * effect because onRefresh re-reads the search box into keyWord.
     */
    public void setContent(String content) {
        if (mEtSearch != null) {
            mEtSearch.setText(content);
            mSmartRefreshLayoutSupply.autoRefresh();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_supply;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new WrapContentLinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSupply.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupply.setLayoutManager(manager);

        mTitleView = new TitleBuilderView(getContentView())
                .setMiddleTitleText("供应")
                .setRightText("免费发布")
                .setRightTextListener(this);
        mTitleView.getRight_textview().setTextColor(getResources().getColor(R.color.red_ec1010));

        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        // Area picks come back through OnLinkageMenuClickListener once initListener has registered
        // this fragment.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);

        mClassifyIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        // Category picks come back through OnSupplyDemandClassifyPopClickListener, registered in
        // initListener.
        supplyDemandClassifyPopupWindow = new SupplyDemandClassifyPopupWindow(mActivity, mClassifyIv);
    }


    @Override
    protected void initData() {
        // Runs before the first request, so that onResponse finds the adapter and the list already
        // attached.
        setSupplyRecyclerAdapter();
        page = 0;
        // Set before the first request, so that its no-network return and the callbacks see it.
        refresh = true;
        loadData();
        header = null;
        BannerView advertisement = mView.findViewById(R.id.id_iv_advertisement);
        // onRefresh repeats this same call, so each pull-to-refresh reloads the banner as well.
        new SetAdvertisementViewUtil(mActivity, advertisement, 5, 2).loadSupplyDemandAdvertisement("2", Integer.MAX_VALUE + "");
        setNoticeList();
    }

    private void setNoticeList() {
        NoticeUtil.setNoticeView(mLlOldExpressNews, mAutoPollRecyclerView, mActivity, "2");
    }


    private void setSupplyRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeans);
        mRecyclerViewSupply.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drops taps that NoDoubleClickUtils treats as repeats, so one tap opens only one
                // details screen.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The position indexes supplyDemandBeans directly, and the item id is passed as a
                // string under "supplyId".
                bundle.putString("supplyId", supplyDemandBeans.get(position).getId() + "");
                UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListener() {
        supplyDemandClassifyPopupWindow.setSupplyDemandClassifyPopClickListener(this);
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mSmartRefreshLayoutSupply.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {//loadMore
                // The page advances before the request; loadData's failure paths decrement it
                // again while LoadMore is still true.
                page++;
                // Each page takes the search box text as it is now.
                keyWord = mEtSearch.getText().toString().trim();
                // onResponse appends only when this is true at the time it runs. Set before
                // loadData(), so that its no-network return and the callbacks see it.
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//refresh
                // Every autoRefresh() call ends up here, so this is the single place where the
                // page resets and the replace mode is chosen.
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                refresh = true;
                loadData();
                BannerView advertisement = mView.findViewById(R.id.id_iv_advertisement);
                new SetAdvertisementViewUtil(mActivity, advertisement, 5, 2).loadSupplyDemandAdvertisement("2", Integer.MAX_VALUE + "");
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshes only when the box becomes empty while a keyword was active. Clearing
                // text that was never searched causes no reload.
                if (s.length() == 0 && StringUtils.isNotEmpty(keyWord)) {//说明已清空
                    keyWord = "";
                    mSmartRefreshLayoutSupply.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadData() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("category", mClassifyID);
        paramMap.put("title", keyWord);
        // The page size is fixed at 10, so the page numbers correspond to blocks of ten items.
        paramMap.put("size", "10");
        paramMap.put("district", district);
        paramMap.put("page", page + "");
        paramMap.put("supplyType", "2");
        paramMap.put("status", "1");
        LogUtils.i(paramMap.toString());

        // The network is checked before anything is sent.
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
            mSmartRefreshLayoutSupply.finishRefresh(false);
            mSmartRefreshLayoutSupply.finishLoadMore(false);
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The header is added only when a token is present. The value is "bearer" joined
            // directly to the token.
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(paramMap);
        builder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("供应列表" + e.toString());
                // Rolls back the load-more page, so that retrying requests the same page.
                if (LoadMore) page--;
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutSupply.finishRefresh(false);//传入false表示刷新失败
                mSmartRefreshLayoutSupply.finishLoadMore(false);//传入false表示加载失败
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("供应列表" + response);
                // Only the "code" field and the data's content list and last flag are read from
                // the parsed response.
                SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                // Any code other than "000" leaves the list as it is and is ended like an error.
                if ("000".equals(supplyDemandListBean.getCode())) {
                    List<SupplyDemandBean> content = supplyDemandListBean.getData().getContent();
                    // Recreates the adapter if it is missing, before the list is changed.
                    if (supplyDemandRecyclerAdapter == null) {
                        setSupplyRecyclerAdapter();
                    }
                    // A refresh replaces the whole list with this page, while a load-more appends
                    // to it. For example, 10 items plus a 10-item page gives 20.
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
                    mSmartRefreshLayoutSupply.finishRefresh(true);//传入true表示刷新成功
                    mSmartRefreshLayoutSupply.finishLoadMore(true);//传入true表示加载成功
                    // When the server marks this page as the last, load-more is closed off, so
                    // onLoadMore stops firing.
                    if (supplyDemandListBean.getData().isLast()) {
                        mSmartRefreshLayoutSupply.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                    }
                } else {
                    if (LoadMore) page--;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutSupply.finishRefresh(false);
                    mSmartRefreshLayoutSupply.finishLoadMore(false);
                }
            }
        });

    }

    /*---------------------
    点击事件回调区
    -----------------------*/
    @OnClick({R.id.id_rl_select_area, R.id.id_rl_select_classify, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_rl_select_area:
                // Each row toggles its popup: a tap while the popup is showing closes it.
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
            case R.id.id_tv_search:
                // Ignores repeated taps on the search button.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                keyWord = mEtSearch.getText().toString().trim();
                // An empty box is rejected with a toast and no reload happens; clearing the search
                // goes through the TextWatcher instead.
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                // onRefresh reads the same box text into keyWord again and resets the page.
                mSmartRefreshLayoutSupply.autoRefresh();
                break;

        }
    }


    @Override
    public void onClick(View view) {
        // The release screen opens only when both CheckLoginDialog checks return true.
        if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
            if (CheckLoginDialog.isTheDataPerfect(mActivity)) {
                startActivity(new Intent(mActivity, SupplyReleaseActivity.class));
            }
        }
    }

    @Override
    public void OnLinkageMenuClickListener(String provinceName, String areaName) {
        mAreaNameTv.setText(areaName);
        district = areaName;
        // "全国" is sent as an empty district, while the label still shows the name.
        if ("全国".equals(areaName)) {
            district = "";
        }
        page = 0;
        mSmartRefreshLayoutSupply.autoRefresh();
        mAreaPopupWindow.dismiss();
    }


    @Override
    public void OnSupplyDemandClassifyPopClickListener(String id, String name) {
        LogUtils.e("选择分类" + name);
        LogUtils.e("选择分类" + id);
        // The label and the filter are updated before the refresh, so the request carries the new
        // category id.
        mClassifyNameTv.setText(name);
        mClassifyID = id;
        page = 0;
        mSmartRefreshLayoutSupply.autoRefresh();
        supplyDemandClassifyPopupWindow.dismiss();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    //EventBus事件订阅者，注意POSTING
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SupplyRefreshBus event) {
        // ThreadMode.POSTING runs this on the posting thread. Because autoRefresh touches views, a
        // SupplyRefreshBus event has to be posted from the main thread.
        mSmartRefreshLayoutSupply.autoRefresh();
    }


    private void getData() {

    }


}
