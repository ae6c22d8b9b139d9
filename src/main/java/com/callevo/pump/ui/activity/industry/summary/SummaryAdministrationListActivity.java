/*
 * Shows a paged list of industry overviews that can be filtered by status, and opens a detail
 * screen when an item is tapped. initData starts the first request and attaches the adapter to
 * summaryBeanList. Pull-down, pull-up, a status choice in the popup and a SummaryRefreshBus event
 * all lead back to loadData. loadData works from page and the refresh and LoadMore flags: refresh
 * replaces the list, LoadMore appends to it, and each outcome clears both flags and finishes both
 * indicators. Tapping an item first fetches its detail, and the reply code decides between opening
 * SummaryAdministrationDetailsActivity and showing a permission dialog.
 */
package com.callevo.pump.ui.activity.industry.summary;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.industry.summary.SummaryAdministrationRecyclerAdapter;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.bus.SummaryRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.industry.summary.SummaryBean;
import com.callevo.pump.entity.industry.summary.SummaryDetailsBean;
import com.callevo.pump.entity.industry.summary.SummaryListBean;
import com.callevo.pump.utlis.CheckLoginDialog;
import com.callevo.pump.utlis.SetViewPermissionDialogUtils;
import com.callevo.pump.view.TitleBuilderView;
import com.callevo.pump.view.popup.SelectionStatePopupWindow;
import com.radish.framelibrary.base.BaseApplication;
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

public class SummaryAdministrationListActivity extends MyBaseActivity implements View.OnClickListener, SelectionStatePopupWindow.OnSelectionStatePopClickListener {

