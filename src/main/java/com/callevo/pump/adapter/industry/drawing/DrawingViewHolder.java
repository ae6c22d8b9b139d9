/*
 * Fills one drawing row from a DrawingBean with just its thumbnail and title; unlike the
 * administration row, it has no status icon.
 */
package com.callevo.pump.adapter.industry.drawing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.drawing.DrawingBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class DrawingViewHolder extends BaseRecyclerViewHolder<DrawingBean> {

    ImageView mIvPicture;
    TextView mTvText;

    /**
     * The two views are found once per holder and reused on every rebind.
     */
    public DrawingViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mTvText = itemView.findViewById(R.id.id_tv_text);
    }

    @Override
    public void setEntityView(DrawingBean entity) {
        // The thumbnail goes into the image view, and the title, without any brackets, goes into
        // the text.
        ImageLoaderManager.loadImage(itemView.getContext(),
                entity.getThumbnail(), mIvPicture);
        mTvText.setText(entity.getTitle());
    }
}
