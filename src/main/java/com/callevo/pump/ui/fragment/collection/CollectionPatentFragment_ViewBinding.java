/*
 * Finds the fragment's RecyclerView and SmartRefreshLayout in the given view by id and stores them
 * in its fields; unbind sets both fields back to null.
 */
package com.callevo.pump.ui.fragment.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectionPatentFragment_ViewBinding implements Unbinder {
  private CollectionPatentFragment target;

  public CollectionPatentFragment_ViewBinding(CollectionPatentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionPatentFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
