package com.callevo.pump.base;

import com.radish.framelibrary.base.BaseActivity;

/**
 * Base of the app's screens. The template comes from BaseActivity: initLayoutBefore, the content
 * view from initLayout(), ButterKnife binding, EventBus registration when registerEventBus() is
 * true, then initBundle, initView, initTitle, initData and initListener in that order.
 */
public abstract class MyBaseActivity extends BaseActivity {
}
