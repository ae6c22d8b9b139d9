/*
 * Builds a notice dialog on the shared tips layout with a fixed title. Callers fill the body with
 * setContentTxt and register a sure listener. The listener receives the dialog itself, so it
 * decides whether to dismiss it, while cancel just dismisses.
 */
package com.callevo.pump.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.callevo.pump.R;

/**
 * Shows one notice; "拨打电话" hands the dialog to the sure listener, "取消" only closes it.
 */
public class NoticeNewsDialog extends Dialog {

    private final TextView mTvContent;
    private OnSureButtonClickListener onSureButtonClickListener;

    public NoticeNewsDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_layout_tips);
        ((TextView) findViewById(R.id.id_tv_dialog_title)).setText("公告");
        mTvContent = findViewById(R.id.id_tv_dialog_content);
        TextView sure = findViewById(R.id.id_btn_dialog_sure);
        sure.setText("拨打电话");
        // Tapping sure does not dismiss the dialog. The field is read at tap time, so a listener
        // set after show still takes effect, and with none set the tap does nothing.
        sure.setOnClickListener(v -> {
            if (onSureButtonClickListener != null) {
                onSureButtonClickListener.onSureButtonClick(this);
            }
        });
        findViewById(R.id.id_btn_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public void setContentTxt(String content) {
        mTvContent.setText(content);
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener onSureButtonClickListener) {
        this.onSureButtonClickListener = onSureButtonClickListener;
    }

    public interface OnSureButtonClickListener {
        void onSureButtonClick(NoticeNewsDialog dialog);
    }
}
