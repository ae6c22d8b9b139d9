/*
 * Shows the signed-in user's collected books as a paged vertical list with pull-to-refresh and
 * load-more. The page number and the two flags refresh and LoadMore describe the request in
 * flight. loadData sends it, and its callback either replaces the list (refresh) or appends to it
 * (load more), then clears both flags and ends the indicators. Tapping an item passes a
 * double-click guard and a login check, then fetches that book's details. A success code opens the
 * details screen, and any other code shows a permission dialog. A BookRefreshBus event starts an
 * automatic refresh through the same onRefresh path.
 */
package com.callevo.pump.ui.fragment.collection;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.industry.book.BookRecyclerAdapter;
import com.callevo.pump.bus.BookRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.industry.book.BookBean;
import com.callevo.pump.entity.industry.book.BookDetailsBean;
import com.callevo.pump.entity.industry.book.BookListBean;
import com.callevo.pump.ui.activity.industry.book.BookDetailsActivity;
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

/*
功能:收藏书籍列表
 */
public class CollectionBookFragment extends BaseFragment {
    /**
     * Created once and handed to the adapter; responses clear and append to this same list object
     * before notifyDataSetChanged, and getBookDetails indexes it by the clicked position.
     */
    List<BookBean> bookBeanList;
    BookRecyclerAdapter bookRecyclerAdapter;
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    //是否上拉加载
    boolean LoadMore = false;
    //是否下拉刷新
    boolean refresh = false;
    /**
     * Zero-based page index sent to the server: 0 on first load and refresh, raised by load more,
     * lowered again when that request fails.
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
    protected boolean registerEventBus() {
        // Returning true registers the fragment so onEvent receives BookRefreshBus posts.
        return true;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

    }

    @Override
    protected void initData() {
        // Marks the first request as a refresh so its response replaces, rather than appends to,
        // the list.
        refresh = true;
        //初始化页码
        page = 0;
        //书籍列表信息接口调用
        loadData();
        //书籍列表适配器
        setBookRecyclerAdapter();
    }

    /**
     * The list is created only when absent, so calling this again keeps loaded items; each call
     * builds a fresh adapter and click listener.
     */
    private void setBookRecyclerAdapter() {
        if (bookBeanList == null) {
            bookBeanList = new ArrayList<>();
        }
        bookRecyclerAdapter = new BookRecyclerAdapter(mActivity, bookBeanList);
        mRecyclerView.setAdapter(bookRecyclerAdapter);
        bookRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //判断快速点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The details request is sent only when this returns true; the message is the
                // prompt text passed to the login check.
                boolean loggedIn = CheckLoginDialog.againJudgeLogin(
                        mActivity, "你还未登录/注册，请先登录/注册了再查看信息。");

                if (loggedIn) {
                    getBookDetails(position);
                }
            }
        });
    }

    //获取书籍详情
    private void getBookDetails(final int position) {

        // The item is read at click time and captured by the callback, which reuses it for the
        // bundle id and the permission dialog.
        BookBean bookBean = bookBeanList.get(position);
        //设置获取书籍详情接口参数
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookBean.getId() + "");

        LogUtils.i(params.toString());
        // Connectivity is checked first; when offline the user gets a toast and no request is
        // sent.
        boolean netAvailable = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if (!netAvailable) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        //书籍详情接口调用
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists; otherwise the request goes
        // out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/industryBook/getIndustryBooksDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    }

                    //解析书籍详情
                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        // Code "000" is the only value treated as success; any other code,
                        // including missing data, goes to the permission dialog.
                        BookDetailsBean bookDetailsBean = JSON.parseObject(response, BookDetailsBean.class);
                        //成功则说明有权限，进行页面跳转，否则弹出查看权限提示框
                        if ("000".equals(bookDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            // The details screen receives both the parsed details object and the
                            // book id as a string.
                            bundle.putSerializable("bookDetailsBean", bookDetailsBean);
                            bundle.putString("bookId", bookBean.getId() + "");
                            UiManager.startActivity(mActivity, BookDetailsActivity.class, bundle);

                        } else {
                            SetViewPermissionDialogUtils dialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            dialogUtils.setBookDetailsViewPermissionDialog(bookBean, bookDetailsBean);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 0 shown, load more asks for page 1; if it fails, the rollback
                // returns page to 0 so the next attempt asks for page 1 again.
                page += 1;
                // Set before the request: onResponse appends only while this flag is set, and a
                // request that is not sent or fails rolls the page back by it.
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so load more works again once the list
                // restarts from page 0.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }

    /**
     * Builds and sends the request for the current page; what the response does to the list
     * depends on which flag the caller set.
     */
    private void loadData() {
        //设置获取书籍列表信息接口参数
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // Fifteen items per page, with status fixed at 1.
        params.put("size", "15");
        params.put("status", "1");
        boolean netAvailable = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if (!netAvailable) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No request is sent: the page is rolled back and both indicators end as failed.
            if (LoadMore) page--;
            refresh = false;
            LoadMore = false;
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
            return;
        }

        //书籍列表信息接口调用
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/industryBook/collect/mine"))
                .params(params);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("书籍列表" + e.toString());
                // Same rollback as the offline path, so a failed load more does not skip a page.
                if (LoadMore) page--;
                refresh = false;
                LoadMore = false;
                //下拉刷新或者上拉加载更多为false
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            //对list集合中的数据进行解析
            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("书籍列表" + response);
                BookListBean bookListBean = JSON.parseObject(response, BookListBean.class);
                // A non-success code (e.g. an expired login) carries no data: roll back as on an
                // error.
                if (!"000".equals(bookListBean.getCode())) {
                    if (LoadMore) page--;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                    return;
                }
                // Items of the returned page; on refresh they become the whole list, on load more
                // they are added after the existing ones.
                List<BookBean> bookBeanListShow = bookListBean.getData().getContent();
                // Creates the adapter if a response arrives before one exists, so the list and
                // adapter are ready before being updated.
                if (bookRecyclerAdapter == null) {
                    setBookRecyclerAdapter();
                }
                // Refresh replaces the contents and load more appends; only the flag set by the
                // caller applies, and both are cleared afterwards.
                if (refresh) {
                    bookBeanList.clear();
                    bookBeanList.addAll(bookBeanListShow);
                    bookRecyclerAdapter.notifyDataSetChanged();
                }
                if (LoadMore) {
                    bookBeanList.addAll(bookBeanListShow);
                    bookRecyclerAdapter.notifyDataSetChanged();
                }
                refresh = false;
                LoadMore = false;
                //重置刷新状态
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);

                // On the final page the footer switches to no-more-data, blocking further load
                // more until onRefresh resets it.
                if (bookListBean.getData().isLast()) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }


    //刷新收藏列表
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BookRefreshBus bookRefreshBus) {
        // Shows the refresh indicator and runs onRefresh, reloading from page 0.
        mSmartRefreshLayout.autoRefresh();
    }

}
