/*
 * Supplies the rows for the patent administration list: each row inflates
 * item_layout_patent_administration and is filled by a PatentAdministrationViewHolder from one
 * PatentBean.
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

public class PatentAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<PatentAdministrationViewHolder, PatentBean> {

    public PatentAdministrationRecyclerAdapter(Context context, List<PatentBean> entityList) {
        super(context, entityList);
    }

    @Override
    public PatentAdministrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all viewTypes, and attachToRoot is false because the RecyclerView
        // attaches the row and parent only supplies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_patent_administration,
                parent, false);
        return new PatentAdministrationViewHolder(view);
    }
}
