/*
 * Lists the entries returned by the supply collect endpoint as a paged, vertically divided list
 * with pull-to-refresh and load-more, 10 per page. initData attaches the adapter over
 * supplyDemandBeans and asks for page 0. After that, the refresh layout's listener sets page and
 * one of two flags, then calls loadData. The response callback reads those flags to replace or
 * append rows, then clears both, and every failure path undoes a load-more page bump. A
 * SupplyDemandRefreshBus event restarts from page 0 through the layout, and tapping a row opens
 * the details screen with that row's id.
 */
package com.callevo.pump.ui.fragment.collection;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.supply.SupplyDemandRecyclerAdapter;
import com.callevo.pump.bus.SupplyDemandRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.supply.SupplyDemandBean;
import com.callevo.pump.entity.supply.SupplyDemandListBean;
import com.callevo.pump.ui.activity.supply.SupplyDemandDetailsActivity;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionDemandListFragment extends BaseFragment {
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerViewCollection;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Rows shown by the adapter. The callback clears and appends to this same list object rather
     * than assigning a new one, and the click handler reads ids from it by position.
     */
    List<SupplyDemandBean> supplyDemandBeans = new ArrayList<>();
    SupplyDemandRecyclerAdapter demandRecyclerAdapter;
    /**
     * True while a load-more request is pending. The failure paths use it to decide whether to
     * undo the page increment.
     */
    boolean LoadMore = false;
    /**
     * True while a first-page request is pending. A successful response then replaces the list
     * instead of appending to it.
     */
    boolean refresh = false;
    /**
     * Page index sent as the page parameter, starting at 0. onLoadMore bumps it before requesting,
     * so after two load-mores the request carries page=2&size=10.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Vertical linear list with a divider between rows. The adapter is attached later, in
        // initData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewCollection.addItemDecoration(new DividerItemDecoration(mActivity,DividerItemDecoration.VERTICAL));
        mRecyclerViewCollection.setLayoutManager(layoutManager);

    }

    @Override
    protected void initData() {
        setDemandRecyclerAdapter();
        page = 0;
        // Set before the request, so the callback and a request that is not sent see it.
        refresh = true;
        loadData();
    }

    /**
     * Creates the adapter over supplyDemandBeans and attaches it. It is also called from the
     * success callback if the adapter is still null.
     */
    private void setDemandRecyclerAdapter() {
        demandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeans);
        mRecyclerViewCollection.setAdapter(demandRecyclerAdapter);
        // The position is looked up in supplyDemandBeans at tap time, so it matches the list as it
        // stands after any refresh or append.
        demandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("supplyId",supplyDemandBeans.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class,bundle);
        });
    }

    @Override
    protected void initListener() {

        // One listener serves both gestures. Each sets its page and flag, then funnels into
        // loadData.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // Set before the request, so a request that is not sent or fails rolls the page
                // back by it.
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a no-more-data state left by an earlier last page, so load-more works
                // again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }


    /**
     * Opts in to event bus registration, which onEvent below needs in order to be called.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }


    /**
     * Sends page, size and supplyType as query parameters. The outcome shows only through the
     * flags, the list and the refresh layout's indicators, never through a return value.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "10");
        map.put("supplyType", "4");
        // Offline, a toast is shown and no request is made: the page is rolled back and both
        // indicators end as failed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (LoadMore) page--;
            refresh = false;
            LoadMore = false;
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
        } else {
            GetBuilder getBuilder = OkHttpUtils.get();
            // The Authorization header is added only when a token is stored. Otherwise the request
            // goes out without it.
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/collect/mine")).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i("采购列表" + e.toString());
                    // A transport error takes the same rollback as the offline branch. For
                    // example, a load-more that moved page from 2 to 3 and then failed leaves page
                    // at 2 again.
                    if (LoadMore) page--;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i("采购列表" + response);
                    SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                    // Only code "000" updates the list; any other code leaves it as it was and
                    // is handled as a failure.
                    if ("000".equals(supplyDemandListBean.getCode())) {
                        List<SupplyDemandBean> supplyDemandBeanList = supplyDemandListBean.getData().getContent();
                        if (demandRecyclerAdapter == null) {
                            setDemandRecyclerAdapter();
                        }
                        // A refresh replaces the whole list with the returned page.
                        if (refresh) {
                            supplyDemandBeans.clear();
                            supplyDemandBeans.addAll(supplyDemandBeanList);
                            demandRecyclerAdapter.notifyDataSetChanged();
                        }
                        // A load-more appends the returned page after the rows already shown.
                        if (LoadMore) {
                            supplyDemandBeans.addAll(supplyDemandBeanList);
                            demandRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Both flags are cleared and both indicators are finished as successful,
                        // whichever gesture was active.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // On the last page the footer switches to its no-more-data state, and
                        // stays there until onRefresh resets it.
                        if (supplyDemandListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (LoadMore) page--;
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }
                }
            });
        }

    }

    /**
     * Runs on the main thread. It asks the layout to start a refresh, which reloads page 0 just as
     * a pull gesture would.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
            mSmartRefreshLayout.autoRefresh();

    }

}
