/*
 * Wires the list activity's views and its click handler, ButterKnife style. The constructor looks
 * up each required view by id in the source view, assigns it to the activity's package-visible
 * fields, and attaches a debounced listener to the status row. unbind clears all of these. The
 * one-argument constructor uses the window's decor view as the source, so it needs the activity's
 * content to be set first.
 */
package com.callevo.pump.ui.activity.industry.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SummaryAdministrationListActivity_ViewBinding implements Unbinder {
  private SummaryAdministrationListActivity target;

  /**
   * Kept so that unbind can detach the listener from the status row.
   */
  private View selectionStateView;

  public SummaryAdministrationListActivity_ViewBinding(SummaryAdministrationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SummaryAdministrationListActivity_ViewBinding(final SummaryAdministrationListActivity target,
                                                       View source) {
    this.target = target;

    View view;
    target.mTvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_tv_select_selection_state, "field 'mTvSelectSelectionState'", TextView.class);
    target.mIvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_iv_select_selection_state, "field 'mIvSelectSelectionState'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_summary, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_summary, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.id_rl_select_selection_state, "method 'onViewClicked'");
    selectionStateView = view;
    // The debouncing listener passes a click to onViewClicked and drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SummaryAdministrationListActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectSelectionState = null;
    target.mIvSelectSelectionState = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    selectionStateView.setOnClickListener(null);
    selectionStateView = null;
  }
}
