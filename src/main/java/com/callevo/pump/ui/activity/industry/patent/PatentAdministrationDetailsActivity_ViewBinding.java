/*
 * Binds the activity's annotated fields and click handlers to views found under a root view, and
 * later releases them. The constructor looks up every required view, stores it in the activity's
 * fields, and wires the collection and download views to onViewClicked through debouncing
 * listeners. unbind nulls those fields and detaches both listeners, and it may run only once per
 * binding.
 */
package com.callevo.pump.ui.activity.industry.patent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;

public class PatentAdministrationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it and uses null to detect a second call.
   */
  private PatentAdministrationDetailsActivity target;

  /**
   * Kept so that unbind can remove the click listener it added.
   */
  private View collectionView;

  private View downloadView;

  public PatentAdministrationDetailsActivity_ViewBinding(
      PatentAdministrationDetailsActivity target) {
    // The single-argument form binds from the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PatentAdministrationDetailsActivity_ViewBinding(
      final PatentAdministrationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has a different type.
    target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.id_iv_collection, "field 'mIvCollection'", ImageView.class);
    target.mIvPatent = Utils.findRequiredViewAsType(source, R.id.id_iv_patent, "field 'mIvPatent'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.id_tv_type, "field 'mTvType'", TextView.class);
    target.mTvTechnicalClassification = Utils.findRequiredViewAsType(source, R.id.id_tv_technical_classification, "field 'mTvTechnicalClassification'", TextView.class);
    target.mTvApplicationNo = Utils.findRequiredViewAsType(source, R.id.id_tv_application_no, "field 'mTvApplicationNo'", TextView.class);
    target.mTvOpenDay = Utils.findRequiredViewAsType(source, R.id.id_tv_open_day, "field 'mTvOpenDay'", TextView.class);
    target.mTvTransactionMode = Utils.findRequiredViewAsType(source, R.id.id_tv_transaction_mode, "field 'mTvTransactionMode'", TextView.class);
    target.mTvPatentValidity = Utils.findRequiredViewAsType(source, R.id.id_tv_patent_validity, "field 'mTvPatentValidity'", TextView.class);
    target.mTvPatentee = Utils.findRequiredViewAsType(source, R.id.id_tv_patentee, "field 'mTvPatentee'", TextView.class);
    target.mTvInventor = Utils.findRequiredViewAsType(source, R.id.id_tv_inventor, "field 'mTvInventor'", TextView.class);
    target.mTvPatentDescription = Utils.findRequiredViewAsType(source, R.id.id_tv_patent_description, "field 'mTvPatentDescription'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_collection, "method 'onViewClicked'");
    collectionView = view;
    // DebouncingOnClickListener ignores a further click until its reset runs on the main thread,
    // which adds to the NoDoubleClickUtils check in onViewClicked.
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
    PatentAdministrationDetailsActivity target = this.target;
    // A second unbind fails fast instead of trying to clear listeners that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCollection = null;
    target.mIvPatent = null;
    target.mTvType = null;
    target.mTvTechnicalClassification = null;
    target.mTvApplicationNo = null;
    target.mTvOpenDay = null;
    target.mTvTransactionMode = null;
    target.mTvPatentValidity = null;
    target.mTvPatentee = null;
    target.mTvInventor = null;
    target.mTvPatentDescription = null;
    target.mTvTime = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    collectionView.setOnClickListener(null);
    collectionView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
