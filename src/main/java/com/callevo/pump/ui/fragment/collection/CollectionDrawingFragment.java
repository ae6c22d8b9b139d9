/*
 * Shows the drawings returned by the drawing collect endpoint in a two-column grid with
 * pull-to-refresh and load-more, 15 per page. Paging follows the same pattern as the demand list.
 * onRefresh and onLoadMore set page and a flag, and loadData sends the request. The callback then
 * replaces or appends drawingBeanList and clears the flags, and any failure undoes a load-more
 * page bump. A tap first passes a double-click check and a login check, then fetches that
 * drawing's details. Code "000" opens the details screen, and any other code passes the drawing
 * and the response to a permission dialog. A DrawingRefreshBus event restarts from page 0.
 */
package com.callevo.pump.ui.fragment.collection;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.industry.drawing.DrawingRecyclerAdapter;
import com.callevo.pump.bus.DrawingRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.industry.drawing.DrawingBean;
import com.callevo.pump.entity.industry.drawing.DrawingDetailsBean;
import com.callevo.pump.entity.industry.drawing.DrawingListBean;
import com.callevo.pump.ui.activity.industry.drawing.DrawingDetailsActivity;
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

public class CollectionDrawingFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * True while a load-more request is pending. Failure paths use it to undo the page increment.
     */
    boolean LoadMore = false;
    /**
     * True while a first-page request is pending. A successful response then replaces the list
     * rather than appending to it.
     */
    boolean refresh = false;
    /**
     * Page index sent with each request, starting at 0. onLoadMore bumps it before requesting, for
     * example from 0 to 1 for the second batch of 15.
     */
    private int page = 0;
    /**
     * Created in setDrawingRecyclerAdapter, so it stays null until the adapter is first set. The
     * callback, the click handler and getDrawingDetails all read it.
     */
    List<DrawingBean> drawingBeanList;
    DrawingRecyclerAdapter drawingRecyclerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Two-column grid that scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initData() {
        // The request is sent before the adapter is set up. The offline branch of loadData touches
        // neither the list nor the adapter, and the response callback creates the adapter itself
        // if it is still null.
        refresh = true;
        page = 0;
        loadData();
        setDrawingRecyclerAdapter();
    }

    private void setDrawingRecyclerAdapter() {
        // An existing list is kept on a later call, so rows already loaded survive when the
        // adapter is recreated.
        if (drawingBeanList==null){
            drawingBeanList = new ArrayList<>();
        }
        drawingRecyclerAdapter = new DrawingRecyclerAdapter(mActivity, drawingBeanList);
        mRecyclerView.setAdapter(drawingRecyclerAdapter);
        drawingRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps in quick succession are dropped before any request is sent.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Stops here unless the login check passes, so details are only requested after it
                // succeeds.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }
                getDrawingDetails(position);
            }
        });
    }

    /**
     * Fetches one drawing's details by id and routes on the response code. The bean is taken from
     * the list before the request, so the callback still refers to the tapped drawing even if the
     * list changes meanwhile.
     */
    private void getDrawingDetails(int position) {
        DrawingBean drawingBean = drawingBeanList.get(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("drawingId", drawingBean.getId() + "");
        LogUtils.i(map.toString());
        // Offline, only a toast is shown and nothing opens.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            GetBuilder getBuilder = OkHttpUtils.get();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            getBuilder.url(InterfaceUrl.getInterfaceUrl("/drawing/getDetail"));
            getBuilder.params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i(e.toString());
                    ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i(response);
                    DrawingDetailsBean drawingDetailsBean = JSON.parseObject(response, DrawingDetailsBean.class);
                    // Code "000" opens the details screen. Any other code shows the
                    // view-permission dialog for the same drawing, with the parsed response.
                    if ("000".equals(drawingDetailsBean.getCode())) {
                        Bundle bundle = new Bundle();
                        // The whole parsed response is passed as a Serializable extra, and the id
                        // is passed separately as a string.
                        bundle.putSerializable("drawingDetailsBean", drawingDetailsBean);
                        bundle.putString("drawingId", drawingBean.getId()+"");
                        UiManager.startActivity(mActivity, DrawingDetailsActivity.class,bundle);
                    } else {
                        SetViewPermissionDialogUtils dialogUtils = new SetViewPermissionDialogUtils(mActivity);
                        dialogUtils.setDrawingDetailsViewPermissionDialog(drawingBean, drawingDetailsBean);
                    }

                }
            });
        }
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


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Sends page, size and status as query parameters. Results show only through the flags,
     * drawingBeanList and the refresh layout's indicators.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "15");
        map.put("status", "1");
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
            // The Authorization header is added only when a token is stored.
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            getBuilder.url(InterfaceUrl.getInterfaceUrl("/drawing/collect/mine")).params(map);
            getBuilder.build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i("收藏图纸列表" + e.toString());
                            // A transport error rolls back like the offline branch. For example, a
                            // load-more that moved page from 1 to 2 and then failed leaves page at
                            // 1.
                            if (LoadMore) page--;
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i("收藏图纸列表" + response);
                            DrawingListBean drawingListBean = JSON.parseObject(response, DrawingListBean.class);
                            // A non-success code (e.g. an expired login) carries no data: roll
                            // back as on an error.
                            if (!"000".equals(drawingListBean.getCode())) {
                                if (LoadMore) page--;
                                refresh = false;
                                LoadMore = false;
                                mSmartRefreshLayout.finishRefresh(false);
                                mSmartRefreshLayout.finishLoadMore(false);
                                return;
                            }
                            List<DrawingBean> drawingBeans = drawingListBean.getData().getContent();
                            // Builds the adapter if it is missing, which also creates
                            // drawingBeanList if it was still null before the rows are written.
                            if (drawingRecyclerAdapter == null) {
                                setDrawingRecyclerAdapter();
                            }
                            // A refresh replaces every row with the returned page.
                            if (refresh) {
                                drawingBeanList.clear();
                                drawingBeanList.addAll(drawingBeans);
                                drawingRecyclerAdapter.notifyDataSetChanged();
                            }
                            // A load-more appends the returned page after the existing rows.
                            if (LoadMore) {
                                drawingBeanList.addAll(drawingBeans);
                                drawingRecyclerAdapter.notifyDataSetChanged();
                            }
                            // Both flags are cleared and both indicators are finished as
                            // successful, whichever gesture started the request.
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // On the last page the footer enters its no-more-data state until
                            // onRefresh calls resetNoMoreData.
                            if (drawingListBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

            );
        }
    }

    /**
     * Called on the posting thread. It asks the layout to start a refresh, which reloads page 0
     * through onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DrawingRefreshBus drawingRefreshBus){
        mSmartRefreshLayout.autoRefresh();
    }
}
