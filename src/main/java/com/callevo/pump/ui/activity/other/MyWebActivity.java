/*
 * Shows the page named by the "url" extra in a MyWebView with JavaScript enabled, under the "name"
 * extra as title, and finishes when the back image is tapped.
 */
package com.callevo.pump.ui.activity.other;

import android.view.View;

import com.callevo.pump.R;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.view.TitleBuilderView;
import com.radish.framelibrary.widget.MyWebView;

/**
 * Shows the page of the "url" extra under the title of the "name" extra (the consent dialog's links).
 */
public class MyWebActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        MyWebView webView = findViewById(R.id.id_web_view);
        // JavaScript is switched on before loadUrl, so the first page load already runs with it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initTitle() {
        // The title is read straight from the intent, so it shows the "name" extra exactly as the
        // caller passed it.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(getIntent().getStringExtra("name"))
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
