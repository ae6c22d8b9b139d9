package com.callevo.pump.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the WeChat share screen: WeChat can't run here, so the title and the link
 * (extras shareTitle and shareUrl; the callers' shareDesc and shareType are not used) go to
 * Android's own share chooser.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("shareTitle");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + getIntent().getStringExtra("shareUrl"));
        startActivity(Intent.createChooser(send, "分享到"));
        finish();
    }
}
