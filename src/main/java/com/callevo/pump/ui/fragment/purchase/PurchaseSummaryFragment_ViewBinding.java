/*
 * Finds the fragment's recycler view and refresh layout by id in the given view and assigns them
 * to its fields; unbind sets both fields back to null.
 */
package com.callevo.pump.ui.fragment.purchase;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PurchaseSummaryFragment_ViewBinding implements Unbinder {
    private PurchaseSummaryFragment target;

    public PurchaseSummaryFragment_ViewBinding(PurchaseSummaryFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout that lacks either id fails here instead of leaving
        // a null field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_drawing, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_drawing, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PurchaseSummaryFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
