/*
 * Shows the permission explanation layout with two buttons that both dismiss. Only the confirm
 * button then runs the listener, so cancelling never reaches it.
 */
package com.callevo.pump.view.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.callevo.pump.R;

/**
 * 权限说明弹框：explains why the storage permission is asked; 去授权 closes it and runs the listener,
 * which asks the system.
 */
public class PermissionDialog extends Dialog {
    private OnPermissionClickListener listener;

    public interface OnPermissionClickListener {
        void onPermissionClick();
    }

    public PermissionDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_permission);
        findViewById(R.id.id_tv_permission_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.id_tv_permission_sure).setOnClickListener(v -> {
            // Dismissing before the callback means whatever the listener opens is not covered by
            // this dialog.
            dismiss();
            if (listener != null) {
                listener.onPermissionClick();
            }
        });
    }

    /**
     * Returns this so the setter can be chained right after construction.
     */
    public PermissionDialog setOnPermissionClickListener(OnPermissionClickListener listener) {
        this.listener = listener;
        return this;
    }
}
