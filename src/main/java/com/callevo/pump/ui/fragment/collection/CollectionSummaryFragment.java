/*
 * Shows a paged list of industry overviews from the /IndustryOverview/collect/mine endpoint as a
 * single vertical column, fifteen items per request, with pull-to-refresh and load-more from
 * SmartRefreshLayout. initData and onRefresh reset page to 0 and set refresh, and onLoadMore
 * advances page and sets LoadMore. loadData's callback uses those flags to replace or extend
 * summaryBeanList, then clears them. Tapping an item passes a double-tap guard and a login check
 * before getSummaryDetails requests the detail. That request either opens SummaryDetailsActivity
 * with a url from the response or shows a permission dialog. A SummaryRefreshBus event restarts
 * the list through autoRefresh.
 */
package com.callevo.pump.ui.fragment.collection;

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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionSummaryFragment extends BaseFragment {

    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Page index sent with each list request, starting at 0. Only onLoadMore raises it, and a
     * failed load-more lowers it again, e.g. 3 becomes 4 and returns to 3 if that request fails.
     */
    private int page = 0;
    SummaryRecyclerAdapter summaryRecyclerAdapter;
    /**
     * Backs the adapter and is indexed by click position in getSummaryDetails. It is created only
     * in setSummaryRecyclerAdapter and later changed in place by clear and addAll, never replaced.
     */
    List<SummaryBean> summaryBeanList;
    /**
     * Mode flags read by the loadData callback: LoadMore appends the returned page and refresh
     * replaces the list. Every outcome of loadData resets both to false.
     */
    boolean LoadMore = false;
    boolean refresh = false;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // One item per row, laid out vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // refresh is set before loadData so the first response replaces the list. The adapter is
        // built right after the request is sent, and onResponse builds it as well if it is still
        // missing.
        refresh = true;
        page = 0;
        loadData();
        setSummaryRecyclerAdapter();
    }

    /**
     * 设置概述适配器
     */
    private void setSummaryRecyclerAdapter() {
        if (summaryBeanList == null) {
            summaryBeanList = new ArrayList<>();
        }
        summaryRecyclerAdapter = new SummaryRecyclerAdapter(mActivity, summaryBeanList);
        mRecyclerView.setAdapter(summaryRecyclerAdapter);
        summaryRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap that comes too soon after the previous one is ignored, so one tap does not
                // send two detail requests.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                //判断登录
                boolean loginBoolean = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。");
                // Stops when againJudgeLogin returns false, so no detail request is made without a
                // login.
                if (!loginBoolean) {
                    return;
                }
                getSummaryDetails(position);//概述详情
            }
        });
    }

    /**
     * 获取概述详情
     * @param position 哪一个
     */
    private void getSummaryDetails(int position) {
        // position from the click is used directly as an index into summaryBeanList, so the list
        // and the displayed items must stay in the same order.
        SummaryBean summaryBean = summaryBeanList.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("overviewId", summaryBean.getId() + "");
        LogUtils.i(params.toString());
        // Without a network only a toast is shown and no request is sent. The toast call is
        // guarded so that a failure in it is only printed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder getBuilder = OkHttpUtils.get();
        //判空登录
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The header is added only when a token exists, so a request without a login carries
            // no Authorization header.
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewDetail"));
        getBuilder.params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                SummaryDetailsBean summaryDetailsBean = JSON.parseObject(response, SummaryDetailsBean.class);
                // On code "000" the clicked item and the response data, turned into a string, are
                // passed to SummaryDetailsActivity as summaryBean and url. Any other code sends
                // the item and the response to the permission dialog.
                if ("000".equals(summaryDetailsBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("summaryBean", summaryBean);
                    bundle.putString("url", summaryDetailsBean.getData() + "");
                    UiManager.startActivity(mActivity, SummaryDetailsActivity.class, bundle);
                } else {
                    SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                    setViewPermissionDialogUtils.setSummaryDetailsViewPermissionDialog(summaryBean, summaryDetailsBean);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // One listener handles both gestures, and each sets page and its own flag before calling
        // loadData.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a no-more-data state from an earlier last page, so load-more works again
                // after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                // Set before the request, so the response callback and a request that is not
                // sent see it.
                refresh = true;
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // Set before the request, so a request that is not sent or fails rolls the page
                // back by it.
                LoadMore = true;
                loadData();
            }
        });
    }

    /**
     * 请求网络，获取概览列表
     */
    private void loadData() {
        // page is read here when the request is built, so callers must update page and the mode
        // flag before the call.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", "15");
        params.put("status", "1");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No request is sent: the page is rolled back and both indicators end as failed.
            if (LoadMore) page--;
            refresh = false;
            LoadMore = false;
            // Both indicators are finished because this path does not know which gesture started
            // it.
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
            return;
        }

        GetBuilder getBuilder = OkHttpUtils.get();
        //判空登录
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/collect/mine"))
                .params(params);
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("概述列表" + e.toString());
                        // Same rollback as the offline path, e.g. a load-more that raised page
                        // from 0 to 1 leaves it at 0, so the next pull asks for page 1 again.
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
                        // A non-success code (e.g. an expired login) carries no data: roll back as
                        // on an error.
                        if (!"000".equals(summaryListBean.getCode())) {
                            if (LoadMore) page--;
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        // The items of the requested page; the branches below decide whether they
                        // replace or extend the list.
                        List<SummaryBean> summaryBeans = summaryListBean.getData().getContent();
                        if (summaryRecyclerAdapter == null) {
                            setSummaryRecyclerAdapter();
                        }

                        // Normally only one flag is set: refresh swaps the whole list for this
                        // page, and LoadMore adds this page after the items already shown.
                        if (refresh) {
                            summaryBeanList.clear();
                            summaryBeanList.addAll(summaryBeans);
                            summaryRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            summaryBeanList.addAll(summaryBeans);
                            summaryRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        // On success, whichever indicator is running is ended. If the server marks
                        // this page as the last, load-more stays off until onRefresh calls
                        // resetNoMoreData.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        if (summaryListBean.getData().isLast()){
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Each posted SummaryRefreshBus calls autoRefresh, which runs the onRefresh listener and
     * reloads from page 0. POSTING runs this on the posting thread, so since it touches a view,
     * the event must be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SummaryRefreshBus summaryRefreshBus) {
        mSmartRefreshLayout.autoRefresh();
    }
}
