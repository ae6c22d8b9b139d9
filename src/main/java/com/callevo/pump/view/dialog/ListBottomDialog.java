/*
 * Bottom-sheet style dialog listing text rows. The constructor inflates the frame and pins the
 * window to the bottom at full width; setList rebuilds the rows, and each row's listener dismisses
 * first and then reports its index to whatever callback is set at tap time.
 */
package com.callevo.pump.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevo.pump.R;

import java.util.List;

/**
 * 底部列表弹框：one row per entry and 取消; a tap on a row closes the dialog and reports its index.
 */
public class ListBottomDialog extends Dialog {
    private final LinearLayout mLlList;
    private Callback callback;

    public interface Callback {
        void onItemClick(int which);
    }

    public ListBottomDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_list);
        mLlList = findViewById(R.id.id_ll_dialog_list);
        findViewById(R.id.id_tv_dialog_cancel).setOnClickListener(v -> dismiss());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setList(List<String> list) {
        // Old rows are removed, so calling setList again replaces the list rather than appending.
        mLlList.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_text_row, mLlList, false);
            row.setText(list.get(i));
            row.setGravity(Gravity.CENTER);
            // A final copy of i for the lambda; the reported index is the row's position in list.
            int which = i;
            row.setOnClickListener(v -> {
                dismiss();
                if (callback != null) {
                    callback.onItemClick(which);
                }
            });
            mLlList.addView(row);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
