/*
 * Shows a SupplyDemandBean as its title and district, with no type prefix, price or picture.
 */
package com.callevo.pump.adapter.supply;

import android.view.View;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.supply.SupplyDemandBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

/**
 * A home page row: title on the left, area on the right.
 */
public class HomeSupplyViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {

    TextView mTvTitle;
    TextView mTvDistrict;

    public HomeSupplyViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvDistrict = itemView.findViewById(R.id.id_tv_district);
    }

    @Override
    public void setEntityView(SupplyDemandBean entity) {
        mTvTitle.setText(entity.getTitle());
        // The district text is set as is, with no empty fallback.
        mTvDistrict.setText(entity.getDistrict());
    }
}
