/*
 * Fills one patent administration row from a PatentBean: the patent picture, the title, and a
 * status icon chosen by the entry's status.
 */
package com.callevo.pump.adapter.industry.patent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.patent.PatentBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class PatentAdministrationViewHolder extends BaseRecyclerViewHolder<PatentBean> {

    ImageView mIvPicture;
    TextView mTvText;
    ImageView mIvState;

    /**
     * The views are found once per holder, so the layout must define all three ids or binding
     * fails on a null view.
     */
    public PatentAdministrationViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mTvText = itemView.findViewById(R.id.id_tv_text);
        mIvState = itemView.findViewById(R.id.id_iv_state);
    }

    @Override
    public void setEntityView(PatentBean entity) {
        // The picture comes from getPatentPicture and the text from getTitle, set unchanged.
        ImageLoaderManager.loadImage(itemView.getContext(),
                entity.getPatentPicture(), mIvPicture);
        mTvText.setText(entity.getTitle());
        // Status 1 maps to icon_start_up and every other value to icon_shield. Both branches set
        // the icon, so a recycled row shows the current entry's state.
        if (entity.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
    }
}
