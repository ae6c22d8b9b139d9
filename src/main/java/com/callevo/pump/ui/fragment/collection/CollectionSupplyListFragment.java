/*
 * Shows collected supply entries from /supply/collect/mine as a paged list, 10 per request, inside
 * a SmartRefreshLayout, and opens the details screen for a tapped entry. initView sets up the
 * RecyclerView, initData builds the adapter and asks for page 0, and initListener turns a
 * pull-down into a reload of page 0 and a pull-up into the next page. All three paths end in
 * loadData, whose response handler reads the shared page counter and the refresh and LoadMore
 * flags to decide whether to replace or extend supplyDemandBeanList. Every outcome clears both
 * flags and ends both indicators, and a SupplyDemandRefreshBus event starts the same reload as a
 * pull-down.
 */
package com.callevo.pump.ui.fragment.collection;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购-收藏列表
 */
public class CollectionSupplyListFragment extends BaseFragment {
    /**
     * Filled in by CollectionSupplyListFragment_ViewBinding from id_recycler_view and
     * id_smart_refresh_layout, and set back to null when it unbinds.
     */
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerViewCollection;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    /**
     * Never reassigned: a refresh clears and refills it in place, a load-more appends to it, and
     * item clicks look up positions in it.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        LinearLayoutManager generalManager = new LinearLayoutManager(mActivity);
        generalManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewCollection.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewCollection.setLayoutManager(generalManager);
    }

    @Override
    protected void initData() {
        // The adapter exists before loadData runs, so the response normally finds it ready;
        // onResponse still builds it if it is null.
        setSupplyRecyclerAdapter();

        page = 0;
        // Set before the request, so the callback and a request that is not sent see it.
        refresh = true;
        loadData();
    }

    private void setSupplyRecyclerAdapter() {
        // Each call makes a new adapter over the same list and replaces the RecyclerView's
        // adapter, so the click listener below is attached again as well.
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewCollection.setAdapter(supplyDemandRecyclerAdapter);

        supplyDemandRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Bundle bundle = new Bundle();
                // The tapped position is an index into supplyDemandBeanList, and that entry's id
                // goes to the details screen under the key "supplyId".
                bundle.putString("supplyId", supplyDemandBeanList.get(position).getId());
                UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so after page 0 the first load-more asks for page 1:
                // items 10 to 19 at 10 per page. A request that is not sent or fails lowers it
                // again.
                page++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A last-page response puts the layout into the no-more-data state; this lifts it
                // so load-more works again after the reload.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }

    /**
     * The two flags tell onResponse what the pending request was for: refresh replaces the list
     * and LoadMore appends to it. Every outcome of loadData sets both back to false.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Zero-based index of the page last asked for; loadData sends it as the page parameter.
     */
    private int page = 0;

    private void loadData() {
        Map<String, String> map_page = new HashMap<>();
        // With 10 per page, page 3 covers items 30 to 39 of the collection.
        map_page.put("size", "10");//每页条数
        map_page.put("page", "" + page);
        map_page.put("supplyType", "2");

        // With no network only a toast is shown. No request is made: the page is rolled back, the
        // flags cleared and both indicators closed as failed.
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
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/collect/mine"))
                .params(map_page).build().execute(new StringCallback() {
            // On failure a load-more's page is rolled back, both flags are cleared and both
            // indicators are closed as failed, whichever one was running.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                if (LoadMore) page--;
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                SupplyDemandListBean mSupplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                // Only code "000" updates the list. Any other code is handled as a failure.
                if ("000".equals(mSupplyDemandListBean.getCode())) {
                    List<SupplyDemandBean> supplyDemandBeanListTemporarily = mSupplyDemandListBean.getData().getContent();

                    if (supplyDemandRecyclerAdapter == null) {
                        setSupplyRecyclerAdapter();
                    }

                    // A refresh swaps the whole list for this page, so entries from later pages
                    // are dropped: 30 shown items become the 10 of page 0.
                    if (refresh) {
                        supplyDemandBeanList.clear();
                        supplyDemandBeanList.addAll(supplyDemandBeanListTemporarily);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }

                    if (LoadMore) {
                        // A load-more appends, so after page 0 and page 1 with 10 items each the
                        // list holds 20.
                        supplyDemandBeanList.addAll(supplyDemandBeanListTemporarily);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }

                    refresh = false;
                    LoadMore = false;

                    // Both indicators are finished because the handler does not record which one
                    // started the request.
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // After the last page, load-more stays off until onRefresh calls
                    // resetNoMoreData.
                    if (mSupplyDemandListBean.getData().isLast()) {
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

    /**
     * Another screen can post SupplyDemandRefreshBus to make this list reload; MAIN delivers it on
     * the UI thread, where autoRefresh shows the header and leads to onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected boolean registerEventBus() {
        // onEvent only receives SupplyDemandRefreshBus posts while the fragment is registered on
        // the event bus.
        return true;
    }
}
