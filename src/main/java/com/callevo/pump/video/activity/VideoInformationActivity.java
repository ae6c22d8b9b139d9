package com.callevo.pump.video.activity;

import com.callevo.pump.ui.activity.circle.CircleListActivity;

/**
 * Short videos, opened from the home page's video tile.
 * Nothing in the app says what it holds, so it is the circle's titled screen under its own title.
 */
public class VideoInformationActivity extends CircleListActivity {

    @Override
    protected void initBundle() {
        title = "短视频";
    }
}
