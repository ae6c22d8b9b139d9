/*
 * Fetches the first page of the signed-in user's coupons from /mine/getCouponList and lists each
 * one as a plain text line. initView binds an ArrayAdapter to couponsList before initData sends
 * the request. The asynchronous response then only has to append strings to that shared list and
 * call notifyDataSetChanged. Tapping the title's back image closes the screen.
 */
package com.callevo.pump.ui.activity.mine;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.mine.CouponsListBean;
import com.callevo.pump.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The user's coupons, one line each as the coupon prompt (ReceiveCouponsDialog) shows them.
 */
public class CouponsListActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Backing list held by the adapter built in initView; the response appends to this same
     * instance instead of replacing it, so the adapter keeps seeing the data.
     */
    private final List<String> couponsList = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_coupons_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // android.R.layout.simple_list_item_1 shows each string in a single TextView.
        adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, couponsList);
        ((ListView) findViewById(R.id.id_list_view_coupons)).setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的优惠券")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        // Only page 0 with up to 20 entries is requested; nothing in this class asks for a later
        // page.
        map.put("size", "20");
        map.put("page", "0");
        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getCouponList"))
                .params(map)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("优惠券列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("优惠券列表" + response);
                        CouponsListBean couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                        // Only code "000" fills the list; any other code leaves the list empty,
                        // with nothing but the log line above.
                        if ("000".equals(couponsListBean.getCode())) {
                            for (CouponsListBean.CouponsBean coupon : couponsListBean.getData().getContent()) {
                                // Example: a coupon named 满减券 with amount 10 becomes the line "满减券
                                // 10元", with two spaces between the name and the amount.
                                couponsList.add(coupon.getName() + "  " + coupon.getAmount() + "元");
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
