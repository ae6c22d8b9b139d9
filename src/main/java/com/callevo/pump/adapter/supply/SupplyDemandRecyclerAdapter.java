/*
 * Lists supply and purchase posts. It inflates item_layout_supply_demand for each row and leaves
 * formatting each SupplyDemandBean to SupplyDemandViewHolder.
 */
package com.callevo.pump.adapter.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.pump.R;
import com.callevo.pump.entity.supply.SupplyDemandBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Rows of the supply and purchase lists: first picture, title, price, area and time.
 */
public class SupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<SupplyDemandViewHolder, SupplyDemandBean> {

    public SupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> entityList) {
        super(context, entityList);
    }

    @Override
    public SupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_supply_demand, parent, false);
        return new SupplyDemandViewHolder(view);
    }
}
