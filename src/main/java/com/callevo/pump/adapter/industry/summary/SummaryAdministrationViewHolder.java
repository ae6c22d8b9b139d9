/*
 * Shows a SummaryBean's title and picks one of two fixed icons from its status.
 */
package com.callevo.pump.adapter.industry.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.summary.SummaryBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * Binds one SummaryBean to an administration row: title and status icon.
 */
public class SummaryAdministrationViewHolder extends BaseRecyclerViewHolder<SummaryBean> {

    TextView mTvText;
    ImageView mIvState;

    public SummaryAdministrationViewHolder(View itemView) {
        super(itemView);
        mTvText = itemView.findViewById(R.id.id_tv_text);
        mIvState = itemView.findViewById(R.id.id_iv_state);
    }

    @Override
    public void setEntityView(SummaryBean entity) {
        mTvText.setText(entity.getTitle());
        // Status 1 shows icon_start_up; every other value shows icon_shield.
        if (entity.getStatus() == 1) {
            // Both branches load an icon, so a recycled row never keeps the icon of the item it
            // showed before.
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
    }
}
