/*
 * Supplies the rows for the book recommendation list: each row inflates item_layout_book_recommend
 * and wraps it in a BookRecommendViewHolder that fills it from one BookBean.
 */
package com.callevo.pump.adapter.industry.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.book.BookBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class BookRecommendRecyclerAdapter extends BaseRecyclerViewAdapter<BookRecommendViewHolder, BookBean> {

    public BookRecommendRecyclerAdapter(Context context, List<BookBean> entityList) {
        super(context, entityList);
    }

    @Override
    public BookRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType. Passing parent with attachToRoot
        // false gives correct layout params without attaching the view twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_book_recommend,
                parent, false);
        return new BookRecommendViewHolder(view);
    }
}
