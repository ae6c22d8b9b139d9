/*
 * Fills a business card tile with the company name and an avatar. When the card has no avatar, the
 * tile shows a fixed logo instead.
 */
package com.callevo.pump.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.businesscard.BusinessCardBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * A business card tile; a card without an avatar shows the share logo.
 */
public class HomeBusinessCardViewHolder extends BaseRecyclerViewHolder<BusinessCardBean> {

    ImageView mIvAvatar;
    TextView mTvCompanyName;

    public HomeBusinessCardViewHolder(View itemView) {
        super(itemView);
        mIvAvatar = itemView.findViewById(R.id.id_iv_avatar);
        mTvCompanyName = itemView.findViewById(R.id.id_tv_company_name);
    }

    @Override
    public void setEntityView(BusinessCardBean entity) {
        mTvCompanyName.setText(entity.getCompanyName());
        // Both branches set an image, so a recycled tile never keeps the avatar of the card it
        // showed before. Whether a null URL counts as empty is decided by StringUtils.isEmpty.
        if (StringUtils.isEmpty(entity.getAvatarUrl())) {
            mIvAvatar.setImageResource(R.mipmap.icon_share_logo);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), entity.getAvatarUrl(), mIvAvatar);
        }
    }
}
