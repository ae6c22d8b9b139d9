/*
 * Fills the bottom list dialog with category names from resources and maps a picked row back to
 * its id by position. Both arrays are read once here and captured by the callback, so they must
 * list the categories in the same order.
 */
package com.callevo.pump.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.callevo.pump.R;

import java.util.Arrays;

/**
 * 供求分类弹框：the classes of R.array.supply_demand_class_names ("全部" has an empty id); a pick reports
 * the class id and name.
 */
public class SupplyDemandClassDialog extends ListBottomDialog {
    private OnOfferClassDialogClickListener listener;

    public interface OnOfferClassDialogClickListener {
        void onOfferClassDialogClick(String classifyId, String classifyName);
    }

    public SupplyDemandClassDialog(Activity activity) {
        super(activity);
        String[] ids = activity.getResources().getStringArray(R.array.supply_demand_class_ids);
        String[] names = activity.getResources().getStringArray(R.array.supply_demand_class_names);
        TextView title = findViewById(R.id.id_tv_dialog_title);
        title.setText("选择分类");
        title.setGravity(Gravity.CENTER);
        title.setVisibility(View.VISIBLE);
        setList(Arrays.asList(names));
        // which is the tapped row index and indexes both arrays, so an id array shorter than the
        // names would throw ArrayIndexOutOfBoundsException for the last rows.
        setCallback(which -> {
            if (listener != null) {
                listener.onOfferClassDialogClick(ids[which], names[which]);
            }
        });
    }

    public void setOfferClassDialogClickListener(OnOfferClassDialogClickListener listener) {
        this.listener = listener;
    }
}
