/*
 * Shows a paged list of industry summaries in a RecyclerView inside a pull-to-refresh layout, and
 * opens a details screen when an item is tapped. initData and the refresh and load-more callbacks
 * set the page number and a mode flag, then loadData fetches one page over HTTP. Its response
 * callback replaces or extends the shared summaryBeanList, which the adapter was given, and then
 * ends the indicators. A tap passes a double-click check and a login check, then requests that
 * item's detail and either starts the details activity or shows a permission dialog. A
 * SummaryRefreshBus event calls autoRefresh on the layout.
 */
package com.callevo.pump.ui.fragment.industry;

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
import com.callevo.pump.entity.industry.summary.SummaryBean;
import com.callevo.pump.entity.industry.summary.SummaryDetailsBean;
import com.callevo.pump.entity.industry.summary.SummaryListBean;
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

public class SummaryFragment extends BaseFragment {
    @BindView(R.id.id_recycler_view_drawing)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_drawing)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created once and afterwards only cleared and refilled in place, never reassigned, so the
     * object handed to the adapter stays the one holding the rows.
     */
    List<SummaryBean> summaryBeanList;
    SummaryRecyclerAdapter summaryRecyclerAdapter;
    /**
     * LoadMore and refresh tell the next list response whether to append or replace. Both are
     * cleared once a response or failure is handled, so a response with neither flag set leaves
     * the list unchanged.
     */
    boolean LoadMore = false;
    boolean refresh = false;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_summary;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        refresh = true;
        page = 0;
        loadData();
        // Runs right after loadData() starts its asynchronous request, so the adapter normally
        // exists before the response arrives; onResponse still builds it if it is missing.
        setSummaryRecyclerAdapter();
    }

    /**
     * The list is created only when null, so a repeat call keeps existing rows; each call attaches
     * a new adapter and registers the click listener on it.
     */
    private void setSummaryRecyclerAdapter() {
        if (summaryBeanList == null) {
            summaryBeanList = new ArrayList<>();
        }
        summaryRecyclerAdapter = new SummaryRecyclerAdapter(mActivity, summaryBeanList);
        mRecyclerView.setAdapter(summaryRecyclerAdapter);
        summaryRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                //总结详情
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // When the user is not logged in, the check returns false with the given message
                // and the tap is ignored.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }
                getSummaryDetails(position);
            }
        });
    }

    //总结详情
    private void getSummaryDetails(int position) {
        // The position indexes summaryBeanList directly, so it must follow the adapter's row
        // order.
        SummaryBean summaryBean = summaryBeanList.get(position);
        Map<String, String> params = new HashMap<>();
        // Appending "" turns the id into its string form, so an id of 42 is sent as "42".
        params.put("overviewId", summaryBean.getId() + "");
        LogUtils.i(params.toString());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewDetail"));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                SummaryDetailsBean summaryDetailsBean = JSON.parseObject(response, SummaryDetailsBean.class);
                // Only code "000" opens the screen: the tapped bean travels as a Serializable
                // extra and the data field, turned into a string, becomes the "url" extra.
                if ("000".equals(summaryDetailsBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("summaryBean", summaryBean);
                    bundle.putString("url", summaryDetailsBean.getData() + "");
                    UiManager.startActivity(mActivity, SummaryDetailsActivity.class, bundle);
                } else {
                    // Any other code hands the tapped bean and the whole response to the
                    // permission dialog instead of opening the screen.
                    new SetViewPermissionDialogUtils(mActivity).setSummaryDetailsViewPermissionDialog(summaryBean, summaryDetailsBean);
                }


            }
        });
    }

    @Override
    protected void initListener() {
        //上拉加载、下拉刷新监听
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request so it asks for the next page; every
                // failure path lowers it again.
                page++;
                // Set before loadData(), so that its no-network return and the callbacks see it.
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state left by an earlier last page, so load-more works
                // again after this refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();

            }
        });
    }

    /**
     * Page number sent with each list request; initData and onRefresh set it to 0, and each
     * load-more raises it by one.
     */
    private int page = 0;

    private void loadData() {
        Map<String, String> params = new HashMap<>();

        params.put("page", page + "");
        // Page size and status are the same for every request, so with size 15 a refresh followed
        // by one load-more shows up to 30 rows.
        params.put("size", "15");
        params.put("status", "1");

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
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewList"));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("概述列表" + e.toString());
                if (LoadMore) page--;
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("概述列表" + response);
                SummaryListBean summaryListBean = JSON.parseObject(response, SummaryListBean.class);
                // Only code "000" carries a page; any other code is ended like a failed request.
                if (!"000".equals(summaryListBean.getCode())) {
                    if (LoadMore) page--;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                    return;
                }
                // The content list is read without a null check, so a "000" response must carry
                // data with content.
                List<SummaryBean> content = summaryListBean.getData().getContent();
                if (summaryRecyclerAdapter == null) {
                    setSummaryRecyclerAdapter();
                }
                // Refresh replaces all rows and load-more appends: 15 rows after a refresh plus a
                // full page of 15 gives 30.
                if (refresh) {
                    summaryBeanList.clear();
                    summaryBeanList.addAll(content);
                    summaryRecyclerAdapter.notifyDataSetChanged();
                }
                if (LoadMore) {
                    summaryBeanList.addAll(content);
                    summaryRecyclerAdapter.notifyDataSetChanged();
                }
                // Both flags are cleared, so a response that arrives with neither set changes no
                // rows.
                refresh = false;
                LoadMore = false;
                // Both indicators are ended because either gesture may have started this request.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // On the last page, load-more is stopped until onRefresh resets the no-more-data
                // state.
                if (summaryListBean.getData().isLast()) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

        });
    }

    /**
     * POSTING delivers the event on the thread that posted it, and autoRefresh is called on that
     * same thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SummaryRefreshBus mEvent) {
        mSmartRefreshLayout.autoRefresh();
    }

}
