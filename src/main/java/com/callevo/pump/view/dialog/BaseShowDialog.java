package com.callevo.pump.view.dialog;

import android.app.Activity;

import com.radish.framelibrary.dialog.RadishDialog;

public class BaseShowDialog {

    /**
     * Shows a wait dialog with the given text; the caller dismisses it when the work is done.
     */
    public static RadishDialog showWaitForDialog(Activity activity, String title) {
        RadishDialog dialog = new RadishDialog(activity, title);
        dialog.show();
        return dialog;
    }
}
