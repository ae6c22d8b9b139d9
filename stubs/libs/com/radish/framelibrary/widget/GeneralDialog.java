// Replacement for the radish framelibrary's GeneralDialog (library not served by any registry),
// written from its callers in this app. Its direct superclass stays android.app.Dialog: callers
// reflect on Dialog's mShowing through getSuperclass().
package com.radish.framelibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.callevo.pump.R;

/**
 * Confirm dialog (layout radish_dialog_general): optional title, content, a sure button, a cure
 * (cancel) button and a center button that is hidden until setCenter(View.VISIBLE). Each button
 * hands the dialog to its listener; a button with no listener just dismisses.
 */
public class GeneralDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView yesView;
    private final TextView cureView;
    private final TextView centerView;
    private OnSureButtonClickListener onSureButtonClickListener;
    private OnCureButtonClickListener onCureButtonClickListener;
    private OnCenterButtonClickListener onCenterButtonClickListener;

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.radish_dialog_general);
        titleView = findViewById(R.id.radish_general_title);
        contentView = findViewById(R.id.radish_general_content);
        yesView = findViewById(R.id.radish_general_yes);
        cureView = findViewById(R.id.radish_general_cure);
        centerView = findViewById(R.id.radish_general_center);
        yesView.setOnClickListener(v -> {
            if (onSureButtonClickListener != null) onSureButtonClickListener.onSureButtonClick(this); else dismiss();
        });
        cureView.setOnClickListener(v -> {
            if (onCureButtonClickListener != null) onCureButtonClickListener.onCureButtonClick(this); else dismiss();
        });
        centerView.setOnClickListener(v -> {
            if (onCenterButtonClickListener != null) onCenterButtonClickListener.onCenterButtonClick(this); else dismiss();
        });
    }

    public void setTitleTxt(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextView.VISIBLE);
    }

    public void setContentTxt(String content) {
        contentView.setText(content);
    }

    public void setYesTxt(String text) {
        yesView.setText(text);
    }

    public void setCureTxt(String text) {
        cureView.setText(text);
    }

    public void setCenterTxt(String text) {
        centerView.setText(text);
    }

    public void setCenter(int visibility) {
        centerView.setVisibility(visibility);
    }

    public void setCure(int visibility) {
        cureView.setVisibility(visibility);
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        onSureButtonClickListener = listener;
    }

    public void setOnCureButtonClickListener(OnCureButtonClickListener listener) {
        onCureButtonClickListener = listener;
    }

    public void setOnCenterButtonClickListener(OnCenterButtonClickListener listener) {
        onCenterButtonClickListener = listener;
    }

    public interface OnSureButtonClickListener {
        void onSureButtonClick(GeneralDialog dialog);
    }

    public interface OnCureButtonClickListener {
        void onCureButtonClick(GeneralDialog dialog);
    }

    public interface OnCenterButtonClickListener {
        void onCenterButtonClick(GeneralDialog dialog);
    }
}
