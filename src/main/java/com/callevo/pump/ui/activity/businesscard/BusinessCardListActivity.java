/*
 * Fills a three-column grid of cards by requesting every path in paths one after another with the
 * shared params, appending each successful page to a single list that the adapter reads. Tapping a
 * card requests its detail by userId, then either opens ManufacturerDetailsActivity with the
 * parsed detail or shows the permission dialog. Subclasses swap title, paths and params in
 * initBundle, so those fields have to be set before initTitle and initData read them.
 */
package com.callevo.pump.ui.activity.businesscard;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.businesscard.HomeBusinessCardRecyclerAdapter;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.businesscard.BusinessCardBean;
import com.callevo.pump.entity.businesscard.CardDetailBean;
import com.callevo.pump.entity.businesscard.PowerfulEnterpriseListBean;
import com.callevo.pump.utlis.SetViewPermissionDialogUtils;
import com.callevo.pump.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Business cards, top manufacturers first and then the recommended ones, as the home page's card
 * section lists them. A tap opens the card's details the way the home page does. The other card
 * lists are this screen with another title and request, set in their initBundle.
 */
public class BusinessCardListActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * The adapter holds this same list, so it is only filled in place and never replaced; click
     * positions index into it.
     */
    private final List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    private HomeBusinessCardRecyclerAdapter homeBusinessCardRecyclerAdapter;
    /**
     * Also used as the prefix for list responses in the log.
     */
    protected String title = "企业名片";
    // Requested one after the other, so the cards keep this order.
    protected String[] paths = {"/card/getTopManufactor", "/card/getRecommendList"};
    /**
     * Sent with every list request. It is empty here and filled by subclasses such as the
     * manufacturer list.
     */
    protected Map<String, String> params = new HashMap<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.id_recycler_view_business_card);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        homeBusinessCardRecyclerAdapter = new HomeBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        recyclerView.setAdapter(homeBusinessCardRecyclerAdapter);
        homeBusinessCardRecyclerAdapter.setOnItemClickListener((view, position) -> getBusinessCardDetails(businessCardBeanList.get(position)));
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(title)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        getBusinessCardList(0);
    }

    @Override
    protected void initListener() {

    }

    /**
     * The Authorization header is added only when a token is stored; otherwise the request goes
     * out without it.
     */
    private GetBuilder getBuilder() {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        return getBuilder;
    }

    /**
     * Requests paths[index], then recurses with index + 1 from inside the response, so each path
     * is requested only after the previous one has answered. With two paths: index 0 answers, 0 +
     * 1 < 2 sends index 1, then 1 + 1 < 2 fails and the chain ends. An error on any path stops the
     * chain, so later paths are never requested.
     */
    private void getBusinessCardList(int index) {
        getBuilder().url(InterfaceUrl.getInterfaceUrl(paths[index])).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String s, int id) {
                LogUtils.i(title + s);
                PowerfulEnterpriseListBean listBean = JSON.parseObject(s, PowerfulEnterpriseListBean.class);
                // A non-"000" code skips adding but still moves on to the next path.
                if ("000".equals(listBean.getCode())) {
                    // Appended with no check for repeats, so a card returned by both paths shows
                    // twice.
                    businessCardBeanList.addAll(listBean.getData());
                    homeBusinessCardRecyclerAdapter.notifyDataSetChanged();
                }
                if (index + 1 < paths.length) {
                    getBusinessCardList(index + 1);
                }
            }
        });
    }

    /*
     * 名片详情展示
     * */
    private void getBusinessCardDetails(BusinessCardBean businessCardBean) {
        // A local map that hides the field params, so the detail request carries only userId.
        Map<String, String> params = new HashMap<>();
        params.put("userId", businessCardBean.getUserId());
        getBuilder().url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String s, int id) {
                LogUtils.i(s);
                CardDetailBean cardDetailBean = JSON.parseObject(s, CardDetailBean.class);
                if ("000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", businessCardBean.getUserId());
                    bundle.putSerializable("cardDetailBean", cardDetailBean);
                    UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                } else {
                    // On a non-"000" code, the card and the parsed reply go to the permission
                    // dialog instead of opening details.
                    new SetViewPermissionDialogUtils(mActivity).setBusinessCardViewPermissionDialog(businessCardBean, cardDetailBean);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click here closes the screen.
        finish();
    }
}
