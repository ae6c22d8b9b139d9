// Replacement for the radish framelibrary's RadishDialog (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Wait dialog: a spinner beside a message; not cancelable, the caller dismisses it. */
public class RadishDialog extends Dialog {

    public RadishDialog(Context context, String message) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.DKGRAY);
        text.setPadding(pad, 0, 0, 0);
        text.setGravity(android.view.Gravity.CENTER_VERTICAL);
        root.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        setCancelable(false);
    }
}
