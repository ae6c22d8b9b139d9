/*
 * Supplies the rows for the plain book list by inflating item_layout_book for each row and binding
 * it through a BookViewHolder from one BookBean.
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

public class BookRecyclerAdapter extends BaseRecyclerViewAdapter<BookViewHolder, BookBean> {

    public BookRecyclerAdapter(Context context, List<BookBean> entityList) {
        super(context, entityList);
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The single layout serves every viewType, and attachToRoot is false so that the
        // RecyclerView, not the inflater, adds the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_book, parent, false);
        return new BookViewHolder(view);
    }
}
