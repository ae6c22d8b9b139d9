/*
 * Builds a drop-down list in code, one TextView per fixed condition, and keeps a caller-supplied
 * arrow icon in step with whether the list is open. show turns the arrow and opens the window
 * under the anchor. Any dismissal, including a tap outside, turns the arrow back through the
 * dismiss listener. Tapping a row reports its text but does not itself close the window.
 */
package com.callevo.pump.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drop-down under the status selector: 全部, 启用 or 屏蔽. The arrow points up while it is open.
 */
public class SelectionStatePopupWindow extends PopupWindow {

    private static final String[] CONDITIONS = {"全部", "启用", "屏蔽"};

    private final ImageView arrow;
    private OnSelectionStatePopClickListener listener;

    public SelectionStatePopupWindow(Activity activity, ImageView arrow) {
        super(activity);
        this.arrow = arrow;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Converts 12 dp to pixels by hand. At density 2.0 this gives 24 px; at 1.33 the product
        // 15.96 is truncated to 15 by the cast.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (String condition : CONDITIONS) {
            TextView item = new TextView(activity);
            item.setText(condition);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            // Each lambda captures its own condition string, and the second argument is always an
            // empty string.
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnSelectionStatePopClickListener(condition, "");
                }
            });
            content.addView(item);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(() -> arrow.setRotation(0));
    }

    public void setSelectionStatePopClickListener(OnSelectionStatePopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opening through this method rather than calling showAsDropDown directly is what keeps the
     * arrow turned while the list is open.
     */
    public void show(View anchor, int xoff, int yoff) {
        arrow.setRotation(180);
        showAsDropDown(anchor, xoff, yoff);
    }

    public interface OnSelectionStatePopClickListener {
        void OnSelectionStatePopClickListener(String condition, String time);
    }
}
