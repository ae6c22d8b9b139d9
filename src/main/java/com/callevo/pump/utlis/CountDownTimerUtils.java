package com.callevo.pump.utlis;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.callevo.pump.config.JGApplication;

/**
 * Send-code countdown shown on the button. The time left is kept in
 * JGApplication.millisUntilFinished, so a reopened screen resumes it; 60000 means none runs.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        JGApplication.millisUntilFinished = millisUntilFinished;
        mTextView.setEnabled(false);
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        JGApplication.millisUntilFinished = 60000;
        mTextView.setEnabled(true);
        mTextView.setText("重新获取验证码");
    }
}
