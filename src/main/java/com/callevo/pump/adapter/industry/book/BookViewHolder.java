/*
 * Fills one plain book row from a BookBean: the name in book-title brackets, the content, the
 * author and the cover picture, with no status icon.
 */
package com.callevo.pump.adapter.industry.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.book.BookBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class BookViewHolder extends BaseRecyclerViewHolder<BookBean> {

    ImageView mIvPicture;
    TextView mTvText;
    TextView mTvName;
    TextView mTvAuthor;

    /**
     * The child views are found once here, so each rebind of a recycled row only sets values; the
     * layout must hold all four ids.
     */
    public BookViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mTvText = itemView.findViewById(R.id.id_tv_text);
        mTvName = itemView.findViewById(R.id.id_tv_name);
        mTvAuthor = itemView.findViewById(R.id.id_tv_author);
    }

    @Override
    public void setEntityView(BookBean entity) {
        // The name is wrapped in 《 》, so "Dune" displays as 《Dune》, and a null name displays as
        // 《null》.
        mTvName.setText("《" + entity.getName() + "》");
        mTvText.setText(entity.getContent());
        mTvAuthor.setText(entity.getAuthor());
        ImageLoaderManager.loadImage(itemView.getContext(), entity.getPictures(), mIvPicture);
    }
}
