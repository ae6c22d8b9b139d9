package com.callevo.pump.ui.activity.industry.drawing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;

/**
 * Generated view binding. It wires the annotated fields and routes the three clicks to
 * onViewClicked.
 */
public class DrawingDetailsActivity_ViewBinding implements Unbinder {
    private DrawingDetailsActivity target;

    private View view2131231206;
    private View view2131231252;
    private View view2131231348;

    /**
     * The activity form binds against the window's decor view, so the layout must already be set.
     */
    public DrawingDetailsActivity_ViewBinding(DrawingDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DrawingDetailsActivity_ViewBinding(final DrawingDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.id_iv_collection, "field 'mIvCollection' and method 'onViewClicked'");
        target.mIvCollection = Utils.castView(view, R.id.id_iv_collection, "field 'mIvCollection'", ImageView.class);
        view2131231252 = view;
        // DebouncingOnClickListener drops a second click arriving in the same frame on any bound
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvDrawing = Utils.findRequiredViewAsType(source, R.id.id_iv_drawing, "field 'mIvDrawing'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_ll_share, "method 'onViewClicked'");
        view2131231348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_download, "method 'onViewClicked'");
        view2131231206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DrawingDetailsActivity target = this.target;
        // unbind may run only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCollection = null;
        target.mIvDrawing = null;
        target.mTvTitle = null;
        target.mTvContent = null;

        // Listeners are cleared so the views no longer hold the activity after unbind.
        view2131231252.setOnClickListener(null);
        view2131231252 = null;
        view2131231348.setOnClickListener(null);
        view2131231348 = null;
        view2131231206.setOnClickListener(null);
        view2131231206 = null;
    }
}
