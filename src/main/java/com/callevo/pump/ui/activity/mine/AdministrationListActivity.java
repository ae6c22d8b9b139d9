/*
 * One screen serves four entry kinds. The "type" extra picks the adapter, title, list path, bean
 * class and details route, and any value other than drawing, patent or book falls to supply.
 * loadData fetches pages of 15 with the current status filter into beanList and idList, two lists
 * filled side by side so that one position names the same entry in both. The status popup, pull to
 * refresh and the four refresh events all reload from page 0 through autoRefresh, while load-more
 * asks for the next page.
 */
package com.callevo.pump.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.pump.R;
import com.callevo.pump.adapter.industry.book.BookAdministrationRecyclerAdapter;
import com.callevo.pump.adapter.industry.drawing.DrawingAdministrationRecyclerAdapter;
import com.callevo.pump.adapter.industry.patent.PatentAdministrationRecyclerAdapter;
import com.callevo.pump.adapter.supply.SupplyDemandRecyclerAdapter;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.bus.BookRefreshBus;
import com.callevo.pump.bus.DrawingRefreshBus;
import com.callevo.pump.bus.PatentRefreshBus;
import com.callevo.pump.bus.SupplyDemandRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.industry.book.BookBean;
import com.callevo.pump.entity.industry.book.BookDetailsBean;
import com.callevo.pump.entity.industry.drawing.DrawingBean;
import com.callevo.pump.entity.industry.drawing.DrawingDetailsBean;
import com.callevo.pump.entity.industry.patent.PatentBean;
import com.callevo.pump.entity.industry.patent.PatentDetailsBean;
import com.callevo.pump.entity.supply.SupplyDemandBean;
import com.callevo.pump.ui.activity.industry.book.BookDetailsActivity;
import com.callevo.pump.ui.activity.industry.drawing.DrawingAdministrationDetailsActivity;
import com.callevo.pump.ui.activity.industry.patent.PatentAdministrationDetailsActivity;
import com.callevo.pump.ui.activity.supply.SupplyDemandAdministrationDetailsActivity;
import com.callevo.pump.utlis.SetViewPermissionDialogUtils;
import com.callevo.pump.view.TitleBuilderView;
import com.callevo.pump.view.popup.SelectionStatePopupWindow;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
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
 * Administration list of drawings, patents, books or supply/demand posts (extra "type"), in the
 * form of SummaryAdministrationListActivity: status filter, refresh and load-more, and a row that
 * opens the entry's administration details.
 */
public class AdministrationListActivity extends MyBaseActivity implements View.OnClickListener, SelectionStatePopupWindow.OnSelectionStatePopClickListener {

    /**
     * Expected values of the "type" extra. Checks are written as constant.equals(type), so a null
     * type does not throw and takes the supply branch.
     */
    public static final String DRAWING = "drawing";
    public static final String PATENT = "patent";
    public static final String BOOK = "book";
    public static final String SUPPLY = "supply";

