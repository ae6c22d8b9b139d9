package com.callevo.pump.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drops down the supply/demand categories below its anchor; a tap reports the category id
 * ("" for 全部) and name. The arrow turns up while the list is open.
 */
public class SupplyDemandClassifyPopupWindow extends PopupWindow {

    /** id, name pairs; the ids are the ones the server files the posts under. */
    private static final String[][] CLASSIFY = {{"", "全部"}, {"1", "潜水泵"}, {"2", "工业泵"}, {"3", "消防泵"}, {"4", "杂质泵"}};

    private final ImageView arrow;
    private OnSupplyDemandClassifyPopClickListener listener;

    public SupplyDemandClassifyPopupWindow(Activity activity, ImageView arrow) {
        super(activity);
        this.arrow = arrow;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        for (String[] classify : CLASSIFY) {
            TextView item = new TextView(activity);
            item.setText(classify[1]);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnSupplyDemandClassifyPopClickListener(classify[0], classify[1]);
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(() -> arrow.setRotation(0));
    }

    public void setSupplyDemandClassifyPopClickListener(OnSupplyDemandClassifyPopClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor, int x, int y) {
        arrow.setRotation(180);
        showAsDropDown(anchor, x, y);
    }

    public interface OnSupplyDemandClassifyPopClickListener {
        void OnSupplyDemandClassifyPopClickListener(String classifyId, String classifyName);
    }
}
