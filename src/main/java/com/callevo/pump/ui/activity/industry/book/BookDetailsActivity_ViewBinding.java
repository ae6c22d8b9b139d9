/*
 * Finds the activity's annotated views in its layout, stores them in its fields, and routes taps
 * on the share and favourite rows to onViewClicked. Each required lookup throws if its id is
 * missing or has the wrong type. unbind reverses this: it clears the stored views and removes both
 * listeners.
 */
package com.callevo.pump.ui.activity.industry.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;

public class BookDetailsActivity_ViewBinding implements Unbinder {
  private BookDetailsActivity target;

  /**
   * Kept so unbind can detach the share listener.
   */
  private View shareView;

  /**
   * Kept so unbind can detach the favourite listener.
   */
  private View collectionView;

  public BookDetailsActivity_ViewBinding(BookDetailsActivity target) {
    // The window's decor view is the lookup root, so views are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public BookDetailsActivity_ViewBinding(final BookDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.id_iv_collection, "field 'mIvCollection'", ImageView.class);
    target.mIvDrawing = Utils.findRequiredViewAsType(source, R.id.id_iv_drawing, "field 'mIvDrawing'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.id_tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
    target.mRecyclerViewRecommendBook = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_recommend_book, "field 'mRecyclerViewRecommendBook'", RecyclerView.class);
    target.mLlRecommendBook = Utils.findRequiredViewAsType(source, R.id.id_ll_recommend_book, "field 'mLlRecommendBook'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ll_share, "method 'onViewClicked'");
    shareView = view;
    // DebouncingOnClickListener drops a rapid repeat tap before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_collection, "method 'onViewClicked'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BookDetailsActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCollection = null;
    target.mIvDrawing = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvContent = null;
    target.mRecyclerViewRecommendBook = null;
    target.mLlRecommendBook = null;

    // Listeners are removed so the views no longer call back into the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
  }
}
