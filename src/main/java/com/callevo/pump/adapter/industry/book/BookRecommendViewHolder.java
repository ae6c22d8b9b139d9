/*
 * Fills one recommended-book row from a BookBean, showing only the bracketed name, the author and
 * the cover picture, with no content or status.
 */
package com.callevo.pump.adapter.industry.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.book.BookBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class BookRecommendViewHolder extends BaseRecyclerViewHolder<BookBean> {

    ImageView mIvPicture;
    TextView mTvText;
    TextView mTvAuthor;

    /**
     * The lookups run once per holder, and item_layout_book_recommend must define these three ids.
     */
    public BookRecommendViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mTvText = itemView.findViewById(R.id.id_tv_text);
        mTvAuthor = itemView.findViewById(R.id.id_tv_author);
    }

    @Override
    public void setEntityView(BookBean entity) {
        // The name, not the content, goes into mTvText here: "Dune" becomes 《Dune》.
        mTvText.setText("《" + entity.getName() + "》");
        mTvAuthor.setText(entity.getAuthor());
        ImageLoaderManager.loadImage(itemView.getContext(), entity.getPictures(), mIvPicture);
    }
}
