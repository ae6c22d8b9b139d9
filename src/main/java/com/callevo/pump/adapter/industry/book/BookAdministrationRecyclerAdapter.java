/*
 * Supplies the rows for the book administration list: each row inflates
 * item_layout_book_administration and is handed to a BookAdministrationViewHolder, which fills it
 * from one BookBean.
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

public class BookAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<BookAdministrationViewHolder, BookBean> {

    public BookAdministrationRecyclerAdapter(Context context, List<BookBean> entityList) {
        super(context, entityList);
    }

    @Override
    public BookAdministrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this one layout; attachToRoot is false because
        // the RecyclerView attaches the row itself, while parent still supplies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_book_administration,
                parent, false);
        return new BookAdministrationViewHolder(view);
    }
}
