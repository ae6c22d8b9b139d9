/*
 * Fills one drawing administration row from a DrawingBean: the thumbnail image, the title, and a
 * status icon picked from the entry's status.
 */
package com.callevo.pump.adapter.industry.drawing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.drawing.DrawingBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class DrawingAdministrationViewHolder extends BaseRecyclerViewHolder<DrawingBean> {

    ImageView mIvPicture;
    TextView mTvText;
    ImageView mIvState;

    /**
     * The three views are found once per holder, so the layout must define id_iv_picture,
     * id_tv_text and id_iv_state.
     */
    public DrawingAdministrationViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mTvText = itemView.findViewById(R.id.id_tv_text);
        mIvState = itemView.findViewById(R.id.id_iv_state);
    }

    @Override
    public void setEntityView(DrawingBean entity) {
        // The thumbnail, not a full picture, is loaded into the row's image.
        ImageLoaderManager.loadImage(itemView.getContext(),
                entity.getThumbnail(), mIvPicture);
        mTvText.setText(entity.getTitle());
        // Only status 1 gets icon_start_up, and any other value gets icon_shield. Setting the icon
        // in both branches clears whatever a recycled row showed before.
        if (entity.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }

    }
}
