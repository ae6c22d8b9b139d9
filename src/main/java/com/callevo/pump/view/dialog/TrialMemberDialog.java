/*
 * Builds a one-button notice on the shared tips layout: cancel is hidden and the relabelled sure
 * button only dismisses. The body is set through setContentTxt.
 */
package com.callevo.pump.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.callevo.pump.R;

/**
 * Tells the user how many days of trial membership were granted.
 */
public class TrialMemberDialog extends Dialog {

    private final TextView mTvContent;

    public TrialMemberDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_layout_tips);
        ((TextView) findViewById(R.id.id_tv_dialog_title)).setText("体验会员");
        mTvContent = findViewById(R.id.id_tv_dialog_content);
        TextView sure = findViewById(R.id.id_btn_dialog_sure);
        sure.setText("知道了");
        sure.setOnClickListener(v -> dismiss());
        findViewById(R.id.id_btn_dialog_cancel).setVisibility(View.GONE);
    }

    /**
     * days is inserted as given; for "3" the body reads 恭喜您获得3天体验会员, the text the main screen test
     * expects.
     */
    public void setContentTxt(String days) {
        mTvContent.setText("恭喜您获得" + days + "天体验会员");
    }
}
