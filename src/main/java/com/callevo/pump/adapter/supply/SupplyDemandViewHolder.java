/*
 * Formats one SupplyDemandBean into a row: a typed title, a price or phone-negotiation text, the
 * district, the update date and the first picture.
 */
package com.callevo.pump.adapter.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.supply.SupplyDemandBean;
import com.callevo.pump.utlis.DateUtils;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * A supply or purchase row. "【供应】"/"【采购】" marks the type; an empty price reads "电议".
 */
public class SupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {

    ImageView mIvPicture;
    TextView mTvTitle;
    TextView mTvPrice;
    TextView mTvDistrict;
    TextView mTvTime;

    public SupplyDemandViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvPrice = itemView.findViewById(R.id.id_tv_price);
        mTvDistrict = itemView.findViewById(R.id.id_tv_district);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(SupplyDemandBean entity) {
        // Only the type "2" gets 【供应】. Any other value, including null, is shown as 【采购】. Calling
        // equals on the literal means a null type causes no exception.
        mTvTitle.setText(("2".equals(entity.getSupplyType()) ? "【供应】" : "【采购】") + entity.getTitle());
        // A price of "1500" shows as "1500元".
        mTvPrice.setText(StringUtils.isEmpty(entity.getTotalPrice()) ? "电议" : entity.getTotalPrice() + "元");
        mTvDistrict.setText(entity.getDistrict());
        // Only the date part is shown, in yyyy-MM-dd form.
        mTvTime.setText(DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        String pic = entity.getPic();
        if (StringUtils.isEmpty(pic)) {
            mIvPicture.setImageResource(R.mipmap.icon_share_logo);
        } else {
            // pic is a comma-separated list, and only the first entry is loaded. For example,
            // "a.jpg,b.jpg" loads "a.jpg".
            ImageLoaderManager.loadImage(itemView.getContext(), pic.split(",")[0], mIvPicture);
        }
    }
}
