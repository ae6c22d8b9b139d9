/*
 * Lists notice titles. The adapter inflates item_layout_notice_news for each row, and its nested
 * holder sets only the title of each NoticeBean.
 */
package com.callevo.pump.adapter.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.advertisement.NoticeBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * The notice titles of the polling notice row.
 */
public class NoticeNewsRecyclerAdapter extends BaseRecyclerViewAdapter<NoticeNewsRecyclerAdapter.NoticeNewsViewHolder, NoticeBean> {

    /**
     * Takes an Activity, which the base adapter uses as its context.
     */
    public NoticeNewsRecyclerAdapter(Activity context, List<NoticeBean> entityList) {
        super(context, entityList);
    }

    @Override
    public NoticeNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_notice_news, parent, false);
        return new NoticeNewsViewHolder(view);
    }

    /**
     * This holder is static, so it holds no reference to the adapter.
     */
    public static class NoticeNewsViewHolder extends BaseRecyclerViewHolder<NoticeBean> {
        TextView mTvTitle;

        public NoticeNewsViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.id_tv_title);
        }

        @Override
        public void setEntityView(NoticeBean entity) {
            // Only the title is shown; no other NoticeBean field reaches the row.
            mTvTitle.setText(entity.getTitle());
        }
    }
}
