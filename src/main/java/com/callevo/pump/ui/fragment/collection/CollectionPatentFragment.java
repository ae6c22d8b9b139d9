/*
 * Shows a paged list of patents from the /industryInformation/collect/mine endpoint as a
 * two-column grid, fifteen items per request, with pull-to-refresh and load-more from
 * SmartRefreshLayout. initData and onRefresh reset page to 0 and set refresh, while onLoadMore
 * advances page and sets LoadMore. loadData's callback reads those two flags to either replace or
 * extend patentBeanList, then clears them. Tapping an item passes a double-tap guard and a login
 * check, and then getPatentDetails fetches the detail and either opens PatentDetailsActivity or
 * shows a permission dialog. A PatentRefreshBus event restarts the list through autoRefresh.
 */
package com.callevo.pump.ui.fragment.collection;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.industry.patent.PatentRecyclerAdapter;
import com.callevo.pump.bus.PatentRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.industry.patent.PatentBean;
import com.callevo.pump.entity.industry.patent.PatentDetailsBean;
import com.callevo.pump.entity.industry.patent.PatentListBean;
import com.callevo.pump.ui.activity.industry.patent.PatentDetailsActivity;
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

public class CollectionPatentFragment extends BaseFragment {

    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Page index sent with each list request; the first page is 0. Only onLoadMore raises it, and
     * a failed load-more lowers it again, e.g. 2 becomes 3 and falls back to 2 if that request
     * fails.
     */
    private int page = 0;
    PatentRecyclerAdapter patentRecyclerAdapter;
    /**
     * Backs the adapter and is indexed by click position in getPatentDetails. It is created only
     * in setPatentRecyclerAdapter and is afterwards changed in place by clear and addAll, never
     * replaced.
     */
    List<PatentBean> patentBeanList;
    /**
     * Mode flags for the loadData callback: LoadMore appends the returned page and refresh
     * replaces the list. Every outcome of loadData sets both back to false.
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
        // Two columns, laid out vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initData() {
        // refresh must be set before loadData so the first response replaces the list. The adapter
        // is built right after the request is sent, and onResponse also builds it if it is still
        // missing.
        refresh = true;
        page = 0;
        loadData();
        setPatentRecyclerAdapter();
    }

    /**
     * 设置专利适配器
     */
    private void setPatentRecyclerAdapter() {
        if (patentBeanList == null) {
            patentBeanList = new ArrayList<>();
        }
        patentRecyclerAdapter = new PatentRecyclerAdapter(mActivity, patentBeanList);
        mRecyclerView.setAdapter(patentRecyclerAdapter);
        patentRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap that comes too soon after the previous one is ignored, so one tap does not
                // start two detail requests.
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
                getPatentDetails(position);//专利详情
            }
        });
    }

    /**
     * 获取专利详细信息
     */
    private void getPatentDetails(int position) {
        // position comes from the adapter click and is used directly as an index into
        // patentBeanList, so the list and the displayed items must stay in the same order.
        PatentBean patentBean = patentBeanList.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("patentId", patentBean.getId() + "");
        LogUtils.i(params.toString());
        // Without a network only a toast is shown and no request is made. The toast call is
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
            // The header is added only when a token exists, so a request without a login goes out
            // with no Authorization header.
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/industryInformation/getPatentDetail"));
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
                PatentDetailsBean patentDetailsBean = JSON.parseObject(response, PatentDetailsBean.class);
                // On code "000" the parsed detail and the patent id are passed to
                // PatentDetailsActivity. Any other code hands the same item and response to the
                // permission dialog.
                if ("000".equals(patentDetailsBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("patentDetailsBean", patentDetailsBean);
                    bundle.putString("patentId", patentBean.getId() + "");
                    UiManager.startActivity(mActivity, PatentDetailsActivity.class, bundle);
                } else {
                    SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                    setViewPermissionDialogUtils.setPatentDetailsViewPermissionDialog(patentBean, patentDetailsBean);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // One listener serves both gestures, and each one sets page and its own flag before
        // calling loadData.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a no-more-data state left by an earlier last page, so load-more works
                // again after a refresh.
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
     * 请求网络获取专利列表
     */
    private void loadData() {
        // The request reads page when it is built, so callers must set page and the mode flag
        // before calling this.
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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/industryInformation/collect/mine"))
                .params(params);
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("专利图纸列表" + e.toString());
                        // Same rollback as the offline path, e.g. a load-more that raised page
                        // from 1 to 2 leaves it at 1, so the next pull asks for page 2 again.
                        if (LoadMore) page--;
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("专利图纸列表" + response);
                        PatentListBean patentListBean = JSON.parseObject(response, PatentListBean.class);
                        // A non-success code (e.g. an expired login) carries no data: roll back as
                        // on an error.
                        if (!"000".equals(patentListBean.getCode())) {
                            if (LoadMore) page--;
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        // The items of the requested page; the following branches decide whether
                        // they replace or extend the list.
                        List<PatentBean> patentBeans = patentListBean.getData().getContent();
                        if (patentRecyclerAdapter == null) {
                            setPatentRecyclerAdapter();
                        }

                        // Normally only one flag is set: refresh swaps the whole list for this
                        // page, and LoadMore adds this page after the items already shown.
                        if (refresh) {
                            patentBeanList.clear();
                            patentBeanList.addAll(patentBeans);
                            patentRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            patentBeanList.addAll(patentBeans);
                            patentRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        // On success, whichever indicator is running is ended. If the server marks
                        // this page as the last, load-more stays disabled until onRefresh calls
                        // resetNoMoreData.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        if (patentListBean.getData().isLast()){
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
     * Each posted PatentRefreshBus calls autoRefresh, which runs the onRefresh listener and
     * reloads from page 0. With POSTING the handler runs on the posting thread, and because it
     * touches a view, the event has to be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PatentRefreshBus patentRefreshBus) {
        mSmartRefreshLayout.autoRefresh();
    }
}
