/*
 * Shows one ManufacturerPictureBean as a caption plus a picture loaded from its pic value.
 */
package com.callevo.pump.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.businesscard.ManufacturerPictureBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * One product picture with its caption.
 */
public class ManufacturerPictureViewHolder extends BaseRecyclerViewHolder<ManufacturerPictureBean> {

    ImageView mIvPicture;
    TextView mTvText;

    public ManufacturerPictureViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mTvText = itemView.findViewById(R.id.id_tv_text);
    }

    @Override
    public void setEntityView(ManufacturerPictureBean entity) {
        mTvText.setText(entity.getText());
        // There is no empty check here. Whatever getPic returns goes straight to the image loader.
        ImageLoaderManager.loadImage(itemView.getContext(), entity.getPic(), mIvPicture);
    }
}
