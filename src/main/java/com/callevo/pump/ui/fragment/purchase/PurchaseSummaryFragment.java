/*
 * Shows the signed-in user's purchased overviews in a vertical list, filled by a paged GET request
 * of fifteen items per page. initData and pull-to-refresh reset page to 0 and set refresh, while
 * load-more raises page and sets LoadMore. loadData's callbacks read those two flags to replace or
 * extend summaryBeanList, then clear both flags and stop the refresh layout's indicators. Tapping
 * an item passes a double-tap filter and a login check, then fetches that overview's details and
 * either opens the details screen or shows a permission dialog. A SummaryRefreshBus event starts
 * the same pull-to-refresh path.
 */
package com.callevo.pump.ui.fragment.purchase;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.industry.summary.SummaryRecyclerAdapter;
import com.callevo.pump.bus.SummaryRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.industry.summary.PurchaseSummaryListBean;
import com.callevo.pump.entity.industry.summary.SummaryBean;
import com.callevo.pump.entity.industry.summary.SummaryDetailsBean;
import com.callevo.pump.ui.activity.industry.summary.SummaryDetailsActivity;
import com.callevo.pump.utlis.CheckLoginDialog;
import com.callevo.pump.utlis.SetViewPermissionDialogUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：购买的概述
 */
public class PurchaseSummaryFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_drawing)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_drawing)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * LoadMore and refresh tell the shared loadData callbacks which gesture started the request;
     * every exit path of loadData clears both.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Zero-based page index sent as "page". Only load-more raises it, and a failed load-more rolls
     * it back, for example 1 to 2 and back to 1.
     */
    private int page = 0;
    /**
     * Backing list handed to the adapter; it is changed in place with clear and addAll, so the
     * adapter keeps showing this same instance.
     */
    List<SummaryBean> summaryBeanList;
    SummaryRecyclerAdapter summaryRecyclerAdapter;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_purchase_summary;
    }

    @Override
    protected void initView() {
        // Single column, scrolling vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // Sets the same state as a pull-to-refresh, so the first page replaces the list. The
        // request goes out before the adapter is set, but onResponse creates the adapter itself if
        // it is still null.
        refresh = true;
        page = 0;
        loadData();
        setSummaryRecyclerAdapter();
    }

    private void setSummaryRecyclerAdapter() {
        // Reuses an existing list, so a rebuilt adapter still shows the rows already loaded.
        if (summaryBeanList == null) {
            summaryBeanList = new ArrayList<SummaryBean>();
        }
        summaryRecyclerAdapter = new SummaryRecyclerAdapter(mActivity, summaryBeanList);
        mRecyclerView.setAdapter(summaryRecyclerAdapter);
        summaryRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                // A tap judged too close to the previous one is ignored; otherwise details are
                // requested only when the login check returns true.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    // 不处理
                } else {
                    boolean loggedIn = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。");
                    if (loggedIn) {
                        getSummaryDetails(position);
                    }
                }
            }
        });
    }

    /**
     * On code "000" this opens SummaryDetailsActivity with the clicked list item and the response
     * data as the "url" string. Any other code shows the view-permission dialog for that overview
     * instead. Request errors are logged and the network text is shown.
     */
    private void getSummaryDetails(final int position) {
        // position indexes summaryBeanList directly, so it must match the list given to the
        // adapter.
        final SummaryBean summaryBean = summaryBeanList.get(position);
        final Map<String, String> params = new HashMap<>();
        // The list item's id is sent as the "overviewId" parameter, converted to a string by
        // concatenation.
        params.put("overviewId", summaryBean.getId() + "");
        LogUtils.i(params.toString());
        if (NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            GetBuilder builder = OkHttpUtils.get();
            // The Authorization header is added only when a token is stored; otherwise the request
            // is sent without it.
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());// 增加请求头
            }
            builder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewDetail"));
            builder.params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i(e.toString());
                    ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i(response);
                    SummaryDetailsBean summaryDetailsBean = JSON.parseObject(response, SummaryDetailsBean.class);
                    if ("000".equals(summaryDetailsBean.getCode())) {// 成功
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("summaryBean", summaryBean);
                        // The response data is turned into a string by concatenation, so a null
                        // data value becomes the text "null".
                        bundle.putString("url", summaryDetailsBean.getData() + "");
                        UiManager.startActivity(mActivity, SummaryDetailsActivity.class, bundle);
                    } else {
                        new SetViewPermissionDialogUtils(mActivity).setSummaryDetailsViewPermissionDialog(summaryBean, summaryDetailsBean);
                    }
                }
            });
        } else {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request, so it asks for the next page; with pages 0
                // and 1 shown, this sends page 2.
                page++;
                // Set before loadData, so that its no-network branch and the callbacks see it.
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state set after a last page, so load-more works again
                // after the refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }


    private void loadData() {
        final Map<String, String> params = new HashMap<>();
        // Request parameters are the page index, a fixed page size of 15 and status "1", all sent
        // as strings.
        params.put("page", page + "");
        params.put("size", "15");
        params.put("status", "1");
        if (NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            GetBuilder builder = OkHttpUtils.get();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());// 增加请求头
            }
            builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMyBuyIndustryOverviewList")).params(params);
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i("概述列表" + e.toString());
                    // One callback serves both gestures, so a load-more page is undone, both flags
                    // are cleared and both indicators are stopped as failed.
                    if (LoadMore) page--;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i("概述列表" + response);
                    PurchaseSummaryListBean summaryListBean = JSON.parseObject(response, PurchaseSummaryListBean.class);
                    // Only code "000" carries a page; any other code is ended like a failed request.
                    if (!"000".equals(summaryListBean.getCode())) {
                        if (LoadMore) page--;
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        return;
                    }

                    // On code "000" the data object is read for both its content list and its
                    // isLast flag.
                    List<SummaryBean> summaryBeanLists = summaryListBean.getData().getContent();
                    if (summaryRecyclerAdapter == null) {
                        setSummaryRecyclerAdapter();
                    }
                    // refresh replaces the list and LoadMore appends to it; if neither flag is
                    // set, the page is parsed but not shown.
                    if (refresh) {
                        summaryBeanList.clear();
                        summaryBeanList.addAll(summaryBeanLists);
                        summaryRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        summaryBeanList.addAll(summaryBeanLists);
                        summaryRecyclerAdapter.notifyDataSetChanged();
                    }
                    // Both indicators are finished together, since the callback does not track
                    // which one is running.
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // A last page blocks further load-more until onRefresh calls resetNoMoreData.
                    if (summaryListBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            });
        } else {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nothing was requested: undo the load-more page and end both indicators as failed.
            if (LoadMore) page--;
            refresh = false;
            LoadMore = false;
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * POSTING runs this handler on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SummaryRefreshBus refreshBus) {
        // Starts a refresh, which reaches onRefresh through the listener set in initListener and
        // reloads from page 0.
        mSmartRefreshLayout.autoRefresh();
    }
}
