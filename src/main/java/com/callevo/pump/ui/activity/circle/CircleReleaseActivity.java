package com.callevo.pump.ui.activity.circle;

/**
 * Releasing to the circle, opened from the release panel: the circle's titled screen under its own title.
 */
public class CircleReleaseActivity extends CircleListActivity {

    @Override
    protected void initBundle() {
        title = "发布圈子";
    }
}
