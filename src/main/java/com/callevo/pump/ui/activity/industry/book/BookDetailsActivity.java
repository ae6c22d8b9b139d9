/*
 * Shows one book's cover, title, author, text and favourite state from a details object handed in
 * by the caller, plus a horizontal row of recommended books loaded from the server. initTitle
 * reads the bookDetailsBean that initView takes from the intent, so initView must run first.
 * Tapping a recommended book fetches its details and opens another instance of this same screen
 * with them, or shows a permission dialog when the reply code is not "000". The favourite flag
 * lives in bookBean and flips only after a "000" reply from the add or cancel request. A
 * BookRefreshBus event closes the screen.
 */
package com.callevo.pump.ui.activity.industry.book;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.industry.book.BookRecommendRecyclerAdapter;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.bus.BookRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.entity.industry.book.BookBean;
import com.callevo.pump.entity.industry.book.BookDetailsBean;
import com.callevo.pump.entity.industry.book.RecommendBookListBean;
import com.callevo.pump.ui.activity.mine.ShareActivity;
import com.callevo.pump.utlis.CheckLoginDialog;
import com.callevo.pump.utlis.SetViewPermissionDialogUtils;
import com.callevo.pump.view.TitleBuilderView;
import com.callevo.pump.wxapi.WXCallBack;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_iv_collection)
    ImageView mIvCollection;
    @BindView(R.id.id_iv_drawing)
    ImageView mIvDrawing;
    @BindView(R.id.id_tv_title)
    TextView mTvTitle;
    @BindView(R.id.id_tv_author)
    TextView mTvAuthor;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;
    @BindView(R.id.id_recycler_view_recommend_book)
    RecyclerView mRecyclerViewRecommendBook;
    @BindView(R.id.id_ll_recommend_book)
    LinearLayout mLlRecommendBook;
    /**
     * Shared by reference with the recommend adapter; loadTopData refills this same instance so
     * the adapter sees new rows without being rebuilt.
     */
    List<BookBean> bookTopBeanList = new ArrayList<>();
    BookRecommendRecyclerAdapter bookRecommendRecyclerAdapter;
    String bookId;
    /**
     * Details reply passed in by the caller; its data becomes bookBean.
     */
    BookDetailsBean bookDetailsBean;
    /**
     * Book on display; its collect flag picks both the favourite icon and whether a favourite tap
     * adds or cancels.
     */
    BookBean bookBean;

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_book_administration_details;
    }

    @Override
    protected void initView() {
        // getBookDetails puts both extras when it opens this screen from the recommend row.
        bookId = getIntent().getStringExtra("bookId");
        bookDetailsBean = (BookDetailsBean) getIntent().getSerializableExtra("bookDetailsBean");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // Recommended books scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewRecommendBook.setLayoutManager(layoutManager);
    }

    @Override
    protected void initTitle() {
        // This activity is both listeners, so the back image lands in onClick and finishes the
        // screen.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("书籍详情")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);

        bookBean = bookDetailsBean.getData();
        ImageLoaderManager.loadImage(mActivity, bookBean.getPictures(), mIvDrawing);
        mTvTitle.setText("《" + bookBean.getName() + "》");
        mTvAuthor.setText(bookBean.getAuthor());
        mTvContent.setText(bookBean.getContent());

        // Icon reflects the collect flag as it stood when the screen opened; collection() redraws
        // it after each change.
        if (bookBean.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
        }
    }

    @Override
    protected void initData() {
        // The adapter is attached first, so the row is bound to the empty list until the response
        // fills it.
        setTopBookRecyclerAdapter();

        loadTopData();


    }


    private void loadTopData() {
        HashMap<String, String> map = new HashMap<>();
        // Asks for page "0" with up to 40 entries; only that one page is ever requested.
        map.put("page", "0");
        map.put("size", "40");
        // Offline, only a toast is shown and nothing is sent, so the recommend section keeps its
        // current visibility.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils
                .get();
        // The token header is added only when a token exists; otherwise the request goes out
        // without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/industryBook/getRecommendList"))
                .params(map);

        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the row and section stay as they were.
                        LogUtils.i("书籍列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("书籍列表" + response);
                        RecommendBookListBean beanList = JSON.parseObject(response, RecommendBookListBean.class);
                        // A reply other than "000" carries no list; the section stays as it was.
                        if (!"000".equals(beanList.getCode())) {
                            return;
                        }
                        List<BookBean> bookBeanList = beanList.getData();
                        // initData has normally created the adapter already; this rebuilds it only
                        // if it is absent.
                        if (bookRecommendRecyclerAdapter == null) {
                            setTopBookRecyclerAdapter();
                        }
                        // Clearing and refilling in place keeps the list the adapter was built
                        // with.
                        bookTopBeanList.clear();
                        bookTopBeanList.addAll(bookBeanList);
                        bookRecommendRecyclerAdapter.notifyDataSetChanged();
                        // An empty reply hides the whole section, e.g. 0 books gives GONE, 3 books
                        // gives VISIBLE.
                        if (bookBeanList.size() > 0) {
                            mLlRecommendBook.setVisibility(View.VISIBLE);
                        } else {
                            mLlRecommendBook.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setTopBookRecyclerAdapter() {
        if (bookTopBeanList == null) {
            bookTopBeanList = new ArrayList<>();
        }
        bookRecommendRecyclerAdapter = new BookRecommendRecyclerAdapter(mActivity, bookTopBeanList);
        mRecyclerViewRecommendBook.setAdapter(bookRecommendRecyclerAdapter);
        bookRecommendRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Repeated taps are dropped, and a user who fails the login check gets no request.
                if (NoDoubleClickUtils.isDoubleClick()) return;

                //弹出checkdialog
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }

                getBookDetails(position);
            }
        });
    }

    /**
     * position indexes bookTopBeanList; the local bookBean shadows the field, so the request and
     * the new screen use the tapped book, not the one on display.
     */
    private void getBookDetails(int position) {

        BookBean bookBean = bookTopBeanList.get(position);

        HashMap<String, String> map = new HashMap<>();
        // The id is turned into text by appending an empty string, e.g. 42 becomes "42".
        map.put("bookId", bookBean.getId() + "");
        LogUtils.i(map.toString());
        // Offline, a toast replaces the request and no screen opens.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/industryBook/getIndustryBooksDetail"));

        getBuilder
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BookDetailsBean bookDetailsBean = JSON.parseObject(response, BookDetailsBean.class);
                        // On "000" a new instance of this screen stacks on top with the fetched
                        // details; any other code shows the permission dialog for the tapped book
                        // together with the reply.
                        if ("000".equals(bookDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bookDetailsBean", bookDetailsBean);
                            bundle.putString("bookId",  bookBean.getId() + "");
                            UiManager.startActivity(mActivity, BookDetailsActivity.class,bundle);
                        }else {
                            // Re-reads the tapped book by position from the list as it stands when
                            // the reply arrives.
                            new SetViewPermissionDialogUtils(mActivity).setBookDetailsViewPermissionDialog(bookTopBeanList.get(position),bookDetailsBean);

                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back image has a case; other views routed here do nothing.
            case R.id.title_left_imageview:         //返回
                finish();
                break;
        }
    }

    /**
     * Both rows are also debounced by the binding class's listener; NoDoubleClickUtils adds a
     * second repeat-tap check here.
     */
    @OnClick({R.id.id_ll_share, R.id.id_ll_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_share:
                if (NoDoubleClickUtils.isDoubleClick()) return;

                share();
                break;
            case R.id.id_ll_collection:
                // A favourite tap needs a login; without one the flag is left untouched.
                if (NoDoubleClickUtils.isDoubleClick()) return;

                //弹出checkdialog
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    return;
                }

                // Already collected goes through a confirmation dialog before cancelling; not
                // collected adds straight away.
                if (bookBean.isCollect()) {

                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
        }
    }


    private void share() {
        Bundle bundle = new Bundle();
        // The share screen takes its text, link and title from the displayed book.
        bundle.putString("shareDesc", bookBean.getShareContent());
        bundle.putString("shareUrl", bookBean.getShareUrl());
        bundle.putString("shareTitle", bookBean.getShareTitle());
        bundle.putString("shareType", "1");
        // These are static fields on WXCallBack, so they hold whichever screen shared last; module
        // "18" and the book id are set before the share screen opens.
        WXCallBack.detailsId = bookBean.getId() + "";
        WXCallBack.moduleType="18";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    private void cancelCollection() {
        // Confirming sends the cancel request and closes the dialog; the close button only
        // dismisses, leaving the favourite as it was.
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您已收藏，是否取消！");
        dialog.setYesTxt("取消收藏");
        dialog.setCureTxt("关闭");
        dialog.setOnSureButtonClickListener((clickedDialog) -> {
            collection(true);
            clickedDialog.dismiss();
        });
        dialog.setOnCureButtonClickListener((clickedDialog) -> clickedDialog.dismiss());
        dialog.show();
    }

    /**
     * cancel chooses the endpoint: true posts to the cancel path, false to the add path, each with
     * the displayed book's id as a form field.
     */
    private void collection(boolean cancel) {
        String url;
        if (cancel) {
            url = InterfaceUrl.getInterfaceUrl("/industryBook/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/industryBook/collect/add");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("bookId", bookBean.getId() + "");
        // Offline, a toast is shown and the flag and icon stay unchanged.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postBuilder = OkHttpUtils
                .post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postBuilder.url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only a "000" reply shows the server message and flips the flag; other
                        // codes and errors leave both flag and icon unchanged.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // The flag is flipped locally rather than read back, e.g. true plus a
                            // successful cancel gives false and the outline icon.
                            bookBean.setCollect(!bookBean.isCollect());
                            if (bookBean.isCollect()) {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
                            } else {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
                            }
                        }
                    }
                });
    }

    @Override
    protected boolean registerEventBus() {
        // Opting into the event bus is what lets onEvent be called.
        return true;
    }

    /**
     * POSTING runs this on the poster's thread; any BookRefreshBus event closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BookRefreshBus bookRefreshBus) {
        finish();
    }

    @Override
    protected void initListener() {

    }
}
