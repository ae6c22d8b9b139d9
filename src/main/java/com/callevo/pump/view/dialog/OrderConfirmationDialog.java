/*
 * Builds a fixed-text order prompt on the shared tips layout; its title and body are set once
 * here, so afterwards only the sure listener can change. Sure forwards the dialog to the listener
 * and leaves closing to it, while cancel dismisses directly.
 */
package com.callevo.pump.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.callevo.pump.R;

/**
 * Tells about an order not yet viewed; "去查看" hands the dialog to the sure listener.
 */
public class OrderConfirmationDialog extends Dialog {

    private OnSureButtonClickListener onSureButtonClickListener;

    public OrderConfirmationDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_layout_tips);
        ((TextView) findViewById(R.id.id_tv_dialog_title)).setText("订单确认");
        ((TextView) findViewById(R.id.id_tv_dialog_content)).setText("您有新的会员订单，请前往订单列表确认。");
        TextView sure = findViewById(R.id.id_btn_dialog_sure);
        sure.setText("去查看");
        // The listener is read when the button is tapped, so setting it after show still works;
        // with none set the tap does nothing and the dialog stays open.
        sure.setOnClickListener(v -> {
            if (onSureButtonClickListener != null) {
                onSureButtonClickListener.onSureButtonClick(this);
            }
        });
        findViewById(R.id.id_btn_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener onSureButtonClickListener) {
        this.onSureButtonClickListener = onSureButtonClickListener;
    }

    public interface OnSureButtonClickListener {
        void onSureButtonClick(OrderConfirmationDialog dialog);
    }
}
