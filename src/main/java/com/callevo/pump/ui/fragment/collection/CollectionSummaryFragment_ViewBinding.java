/*
 * Finds the fragment's RecyclerView and SmartRefreshLayout in the given view by id and assigns
 * them to its fields; unbind sets both back to null.
 */
package com.callevo.pump.ui.fragment.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectionSummaryFragment_ViewBinding implements Unbinder {
  private CollectionSummaryFragment target;

  public CollectionSummaryFragment_ViewBinding(CollectionSummaryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionSummaryFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
