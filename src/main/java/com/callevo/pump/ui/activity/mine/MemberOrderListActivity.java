package com.callevo.pump.ui.activity.mine;

import com.callevo.pump.ui.activity.circle.CircleListActivity;

/**
 * The user's orders, opened from the order confirmation prompt.
 * Nothing in the app says what it holds, so it is the circle's titled screen under its own title.
 */
public class MemberOrderListActivity extends CircleListActivity {

    @Override
    protected void initBundle() {
        title = "我的订单";
    }
}
