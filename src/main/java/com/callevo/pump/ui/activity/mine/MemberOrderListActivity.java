package com.callevo.pump.ui.activity.mine;

import android.view.View;

import com.callevo.pump.R;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.view.TitleBuilderView;

/**
 * The user's orders, opened from the order confirmation prompt.
 * Nothing in the app says what it holds, so it is a titled screen only.
 */
public class MemberOrderListActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    protected int initLayout() {
        return R.layout.layout_title_bar;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的订单")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
