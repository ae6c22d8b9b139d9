/*
 * Builds a coupon prompt on the shared tips layout whose body is filled by setCouponsBeanList from
 * a raw list of coupon beans. Sure forwards the dialog to the listener without closing it; cancel
 * dismisses.
 */
package com.callevo.pump.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.mine.CouponsListBean;

import java.util.List;

/**
 * Lists the coupons received and not yet viewed, one per line; "去查看" hands the dialog to the
 * sure listener.
 */
public class ReceiveCouponsDialog extends Dialog {

    private final TextView mTvContent;
    private OnSureButtonClickListener onSureButtonClickListener;

    public ReceiveCouponsDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_layout_tips);
        ((TextView) findViewById(R.id.id_tv_dialog_title)).setText("您有新的优惠券");
        mTvContent = findViewById(R.id.id_tv_dialog_content);
        TextView sure = findViewById(R.id.id_btn_dialog_sure);
        sure.setText("去查看");
        sure.setOnClickListener(v -> {
            if (onSureButtonClickListener != null) {
                onSureButtonClickListener.onSureButtonClick(this);
            }
        });
        findViewById(R.id.id_btn_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Each element must be a CouponsListBean.CouponsBean, because the raw list is cast item by
     * item and any other type throws ClassCastException. An empty list leaves the body empty.
     */
    public void setCouponsBeanList(List couponsBeanList) {
        StringBuilder text = new StringBuilder();
        for (Object o : couponsBeanList) {
            CouponsListBean.CouponsBean coupon = (CouponsListBean.CouponsBean) o;
            // For a coupon named 满减券 with amount 10 this appends "满减券  10元" and a newline. trim
            // then drops the last newline, so the text ends on the final coupon.
            text.append(coupon.getName()).append("  ").append(coupon.getAmount()).append("元\n");
        }
        mTvContent.setText(text.toString().trim());
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener onSureButtonClickListener) {
        this.onSureButtonClickListener = onSureButtonClickListener;
    }

    public interface OnSureButtonClickListener {
        void onSureButtonClick(ReceiveCouponsDialog dialog);
    }
}
