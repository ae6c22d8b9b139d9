/*
 * Lists business cards as tiles. It inflates item_layout_home_business_card for each row and
 * leaves filling the tile from a BusinessCardBean to HomeBusinessCardViewHolder.
 */
package com.callevo.pump.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.pump.R;
import com.callevo.pump.entity.businesscard.BusinessCardBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Business card tiles: avatar above the company name.
 */
public class HomeBusinessCardRecyclerAdapter extends BaseRecyclerViewAdapter<HomeBusinessCardViewHolder, BusinessCardBean> {

    public HomeBusinessCardRecyclerAdapter(Context context, List<BusinessCardBean> entityList) {
        super(context, entityList);
    }

    @Override
    public HomeBusinessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so it gets the parent's
        // layout params and RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_home_business_card, parent, false);
        return new HomeBusinessCardViewHolder(view);
    }
}
