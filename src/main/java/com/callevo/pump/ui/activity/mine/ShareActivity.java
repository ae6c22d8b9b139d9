package com.callevo.pump.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the WeChat share screen: WeChat can't run here, so the title and the link
 * (extras shareTitle, shareDesc, shareUrl, shareType) go to Android's own share chooser.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("shareTitle"));
        send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("shareTitle") + "\n" + getIntent().getStringExtra("shareUrl"));
        startActivity(Intent.createChooser(send, "分享到"));
        finish();
    }
}
