/*
 * Uses a SeekBar as a slide-to-verify control and acts only when the finger lifts; moving the
 * thumb triggers nothing. On success the dialog is dismissed before the listener is called, so the
 * listener runs with it already closed.
 */
package com.callevo.pump.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.SeekBar;

import com.callevo.pump.R;

/**
 * Slide-to-verify dialog: sliding the bar to its end closes the dialog and calls the listener;
 * letting go earlier puts the bar back to the start.
 */
public class SwipeCaptchaViewDialog extends Dialog {

    private OnSuccessClickListener onSuccessClickListener;

    public SwipeCaptchaViewDialog(Activity activity) {
        // Uses the default dialog theme, unlike the tips dialogs, which pass DialogTheme.
        super(activity);
        setContentView(R.layout.dialog_swipe_captcha);
        SeekBar seekBar = findViewById(R.id.swipe_captcha_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Only a release exactly at the maximum counts. With a max of 100, letting go at
                // 99 resets the bar to 0 and returns, leaving the dialog open for another try.
                if (bar.getProgress() < bar.getMax()) {
                    bar.setProgress(0);
                    return;
                }
                dismiss();
                if (onSuccessClickListener != null) {
                    onSuccessClickListener.OnSuccessClickListener();
                }
            }
        });
    }

    public void setOnSuccessClickListener(OnSuccessClickListener onSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener;
    }

    public interface OnSuccessClickListener {
        void OnSuccessClickListener();
    }
}
