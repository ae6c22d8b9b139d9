/*
 * Looks up the drawing fragment's recycler view and refresh layout in the given view and assigns
 * them to its fields. unbind sets them back to null.
 */
package com.callevo.pump.ui.fragment.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectionDrawingFragment_ViewBinding implements Unbinder {
  private CollectionDrawingFragment target;

  public CollectionDrawingFragment_ViewBinding(CollectionDrawingFragment target, View source) {
    this.target = target;

    // A missing or mistyped view throws at bind time, and the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionDrawingFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
