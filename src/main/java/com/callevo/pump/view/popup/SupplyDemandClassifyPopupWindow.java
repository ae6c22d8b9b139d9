/*
 * Builds the category drop-down in code from the same id and name resource arrays as the category
 * dialog, one centred row per id. Each row reports its own id and name to the listener, and the
 * window stays open after a tap. show turns the arrow and opens the list under the anchor. The
 * dismiss listener turns the arrow back whenever the window closes, including on an outside tap.
 */
package com.callevo.pump.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callevo.pump.R;

/**
 * Drops down the supply/demand categories below its anchor; a tap reports the category id
 * ("" for 全部) and name. The arrow turns up while the list is open.
 */
public class SupplyDemandClassifyPopupWindow extends PopupWindow {

    private final ImageView arrow;
    private OnSupplyDemandClassifyPopClickListener listener;

    public SupplyDemandClassifyPopupWindow(Activity activity, ImageView arrow) {
        super(activity);
        this.arrow = arrow;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // applyDimension converts 12 dp using the screen density; at density 3.0 that is 36 px,
        // and the int cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        String[] ids = activity.getResources().getStringArray(R.array.supply_demand_class_ids);
        String[] names = activity.getResources().getStringArray(R.array.supply_demand_class_names);
        // The loop runs over ids, so names must have at least as many entries as ids.
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i], name = names[i];
            TextView item = new TextView(activity);
            item.setText(name);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnSupplyDemandClassifyPopClickListener(id, name);
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Translucent black with alpha 0x66. Because the window is focusable and
        // outside-touchable, a tap outside it or the back key closes it.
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
