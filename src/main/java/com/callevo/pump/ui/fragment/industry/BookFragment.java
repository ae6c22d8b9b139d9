/*
 * Shows industry books from /industryBook/getIndustryBooksList as a paged list, 15 per request,
 * with pull-to-refresh and load-more, and fetches a book's details before opening it. initData
 * asks for page 0 and then sets up the adapter; initListener maps a pull-down to reloading page 0
 * and a pull-up to the next page, and a BookRefreshBus event starts the same reload. loadData's
 * response handler uses the shared page counter and the refresh and LoadMore flags to replace or
 * extend bookBeanList, and every outcome clears both flags and ends both indicators. A tap passes
 * a double-click guard and a login check, then getBookDetails opens BookDetailsActivity or shows a
 * permission dialog.
 */
package com.callevo.pump.ui.fragment.industry;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.industry.book.BookRecommendRecyclerAdapter;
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

/**
 * 行业图书
 */
public class BookFragment extends BaseFragment {
    /**
     * Set by BookFragment_ViewBinding from id_recycler_view_book and id_smart_refresh_layout_book,
     * and nulled again on unbind.
     */
    @BindView(R.id.id_recycler_view_book)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_book)
    SmartRefreshLayout mSmartRefreshLayout;

    BookRecyclerAdapter bookRecyclerAdapter;
    BookRecommendRecyclerAdapter bookRecommendRecyclerAdapter;
    /**
     * Stays null until setBookRecyclerAdapter creates it; the click handler and onResponse both
     * index into it.
     */
    List<BookBean> bookBeanList;
    List<BookBean> bookTopBeanList;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_book;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        LinearLayoutManager generalManager = new LinearLayoutManager(getContext());
        generalManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(generalManager);
    }

    @Override
    protected void initData() {
        // The request goes out before the adapter is set up; onResponse builds the adapter itself
        // if none exists yet, which also creates bookBeanList.
        refresh = true;
        page = 0;
        loadData();

        setBookRecyclerAdapter();
    }

    private void setBookRecyclerAdapter() {
        // An existing list is kept, so a second call wraps the same items rather than an empty
        // list.
        if (bookBeanList == null) {
            bookBeanList = new ArrayList<>();
        }
        bookRecyclerAdapter = new BookRecyclerAdapter(mActivity, bookBeanList);
        mRecyclerView.setAdapter(bookRecyclerAdapter);

        bookRecyclerAdapter.setOnItemClickListener((View itemView, int position) -> {
            // A tap that NoDoubleClickUtils reports as a repeat is ignored, so a quick double tap
            // sends a single details request.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // A false result from CheckLoginDialog.againJudgeLogin ends the tap here and no
            // details request is made.
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                return;
            }
            getBookDetails(position);
        });

    }

    private void getBookDetails(int position) {
        // The book is read at tap time, so the callback below works on this object even if a
        // refresh replaces the list before the response arrives.
        BookBean bookBean = bookBeanList.get(position);

        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookBean.getId() + "");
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
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/industryBook/getIndustryBooksDetail"));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed details request is logged and the network text is shown.
                LogUtils.i(e.toString());
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BookDetailsBean bookDetailsBean = JSON.parseObject(response, BookDetailsBean.class);
                // Only code "000" opens the details screen, handing over the parsed details and
                // the book id; any other code shows a permission dialog built from the book and
                // the response.
                if ("000".equals(bookDetailsBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bookDetailsBean", bookDetailsBean);
                    bundle.putString("bookId", bookBean.getId() + "");
                    UiManager.startActivity(mActivity, BookDetailsActivity.class, bundle);
                } else {
                    new SetViewPermissionDialogUtils(mActivity).setBookDetailsViewPermissionDialog(bookBean, bookDetailsBean);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so after page 0 the first load-more asks for page 1:
                // items 15 to 29 at 15 per page. A failed request lowers it again. The flag is set
                // before loadData(), so that its no-network return and the callbacks see it.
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

    boolean LoadMore = false;
    /**
     * refresh makes onResponse replace bookBeanList and LoadMore makes it append; every outcome of
     * loadData sets both back to false.
     */
    boolean refresh = false;
    /**
     * Zero-based index of the page last asked for, sent as the page parameter.
     */
    private int page = 0;

    private void loadData() {
        Map<String, String> map_page = new HashMap<>();
        map_page.put("page", page + "");//当前页索引(0...N)
        // With 15 per page, page 2 covers books 30 to 44.
        map_page.put("size", "15");//每页条数
        // status and top are fixed filter values sent with every page request.
        map_page.put("status", "1");
        map_page.put("top", "0");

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
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/industryBook/getIndustryBooksList")).params(map_page);
        getBuilder.build().execute(new StringCallback() {
            // On failure a load-more page is undone, both flags are cleared and both indicators
            // are closed as failed.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("书籍列表" + e.toString());
                if (LoadMore) page--;
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("书籍列表" + response);
                // Only code "000" carries a page; any other code is ended like a failed request.
                BookListBean mBookListBean = JSON.parseObject(response, BookListBean.class);
                if (!"000".equals(mBookListBean.getCode())) {
                    if (LoadMore) page--;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                    return;
                }
                List<BookBean> bookBeanListTemporarily = mBookListBean.getData().getContent();

                // Covers a response that finds no adapter; setBookRecyclerAdapter also creates
                // bookBeanList, so the clear below never meets null.
                if (bookRecyclerAdapter == null) {
                    setBookRecyclerAdapter();
                }

                // A refresh replaces everything shown: 45 listed books become the 15 of page 0.
                if (refresh) {
                    bookBeanList.clear();
                    bookBeanList.addAll(bookBeanListTemporarily);
                    bookRecyclerAdapter.notifyDataSetChanged();
                }

                if (LoadMore) {
                    // A load-more appends, so pages 0 and 1 with 15 books each give 30.
                    bookBeanList.addAll(bookBeanListTemporarily);
                    bookRecyclerAdapter.notifyDataSetChanged();
                }

                refresh = false;
                LoadMore = false;

                // Both indicators are finished because the handler does not record which one
                // started the request.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // After the last page, load-more stays off until onRefresh calls resetNoMoreData.
                if (mBookListBean.getData().isLast()) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * POSTING delivers the event on the thread that posted BookRefreshBus, and autoRefresh then
     * starts the reload through onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BookRefreshBus bookRefreshBus) {
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected boolean registerEventBus() {
        // onEvent only receives BookRefreshBus posts while the fragment is registered on the event
        // bus.
        return true;
    }
}
