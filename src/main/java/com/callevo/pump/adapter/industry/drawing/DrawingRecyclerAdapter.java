/*
 * Supplies the rows for the drawing list by inflating item_layout_drawing for each row and binding
 * it through a DrawingViewHolder from one DrawingBean.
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

public class DrawingRecyclerAdapter extends BaseRecyclerViewAdapter<DrawingViewHolder, DrawingBean> {

    public DrawingRecyclerAdapter(Context context, List<DrawingBean> entityList) {
        super(context, entityList);
    }

    @Override
    public DrawingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets this layout; attachToRoot is false so that the row is only attached
        // by the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_drawing,
                parent, false);
        return new DrawingViewHolder(view);
    }
}
