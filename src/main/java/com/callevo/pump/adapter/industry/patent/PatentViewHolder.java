/*
 * Fills one patent row from a PatentBean with its patent picture and title only; unlike the
 * administration row, it has no status icon.
 */
package com.callevo.pump.adapter.industry.patent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.patent.PatentBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class PatentViewHolder extends BaseRecyclerViewHolder<PatentBean> {

    ImageView mIvPicture;
    TextView mTvText;

    /**
     * The two child views are found once per holder and reused each time the row is rebound.
     */
    public PatentViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mTvText = itemView.findViewById(R.id.id_tv_text);
    }

    @Override
    public void setEntityView(PatentBean entity) {
        // The image and the title are set on every bind, so a recycled row never shows the
        // previous patent.
        ImageLoaderManager.loadImage(itemView.getContext(),
                entity.getPatentPicture(), mIvPicture);
        mTvText.setText(entity.getTitle());
    }
}