    private String type;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvSelectSelectionState;
    private SelectionStatePopupWindow selectionStatePopupWindow;
    /**
     * Concrete adapter chosen by type in initView; it is used raw, since the element type varies.
     */
    private BaseRecyclerViewAdapter adapter;
    /**
     * Holds beans of the class beanClass returns. The adapter gets this same list through a raw
     * cast, so it is changed in place and never replaced.
     */
    private final List<Object> beanList = new ArrayList<>();
    /**
     * Parallel to beanList: ids come from each JSON item's "id" and are cleared and appended
     * together with the beans, so index i matches in both.
     */
    private final List<String> idList = new ArrayList<>();
    /**
     * Zero-based page index sent as "page"; 0 means the list is rebuilt from scratch.
     */
    private int page = 0;
    /**
     * Empty means no filter; the popup sets "1" for enabled and "0" for shielded.
     */
    private String status = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_summary_administration_list;
    }

    @Override
    protected boolean registerEventBus() {
        // Needed so the @Subscribe methods below receive the refresh events.
        return true;
    }

    @Override
    protected void initBundle() {
        // initView and initTitle both branch on type, so it has to be set before either runs.
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout_summary);
        mTvSelectSelectionState = findViewById(R.id.id_tv_select_selection_state);
        ImageView arrow = findViewById(R.id.id_iv_select_selection_state);
        arrow.setImageResource(R.mipmap.icon_arrow_solid_down);
        selectionStatePopupWindow = new SelectionStatePopupWindow(mActivity, arrow);
        findViewById(R.id.id_rl_select_selection_state).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.id_recycler_view_summary);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        if (DRAWING.equals(type)) {
            adapter = new DrawingAdministrationRecyclerAdapter(mActivity, (List) beanList);
        } else if (PATENT.equals(type)) {
            adapter = new PatentAdministrationRecyclerAdapter(mActivity, (List) beanList);
        } else if (BOOK.equals(type)) {
            adapter = new BookAdministrationRecyclerAdapter(mActivity, (List) beanList);
        } else {
            // Supply and every unrecognised type end up here.
            adapter = new SupplyDemandRecyclerAdapter(mActivity, (List) beanList);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> {
            // Double taps are ignored, since each tap would start its own detail request and
            // screen.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                openDetails(position);
            }
        });
    }

    @Override
    protected void initTitle() {
        // This nested choice mirrors initView, so unknown types get the supply title.
        String title = DRAWING.equals(type) ? "图纸管理" : PATENT.equals(type) ? "专利管理" : BOOK.equals(type) ? "书籍管理" : "供求管理";
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(title)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {
        // The popup reports a chosen condition through OnSelectionStatePopClickListener below.
        selectionStatePopupWindow.setSelectionStatePopClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before loading, so the request asks for the page after the last one
                // shown.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that a last page set, so load-more works again
                // after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
            }
        });
    }

    /**
     * Must agree with beanClass and with the adapter choice for the same type, or items are parsed
     * into the wrong class.
     */
    private String listPath() {
        if (DRAWING.equals(type)) {
            return "/drawing/getList";
        } else if (PATENT.equals(type)) {
            return "/industryInformation/getIndustryPatentList";
        } else if (BOOK.equals(type)) {
            return "/industryBook/getIndustryBooksList";
        }
        return "/supply/getList";
    }

    private Class<?> beanClass() {
        if (DRAWING.equals(type)) {
            return DrawingBean.class;
        } else if (PATENT.equals(type)) {
            return PatentBean.class;
        } else if (BOOK.equals(type)) {
            return BookBean.class;
        }
        return SupplyDemandBean.class;
    }

    private GetBuilder request(String path, Map<String, String> params) {
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(path)).params(params);
        return builder;
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", "15");
        // An empty status is still sent, as an empty parameter.
        params.put("status", status);
        // The loaded page replaces the list when it is the first one and extends it otherwise.
        int loadedPage = page;
        // The callback reads loadedPage, not page, because a refresh or load-more can change page
        // before this reply arrives.
        request(listPath(), params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // One callback serves both refresh and load-more, so both are finished; false
                // marks the attempt as failed.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // Parsed as a generic object rather than a typed page bean, so one path serves all
                // four kinds.
                JSONObject data = JSON.parseObject(response).getJSONObject("data");
                if (loadedPage == 0) {
                    beanList.clear();
                    idList.clear();
                }
                // Example: page 0 with 15 items leaves 15 rows; page 1 with 7 items and last true
                // gives 22 rows and turns load-more off.
                for (int i = 0; i < data.getJSONArray("content").size(); i++) {
                    JSONObject item = data.getJSONArray("content").getJSONObject(i);
                    // Each item is converted to the type's bean class, the class that openDetails
                    // later casts back to.
                    beanList.add(item.toJavaObject(beanClass()));
                    idList.add(item.getString("id"));
                }
                adapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // getBooleanValue gives false when the key is missing, so load-more stays
                // available.
                if (data.getBooleanValue("last")) {
                    // After this, load-more no longer fires until a refresh resets it.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void openDetails(int position) {
        // position comes from the adapter click and indexes both parallel lists.
        String entryId = idList.get(position);
        Bundle bundle = new Bundle();
        // Supply posts skip the detail request; only supplyId is passed on.
        if (SUPPLY.equals(type)) {
            bundle.putString("supplyId", entryId);
            UiManager.startActivity(mActivity, SupplyDemandAdministrationDetailsActivity.class, bundle);
            return;
        }
        // Supply has already returned above, so book is the fallback for key and path.
        String key = DRAWING.equals(type) ? "drawingId" : PATENT.equals(type) ? "patentId" : "bookId";
        String path = DRAWING.equals(type) ? "/drawing/getDetail" : PATENT.equals(type) ? "/industryInformation/getPatentDetail" : "/industryBook/getIndustryBooksDetail";
        Map<String, String> params = new HashMap<>();
        params.put(key, entryId);
        request(path, params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed detail request only logs, and nothing opens.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // The id goes into the bundle under the same key used in the request.
                bundle.putString(key, entryId);
                SetViewPermissionDialogUtils permissionDialog = new SetViewPermissionDialogUtils(mActivity);
                if (DRAWING.equals(type)) {
                    DrawingDetailsBean details = JSON.parseObject(response, DrawingDetailsBean.class);
                    // A "000" code opens the administration details with the parsed bean; any
                    // other code hands the list bean and the reply to the permission dialog.
                    if ("000".equals(details.getCode())) {
                        bundle.putSerializable("drawingDetailsBean", details);
                        UiManager.startActivity(mActivity, DrawingAdministrationDetailsActivity.class, bundle);
                    } else {
                        // The cast holds because beanList items were built from beanClass for the
                        // same type.
                        permissionDialog.setDrawingDetailsViewPermissionDialog((DrawingBean) beanList.get(position), details);
                    }
                } else if (PATENT.equals(type)) {
                    PatentDetailsBean details = JSON.parseObject(response, PatentDetailsBean.class);
                    if ("000".equals(details.getCode())) {
                        bundle.putSerializable("patentDetailsBean", details);
                        UiManager.startActivity(mActivity, PatentAdministrationDetailsActivity.class, bundle);
                    } else {
                        permissionDialog.setPatentDetailsViewPermissionDialog((PatentBean) beanList.get(position), details);
                    }
                } else {
                    BookDetailsBean details = JSON.parseObject(response, BookDetailsBean.class);
                    if ("000".equals(details.getCode())) {
                        bundle.putSerializable("bookDetailsBean", details);
                        // Books open BookDetailsActivity, not an administration details screen.
                        UiManager.startActivity(mActivity, BookDetailsActivity.class, bundle);
                    } else {
                        permissionDialog.setBookDetailsViewPermissionDialog((BookBean) beanList.get(position), details);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.id_rl_select_selection_state:
                // The state row toggles the popup: it is shown if hidden and dismissed if showing.
                if (!selectionStatePopupWindow.isShowing()) {
                    selectionStatePopupWindow.show(v, 0, 1);
                } else {
                    selectionStatePopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnSelectionStatePopClickListener(String condition, String time) {
        mTvSelectSelectionState.setText(condition);
        // Example: "启用" sends "1", "屏蔽" sends "0", and any other choice clears the filter to "".
        status = "启用".equals(condition) ? "1" : "屏蔽".equals(condition) ? "0" : "";
        selectionStatePopupWindow.dismiss();
        // autoRefresh goes through onRefresh, so the new filter is loaded from page 0 with
        // no-more-data reset.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Each of the four refresh events reloads this list, whatever kind it currently shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawingRefreshBus event) {
        mSmartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PatentRefreshBus event) {
        mSmartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookRefreshBus event) {
        mSmartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus event) {
        mSmartRefreshLayout.autoRefresh();
    }
}
