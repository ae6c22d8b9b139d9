/*
 * Lists SummaryBean rows in the administration style. It inflates
 * item_layout_summary_administration for each row, and SummaryAdministrationViewHolder fills in
 * the title and status icon.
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
 * Adapter for the overview administration list. Each row adds a status icon to the title.
 */
public class SummaryAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<SummaryAdministrationViewHolder, SummaryBean> {

    public SummaryAdministrationRecyclerAdapter(Context context, List<SummaryBean> entityList) {
        super(context, entityList);
    }

    @Override
    public SummaryAdministrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so it gets the parent's
        // layout params and RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_summary_administration,
                parent, false);
        return new SummaryAdministrationViewHolder(view);
    }
}
