/*
 * Connects the two @BindView fields of CollectionSupplyListFragment to the layout and releases
 * them again. The constructor looks up id_recycler_view and id_smart_refresh_layout in the given
 * root view and stores them in the fragment. unbind nulls those fields and may run only once.
 */
package com.callevo.pump.ui.fragment.collection;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectionSupplyListFragment_ViewBinding implements Unbinder {
  private CollectionSupplyListFragment target;

  @UiThread
  public CollectionSupplyListFragment_ViewBinding(CollectionSupplyListFragment target,
      View source) {
    this.target = target;

    target.mRecyclerViewCollection = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerViewCollection'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionSupplyListFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCollection = null;
    target.mSmartRefreshLayout = null;
  }
}
