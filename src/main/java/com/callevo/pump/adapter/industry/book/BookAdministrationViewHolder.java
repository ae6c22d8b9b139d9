/*
 * Holds the views of one book administration row and fills them from a BookBean: the name in
 * book-title brackets, the content, the author, the cover picture and a status icon chosen by the
 * entry's status.
 */
package com.callevo.pump.adapter.industry.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.entity.industry.book.BookBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class BookAdministrationViewHolder extends BaseRecyclerViewHolder<BookBean> {

    ImageView mIvPicture;
    TextView mTvText;
    TextView mTvName;
    TextView mTvAuthor;
    ImageView mIvState;

    /**
     * The views are found once per holder and reused on every rebind. The inflated layout must
     * contain all five ids, or the bind step fails on a null view.
     */
    public BookAdministrationViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mTvText = itemView.findViewById(R.id.id_tv_text);
        mTvName = itemView.findViewById(R.id.id_tv_name);
        mTvAuthor = itemView.findViewById(R.id.id_tv_author);
        mIvState = itemView.findViewById(R.id.id_iv_state);
    }

    @Override
    public void setEntityView(BookBean entity) {
        // A name of "Dune" shows as 《Dune》; a null name would show as 《null》.
        mTvName.setText("《" + entity.getName() + "》");
        mTvText.setText(entity.getContent());
        mTvAuthor.setText(entity.getAuthor());
        ImageLoaderManager.loadImage(itemView.getContext(), entity.getPictures(), mIvPicture);
        // Status 1 shows icon_start_up and every other value shows icon_shield. Both branches set
        // the icon, so a recycled row never keeps the previous entry's icon.
        if (entity.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
    }
}
