/*
 * Shows a SummaryBean as two text lines: the title, then the content.
 */
package com.callevo.pump.adapter.industry.summary;

import android.view.View;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.summary.SummaryBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

/**
 * Overview row: title and text.
 */
public class SummaryViewHolder extends BaseRecyclerViewHolder<SummaryBean> {

    TextView mTvTitle;
    TextView mTvText;

    public SummaryViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvText = itemView.findViewById(R.id.id_tv_text);
    }

    @Override
    public void setEntityView(SummaryBean entity) {
        mTvTitle.setText(entity.getTitle());
        // The second line comes from getContent.
        mTvText.setText(entity.getContent());
    }
}
