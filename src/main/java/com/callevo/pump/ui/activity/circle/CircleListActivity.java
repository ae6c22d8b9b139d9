package com.callevo.pump.ui.activity.circle;

import android.view.View;

import com.callevo.pump.R;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.view.TitleBuilderView;

/**
 * The circle, opened from the home page's circle tile.
 * Nothing in the app says what it holds, so it is a titled screen only; the other titled screens
 * (circle release, orders, short videos) set their own title in initBundle.
 */
public class CircleListActivity extends MyBaseActivity implements View.OnClickListener {
    protected String title = "圈子";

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
                .setMiddleTitleText(title)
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
