package com.callevo.pump.ui.activity.industry.drawing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;

/**
 * Wires views and click handlers into the activity. Each click goes through
 * DebouncingOnClickListener, which drops repeated clicks that arrive together.
 */
public class DrawingAdministrationDetailsActivity_ViewBinding implements Unbinder {
  private DrawingAdministrationDetailsActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view7f080214;

  private View view7f080274;

  private View view7f0801e6;

  public DrawingAdministrationDetailsActivity_ViewBinding(
      DrawingAdministrationDetailsActivity target) {
    // The activity's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DrawingAdministrationDetailsActivity_ViewBinding(
      final DrawingAdministrationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so binding fails at once
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.id_iv_collection, "field 'mIvCollection' and method 'onViewClicked'");
    target.mIvCollection = Utils.castView(view, R.id.id_iv_collection, "field 'mIvCollection'", ImageView.class);
    view7f080214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvDrawing = Utils.findRequiredViewAsType(source, R.id.id_iv_drawing, "field 'mIvDrawing'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_share, "method 'onViewClicked'");
    view7f080274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_download, "method 'onViewClicked'");
    view7f0801e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DrawingAdministrationDetailsActivity target = this.target;
    // Unbinding twice is an error. The target is cleared first so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCollection = null;
    target.mIvDrawing = null;
    target.mTvTitle = null;
    target.mTvContent = null;

    view7f080214.setOnClickListener(null);
    view7f080214 = null;
    view7f080274.setOnClickListener(null);
    view7f080274 = null;
    view7f0801e6.setOnClickListener(null);
    view7f0801e6 = null;
  }
}