    @BindView(R.id.id_tv_select_selection_state)
    TextView mTvSelectSelectionState;
    @BindView(R.id.id_iv_select_selection_state)
    ImageView mIvSelectSelectionState;
    @BindView(R.id.id_recycler_view_summary)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_summary)
    SmartRefreshLayout mSmartRefreshLayout;

    private SelectionStatePopupWindow selectionStatePopupWindow;

    /**
     * Set by onLoadMore and cleared when a request ends; while it is true, a failed or refused
     * request decrements page so the next pull asks for the same page again.
     */
    boolean LoadMore = false;
    /**
     * Set for the first load and for pull-to-refresh; on a successful reply it makes the page
     * replace the whole list.
     */
    boolean refresh = false;
    /**
     * Zero-based page index sent as "page"; for example, after two pull-ups it is 2, and a refresh
     * puts it back to 0.
     */
    private int page = 0;
    /**
     * Status filter sent with every list request: empty for all, or "1" or "0" as chosen in the
     * popup.
     */
    private String status = "";

    SummaryAdministrationRecyclerAdapter summaryAdministrationRecyclerAdapter;
    /**
     * The adapter's backing list, changed in place with clear and addAll so the adapter keeps
     * seeing this same instance; getSummaryDetails indexes it by adapter position.
     */
    List<SummaryBean> summaryBeanList;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIvSelectSelectionState.setImageResource(R.mipmap.icon_arrow_solid_down);
        // The popup takes the arrow image, and its selections come back through
        // OnSelectionStatePopClickListener.
        selectionStatePopupWindow = new SelectionStatePopupWindow(mActivity, mIvSelectSelectionState);

        setTabLayoutView();
    }

    private void setTabLayoutView() {
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("概述管理")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The first load is treated as a refresh, so its reply fills the list instead of
        // appending.
        refresh = true;
        page = 0;
        loadData();

        // The adapter is attached after the request has started; onResponse also creates it if it
        // is still null when the reply arrives.
        setSummaryRecyclerAdapter();
    }

    private void setSummaryRecyclerAdapter() {
        // An existing list is kept so the adapter and the later clear/addAll calls share one
        // instance.
        if (summaryBeanList == null) {
            summaryBeanList = new ArrayList<>();
        }
        summaryAdministrationRecyclerAdapter = new SummaryAdministrationRecyclerAdapter(mActivity, summaryBeanList);
        mRecyclerView.setAdapter(summaryAdministrationRecyclerAdapter);
        // A tap is dropped if it is a double click or the user is not logged in; otherwise the
        // detail request runs.
        summaryAdministrationRecyclerAdapter.setOnItemClickListener((v, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                return;
            }
            getSummaryDetails(position);
        });
    }

    /**
     * Sends a GET with the tapped item's id as overviewId. On code "000" it opens the details
     * screen with the id and the parsed detail in a bundle; any other code hands the bean and the
     * reply to the permission dialog. summaryBean is read before the request so the callback uses
     * the item that was tapped.
     */
    private void getSummaryDetails(int position) {
        SummaryBean summaryBean = summaryBeanList.get(position);
        Map<String, String> param = new HashMap<>();
        param.put("overviewId", summaryBean.getId() + "");

        LogUtils.i(param.toString());

        Context context = BaseApplication.getInstance();
        if (!NetUtils.isNetAvailable(context)) {
            try {
                ToastUtil.showLong(context, "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        //创建OkHttpUtils请求
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists; without one the request goes
        // out with no header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewDetail"));
        builder.params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "网络不可用，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                SummaryDetailsBean summaryDetailsBean = JSON.parseObject(response, SummaryDetailsBean.class);
                if ("000".equals(summaryDetailsBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("overviewId", summaryBean.getId() + "");
                    bundle.putSerializable("summaryDetailsBean", summaryDetailsBean);
                    UiManager.startActivity(mActivity, SummaryAdministrationDetailsActivity.class, bundle);
                } else {
                    new SetViewPermissionDialogUtils(mActivity).setSummaryDetailsViewPermissionDialog(summaryBean, summaryDetailsBean);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        selectionStatePopupWindow.setSelectionStatePopClickListener(this);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Together with LoadMore, this makes the next response append a page instead of
                // replacing the list.
                page++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that isLast set on an earlier last page, so
                // pull-up works again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }

    /**
     * Requests one page of 15 items with the current page and status and applies the reply
     * according to the refresh and LoadMore flags.
     */
    private void loadData() {
        Map<String, String> param = new HashMap<>();
        param.put("page", page + "");
        param.put("size", "15");
        param.put("status", status);


        Context context = BaseApplication.getInstance();
        // Without a network only a toast is shown and no request is made; the page and flags go
        // back as after a failed request.
        if (!NetUtils.isNetAvailable(context)) {
            try {
                ToastUtil.showLong(context, "网络不可用，请检查网络");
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

        //创建OkHttpUtils请求
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewList"));
        builder.params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                LogUtils.i("概述列表" + e.toString());
                // The page and flags go back, and both are finished as failed so whichever
                // indicator is running stops.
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
                // A reply other than "000" carries no page: the same as a failed request.
                if (!"000".equals(summaryListBean.getCode())) {
                    if (LoadMore) page--;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                    return;
                }
                // The list is read only after the code check, because a refused reply is not
                // expected to carry data.
                List<SummaryBean> summaryBeans = summaryListBean.getData().getContent();

                if (summaryAdministrationRecyclerAdapter == null) {
                    setSummaryRecyclerAdapter();
                }

                if (refresh) {
                    summaryBeanList.clear();
                    summaryBeanList.addAll(summaryBeans);
                    summaryAdministrationRecyclerAdapter.notifyDataSetChanged();
                }

                if (LoadMore) {
                    summaryBeanList.addAll(summaryBeans);
                    summaryAdministrationRecyclerAdapter.notifyDataSetChanged();
                }
                refresh = false;
                LoadMore = false;
                // Both indicators are finished because the code does not track which one started
                // this request.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);


                // On the last page pull-up is disabled until onRefresh calls resetNoMoreData.
                if (summaryListBean.getData().isLast()) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_summary_administration_list;
    }


    /**
     * Toggles the status popup: shows it under the row, offset by 1 vertically, or dismisses it if
     * it is already open.
     */
    @OnClick(R.id.id_rl_select_selection_state)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_rl_select_selection_state:
                if (!selectionStatePopupWindow.isShowing()) {
                    selectionStatePopupWindow.show(view, 0, 1);
                } else {
                    selectionStatePopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the title bar's back image click, registered in initTitle, and closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the chosen label to status: "全部" to empty, "启用" to "1", "屏蔽" to "0". Any other label
     * leaves status unchanged. autoRefresh then runs onRefresh, which reloads page 0 with the new
     * filter.
     */
    @Override
    public void OnSelectionStatePopClickListener(String condition, String time) {
        mTvSelectSelectionState.setText(condition);
        if ("全部".equals(condition)) {
            status = "";
        } else if ("启用".equals(condition)) {
            status = "1";
        } else if ("屏蔽".equals(condition)) {
            status = "0";
        }
        selectionStatePopupWindow.dismiss();
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * A SummaryRefreshBus post reloads the list from page 0. POSTING runs this on the poster's
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SummaryRefreshBus event) {
        mSmartRefreshLayout.autoRefresh();
    }
}
