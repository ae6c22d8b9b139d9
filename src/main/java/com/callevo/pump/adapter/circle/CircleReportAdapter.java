/*
 * Lists five fixed report reasons as text rows. Each row view carries its report type code as a
 * tag, and the row at selectedPosition is drawn highlighted.
 */
package com.callevo.pump.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevo.pump.R;

/**
 * 举报原因列表：each row view is tagged with its report type, the selected row is highlighted.
 */
public class CircleReportAdapter extends BaseAdapter {
    /**
     * Parallel to REPORT_REASONS: index i holds the code for reason i. For example, position 2
     * shows "广告骚扰" and is tagged "3". Both arrays must keep the same length, because getCount
     * reads only REPORT_REASONS.
     */
    private static final String[] REPORT_TYPES = {"1", "2", "3", "4", "5"};
    private static final String[] REPORT_REASONS = {"虚假信息", "违法违规", "广告骚扰", "侵犯权益", "其他"};
    private final Context context;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public CircleReportAdapter(Context context) {
        this.context = context;
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must refresh the list for the
     * highlight to move.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return REPORT_REASONS.length;
    }

    @Override
    public Object getItem(int position) {
        return REPORT_REASONS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This reuses convertView and assumes the root of item_text_row is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false));
        view.setText(REPORT_REASONS[position]);
        view.setTag(REPORT_TYPES[position]);
        boolean selected = position == selectedPosition;
        // Color and drawable are set on every call, so a recycled row loses a stale highlight. A
        // drawable id of 0 clears it.
        view.setTextColor(context.getResources().getColor(selected ? R.color.colorPrimary : R.color.gray_8a8a8a));
        view.setCompoundDrawablesWithIntrinsicBounds(selected ? R.drawable.shape_report_selected : 0, 0, 0, 0);
        return view;
    }
}
