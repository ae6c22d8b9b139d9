/*
 * Connects DrawingAdministrationDetailsActivity to its layout. It finds the four annotated views,
 * assigns them to the activity's fields, and routes taps on the bookmark icon, share row and
 * download button to onViewClicked through debouncing listeners. unbind reverses this once,
 * clearing the fields and the listeners.
 */
package com.callevo.pump.ui.activity.industry.drawing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;

public class DrawingAdministrationDetailsActivity_ViewBinding implements Unbinder {
  private DrawingAdministrationDetailsActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View collectionView;

  private View shareView;

  private View downloadView;

  public DrawingAdministrationDetailsActivity_ViewBinding(
      DrawingAdministrationDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DrawingAdministrationDetailsActivity_ViewBinding(
      final DrawingAdministrationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView reports the given description if the id is missing. The bookmark view is
    // both a field and a click target, so it is found once and used for both.
    view = Utils.findRequiredView(source, R.id.id_iv_collection, "field 'mIvCollection' and method 'onViewClicked'");
    target.mIvCollection = Utils.castView(view, R.id.id_iv_collection, "field 'mIvCollection'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three views are only assigned and take no listener.
    target.mIvDrawing = Utils.findRequiredViewAsType(source, R.id.id_iv_drawing, "field 'mIvDrawing'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_download, "method 'onViewClicked'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DrawingAdministrationDetailsActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCollection = null;
    target.mIvDrawing = null;
    target.mTvTitle = null;
    target.mTvContent = null;

    collectionView.setOnClickListener(null);
    collectionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
