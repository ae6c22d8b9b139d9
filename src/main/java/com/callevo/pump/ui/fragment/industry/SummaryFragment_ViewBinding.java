/*
 * Binds SummaryFragment's two view fields and releases them: the constructor finds the
 * RecyclerView and SmartRefreshLayout by id under the given root view and assigns them, and unbind
 * sets both fields to null.
 */
package com.callevo.pump.ui.fragment.industry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SummaryFragment_ViewBinding implements Unbinder {
    private SummaryFragment target;

    public SummaryFragment_ViewBinding(SummaryFragment target, View source) {
        this.target = target;
        // A missing id or a view of another type makes the lookup throw, with the field name in
        // the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_drawing, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout =  Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_drawing, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SummaryFragment target = this.target;
        // Binding can be released only once; a second unbind throws because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
