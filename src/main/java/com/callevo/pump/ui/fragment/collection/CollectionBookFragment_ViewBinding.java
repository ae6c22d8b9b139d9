/*
 * Fills the fragment's RecyclerView and SmartRefreshLayout fields with views found by id in the
 * given root, and sets them back to null on unbind.
 */
package com.callevo.pump.ui.fragment.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectionBookFragment_ViewBinding implements Unbinder {
    private CollectionBookFragment target;

    public CollectionBookFragment_ViewBinding(CollectionBookFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CollectionBookFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
