/*
 * Lists SummaryBean rows. It inflates item_layout_summary for each row and leaves filling the
 * title and content to SummaryViewHolder.
 */
package com.callevo.pump.adapter.industry.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.summary.SummaryBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Adapter for the overview list: title and text per row.
 */
public class SummaryRecyclerAdapter extends BaseRecyclerViewAdapter<SummaryViewHolder, SummaryBean> {

    public SummaryRecyclerAdapter(Context context, List<SummaryBean> entityList) {
        super(context, entityList);
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_summary, parent, false);
        return new SummaryViewHolder(view);
    }
}
