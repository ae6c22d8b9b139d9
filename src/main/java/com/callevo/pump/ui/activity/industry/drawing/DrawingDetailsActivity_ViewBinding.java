/*
 * Connects DrawingDetailsActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view, stores it in the target's field, and sends clicks on
 * the collection icon, share row and download button to onViewClicked through debouncing
 * listeners. unbind reverses this by clearing the target's fields and the three click listeners.
 */
package com.callevo.pump.ui.activity.industry.drawing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;

public class DrawingDetailsActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this field, so a second unbind finds null and throws.
     */
    private DrawingDetailsActivity target;

    private View downloadView;
    private View collectionView;
    private View shareView;

    public DrawingDetailsActivity_ViewBinding(DrawingDetailsActivity target) {
        // The activity's decor view is the root searched for every view id.
        this(target, target.getWindow().getDecorView());
    }

    public DrawingDetailsActivity_ViewBinding(final DrawingDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field and method when the id is absent,
        // so the layout must contain all six ids.
        view = Utils.findRequiredView(source, R.id.id_iv_collection, "field 'mIvCollection' and method 'onViewClicked'");
        target.mIvCollection = Utils.castView(view, R.id.id_iv_collection, "field 'mIvCollection'", ImageView.class);
        collectionView = view;
        // The debouncing listener drops clicks that arrive before its posted re-enable runs, on
        // top of the activity's own NoDoubleClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mIvDrawing = Utils.findRequiredViewAsType(source, R.id.id_iv_drawing, "field 'mIvDrawing'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_ll_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_download, "method 'onViewClicked'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DrawingDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCollection = null;
        target.mIvDrawing = null;
        target.mTvTitle = null;
        target.mTvContent = null;

        // Listeners are removed from the kept views so that they no longer call into the released
        // activity.
        collectionView.setOnClickListener(null);
        collectionView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
