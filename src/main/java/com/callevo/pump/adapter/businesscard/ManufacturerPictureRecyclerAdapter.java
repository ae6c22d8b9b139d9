/*
 * Lists a manufacturer's product pictures. It inflates item_layout_manufacturer_picture for each
 * row, and ManufacturerPictureViewHolder fills the row from a ManufacturerPictureBean.
 */
package com.callevo.pump.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.pump.R;
import com.callevo.pump.entity.businesscard.ManufacturerPictureBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Product pictures of a manufacturer, each with its caption, in the details grid.
 */
public class ManufacturerPictureRecyclerAdapter extends BaseRecyclerViewAdapter<ManufacturerPictureViewHolder, ManufacturerPictureBean> {

    public ManufacturerPictureRecyclerAdapter(Context context, List<ManufacturerPictureBean> entityList) {
        super(context, entityList);
    }

    @Override
    public ManufacturerPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so it gets the parent's
        // layout params and RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_manufacturer_picture, parent, false);
        return new ManufacturerPictureViewHolder(view);
    }
}
