/*
 * Supplies the rows for the drawing administration list: each row inflates
 * item_layout_drawing_administration and is filled by a DrawingAdministrationViewHolder from one
 * DrawingBean.
 */
package com.callevo.pump.adapter.industry.drawing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.drawing.DrawingBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class DrawingAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<DrawingAdministrationViewHolder, DrawingBean> {

    public DrawingAdministrationRecyclerAdapter(Context context, List<DrawingBean> entityList) {
        super(context, entityList);
    }

    @Override
    public DrawingAdministrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is the same for every viewType, and attachToRoot is false because the
        // RecyclerView adds each row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_drawing_administration,
                parent, false);
        return new DrawingAdministrationViewHolder(view);
    }
}
