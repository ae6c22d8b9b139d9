/*
 * Supplies the rows for the patent list by inflating item_layout_patent for each row and binding
 * it through a PatentViewHolder from one PatentBean.
 */
package com.callevo.pump.adapter.industry.patent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.patent.PatentBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class PatentRecyclerAdapter extends BaseRecyclerViewAdapter<PatentViewHolder, PatentBean> {

    public PatentRecyclerAdapter(Context context, List<PatentBean> entityList) {
        super(context, entityList);
    }

    @Override
    public PatentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this layout regardless of viewType, and attachToRoot is false so that the
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_patent,
                parent, false);
        return new PatentViewHolder(view);
    }

}
