/*
 * Wires SummaryDetailsActivity to its layout. It looks up the collection icon and web view into
 * the activity's fields, and routes clicks on the collection and share rows to onViewClicked.
 * unbind clears those fields and both listeners, and may run only once.
 */
package com.callevo.pump.ui.activity.industry.summary;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.radish.framelibrary.widget.MyWebView;

public class SummaryDetailsActivity_ViewBinding implements Unbinder {
  private SummaryDetailsActivity target;

  private View collectionView;

  private View shareView;

  public SummaryDetailsActivity_ViewBinding(SummaryDetailsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SummaryDetailsActivity_ViewBinding(final SummaryDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, when the view is missing or of another type.
    target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.id_iv_collection, "field 'mIvCollection'", ImageView.class);
    target.mShowDetailWv = Utils.findRequiredViewAsType(source, R.id.id_web_view_offer_detail, "field 'mShowDetailWv'", MyWebView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_collection, "method 'onViewClicked'");
    collectionView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SummaryDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCollection = null;
    target.mShowDetailWv = null;

    collectionView.setOnClickListener(null);
    collectionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
