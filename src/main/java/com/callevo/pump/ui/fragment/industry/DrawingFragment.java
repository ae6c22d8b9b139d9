/*
 * Shows patents in a two-column grid that pages in fifteen items at a time from /drawing/getList,
 * and opens a drawing's details when one is tapped. initData and the refresh and load-more
 * listeners each set page and the refresh or LoadMore flag, then call loadData. Its callback
 * merges the returned page into drawingBeanList according to those flags and ends the
 * SmartRefreshLayout indicators. A tap passes a double-click guard and a login check, then fetches
 * /drawing/getDetail and either opens DrawingDetailsActivity or shows a permission dialog. A
 * DrawingRefreshBus event starts the same refresh path as a pull-down.
 */
package com.callevo.pump.ui.fragment.industry;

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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawingFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_drawing)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_drawing)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Every drawing loaded so far, in server order. It is created once in
     * setDrawingRecyclerAdapter and afterwards only cleared and appended to, and the click handler
     * indexes it by adapter position.
     */
    List<DrawingBean> drawingBeanList;
    DrawingRecyclerAdapter drawingRecyclerAdapter;

    /**
     * These flags tell the next list response how to merge. refresh replaces the list and LoadMore
     * appends to it. Both are cleared after every response, and when no request is sent.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Zero-based page index sent to the server. It is 0 for the first page, raised by one for each
     * load-more and lowered again when that load fails, so the next load-more asks for the same
     * page.
     */
    private int page = 0;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_drawing;
    }

    @Override
    protected void initView() {
        //GridLayoutManager是网格布局管理器,每行2列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        //设置GridLayoutManager相关属性
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        //设置RecyclerView的LayoutManager 属性
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Starts the first load as a refresh of page 0. The request goes out before the adapter
     * exists; the response handler creates the adapter if it is still missing, so this call order
     * does not lose the first page.
     */
    @Override
    protected void initData() {
        refresh = true;
        page = 0;
        // 加载图纸列表
        loadData();
        // 为图纸列表设置Adapter
        setDrawingRecyclerAdapter();
    }

    /**
     * Creates drawingBeanList only while it is null, so a second call keeps the items already
     * loaded. It then builds a new adapter over that list, attaches it to the grid and wires the
     * click handler.
     */
    private void setDrawingRecyclerAdapter() {

        if (drawingBeanList == null) {
            drawingBeanList = new ArrayList<>();
        }

        drawingRecyclerAdapter = new DrawingRecyclerAdapter(mActivity, drawingBeanList);
        mRecyclerView.setAdapter(drawingRecyclerAdapter);
        drawingRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 防止重复点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // Runs after the double-click guard, so a rapid repeat tap is dropped before the
                // login check is made. If the check fails, no detail request is sent.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    // 未登录则不继续
                    return;
                }

                // 获取图纸详情信息
                getDrawingDetails(position);

            }
        });


    }

    /**
     * position indexes drawingBeanList directly, so it matches the tapped cell only while the list
     * keeps the grid's order. The bean is held in a local so the response callback can still pass
     * it on if the list changes in the meantime.
     */
    private void getDrawingDetails(int position) {
        DrawingBean mDrawingBean = drawingBeanList.get(position);
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("drawingId", mDrawingBean.getId() + "");

        // 控制台打印请求参数
        LogUtils.i(mapParams.toString());

        // With no network, the tap only shows a toast and makes no request.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(),
                        "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder mGetBuilder = OkHttpUtils.get();
        // 判断有没有token,有则添加认证请求头
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The header is added only when a token exists; without one the detail request goes
            // out with no Authorization header.
            mGetBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        // 设置Get请求要访问的url地址,添加请求参数
        mGetBuilder.url(InterfaceUrl.getInterfaceUrl("/drawing/getDetail"));
        mGetBuilder.params(mapParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // 请求失败走这个方法
                LogUtils.i(e.toString());
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                // 请求成功走这个方法
                // 控制台打印请求结果
                LogUtils.i(response);

                DrawingDetailsBean drawingDetailsBean = JSON.parseObject(response, DrawingDetailsBean.class);


                // Code 000 opens DrawingDetailsActivity with the parsed bean and the drawing id in
                // a Bundle. Any other code shows the permission dialog with the tapped drawing and
                // the response, whatever the reason for that code.
                if ("000".equals(drawingDetailsBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("drawingDetailsBean", drawingDetailsBean);
                    bundle.putString("drawingId", mDrawingBean.getId() + "");
                    UiManager.startActivity(mActivity, DrawingDetailsActivity.class, bundle);
                }else {
                    // 权限不足弹框提醒
                    new SetViewPermissionDialogUtils(mActivity).setDrawingDetailsViewPermissionDialog(
                            mDrawingBean, drawingDetailsBean);
                }


            }
        });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Moves to the next zero-based page before the request; for example, after the
                // first page (0) this asks for page 1.
                page++;
                // Set before loadData(), so that its no-network return and the callbacks see it.
                LoadMore = true;
                loadData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears any no-more-data state left by finishLoadMoreWithNoMoreData, so load-more
                // works again once the list restarts at page 0.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();

            }
        });
    }


    /**
     * Sends one list request for the current page and leaves the merge to the callback, which
     * reads refresh and LoadMore only when the response arrives. Callers must therefore set page
     * and one flag before calling.
     */
    private void loadData() {

        Map<String, String> mapParams = new HashMap<>();
        // Page n asks for the (n+1)th block of fixed size 15, so page 2 holds the third block.
        mapParams.put("page", page + "");
        mapParams.put("size", "15");
        mapParams.put("status", "1");

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(),
                        "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nothing was requested: undo the load-more page and end both indicators as failed.
            if (LoadMore) page--;
            refresh = false;
            LoadMore = false;
            // Both indicators are ended because this path does not check which one started the
            // load.
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
            return;
        }

        GetBuilder mGetBuilder = OkHttpUtils.get();
        // 判断有没有token,有则添加认证请求头
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mGetBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        // 设置Get请求要访问的url地址,添加请求参数
        mGetBuilder.url(InterfaceUrl.getInterfaceUrl("/drawing/getList")).params(mapParams);
        mGetBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // 请求失败走这个方法
                // 控制台打印错误信息
                LogUtils.i("图纸列表" + e.toString());
                // Undoing the page step lets the next load-more retry the same page; a failed
                // request for page 3 leaves page at 2.
                if (LoadMore) page--;
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false); // 传入false表示加载失败
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                // 请求成功走这个方法
                // 控制台打印请求结果

                LogUtils.i("专利列表" + response);

                DrawingListBean drawingListBean = JSON.parseObject(response, DrawingListBean.class);
                // Only code "000" carries a page; any other code is ended like a failed request.
                if (!"000".equals(drawingListBean.getCode())) {
                    if (LoadMore) page--;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                    return;
                }
                List<DrawingBean> content = drawingListBean.getData().getContent();

                // 为图纸列表绑定适配器
                if (drawingRecyclerAdapter == null) {
                    // Covers a response that arrives before initData has created the adapter.
                    setDrawingRecyclerAdapter();
                }

                // 刷新
                if (refresh) {
                    // Clears and refills the same list object instead of replacing it, so the
                    // object handed to the adapter stays the one that is updated.
                    drawingBeanList.clear();
                    drawingBeanList.addAll(content);
                    drawingRecyclerAdapter.notifyDataSetChanged();
                }
                // 加载更多
                if (LoadMore) {
                    // New items go after the existing ones, so earlier positions, and the indexes
                    // clicks use, stay the same.
                    drawingBeanList.addAll(content);
                    drawingRecyclerAdapter.notifyDataSetChanged();
                }

                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(true); // 传入true表示加载成功
                // Both indicators end as successful, whichever one started the load. If the server
                // marks this page as the last, load-more stays off until onRefresh resets it.
                mSmartRefreshLayout.finishLoadMore(true);
                //判断是不是最后一页
                if (drawingListBean.getData().isLast())
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();// 没有更多数据了
            }
        });
    }

    /**
     * 刷新图纸列表
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DrawingRefreshBus event) {
        // autoRefresh shows the refresh header and runs the onRefresh listener, so each event
        // reloads from page 0. This handler runs on the thread that posted the event.
        mSmartRefreshLayout.autoRefresh();
    }

}
