/*
 * Connects a DemandReleaseActivity to its layout through ButterKnife: the constructor finds each
 * widget by resource id, stores it in the activity's fields, and wires eight clickable views to
 * the activity's single onViewClicked handler. The binding keeps its own references to those
 * clickable views so that unbind can detach their listeners later. Construction comes first and
 * unbind may succeed only once; it clears the activity's fields and the listeners together.
 */
package com.callevo.pump.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.callevo.pump.view.ClearWriteEditText;

public class DemandReleaseActivity_ViewBinding implements Unbinder {
  private DemandReleaseActivity target;

  private View tvClassificationView;

  private View tvProvinceView;

  private View tvCityView;

  private View tvDistrictView;

  private View tvReleasePriceUnitView;

  private View tvReleaseNumberUnitView;

  private View ivVideoUrlView;

  /**
   * The activity has no field for the release button, so this reference is the only handle unbind
   * has for removing its listener.
   */
  private View btnReleaseView;

  /**
   * Uses the window's decor view as the search root, so every id below must already be present in
   * the activity's content; it has to run after the layout has been set.
   */
  public DemandReleaseActivity_ViewBinding(DemandReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemandReleaseActivity_ViewBinding(final DemandReleaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error message.
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    // Views that are both a field and a click target are fetched once as a plain View and then
    // cast, so the same object gets the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    tvClassificationView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks; every listener here forwards to
    // the same onViewClicked, so that method must tell the sources apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These inputs are typed as ClearWriteEditText, so a layout that puts a different view class
    // at these ids fails the type check at bind time.
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.id_et_price, "field 'mEtPrice'", ClearWriteEditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", ClearWriteEditText.class);
    target.mEtModel = Utils.findRequiredViewAsType(source, R.id.id_et_model, "field 'mEtModel'", ClearWriteEditText.class);
    target.mEtFlow = Utils.findRequiredViewAsType(source, R.id.id_et_flow, "field 'mEtFlow'", ClearWriteEditText.class);
    target.mEtLift = Utils.findRequiredViewAsType(source, R.id.id_et_lift, "field 'mEtLift'", ClearWriteEditText.class);
    target.mEtPower = Utils.findRequiredViewAsType(source, R.id.id_et_power, "field 'mEtPower'", ClearWriteEditText.class);
    target.mEtDetails = Utils.findRequiredViewAsType(source, R.id.id_et_details, "field 'mEtDetails'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    tvProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    tvDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_release_price_unit, "field 'mTvReleasePriceUnit' and method 'onViewClicked'");
    target.mTvReleasePriceUnit = Utils.castView(view, R.id.id_tv_release_price_unit, "field 'mTvReleasePriceUnit'", TextView.class);
    tvReleasePriceUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit' and method 'onViewClicked'");
    target.mTvReleaseNumberUnit = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit'", TextView.class);
    tvReleaseNumberUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // recyclerView is bound without a click listener, so no View reference is kept for it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    ivVideoUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only a listener is attached to the release button; no activity field receives the view,
    // which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and then nulling this.target makes a second unbind call fail with
    // IllegalStateException instead of repeating the cleanup.
    DemandReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, including the click targets.
    target.mEtTitle = null;
    target.mTvClassification = null;
    target.mEtPrice = null;
    target.mEtNumber = null;
    target.mEtModel = null;
    target.mEtFlow = null;
    target.mEtLift = null;
    target.mEtPower = null;
    target.mEtDetails = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.mTvReleasePriceUnit = null;
    target.mTvReleaseNumberUnit = null;
    target.recyclerView = null;
    target.mIvVideoUrl = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the activity as target and would otherwise keep it reachable from the view.
    tvClassificationView.setOnClickListener(null);
    tvClassificationView = null;
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvDistrictView.setOnClickListener(null);
    tvDistrictView = null;
    tvReleasePriceUnitView.setOnClickListener(null);
    tvReleasePriceUnitView = null;
    tvReleaseNumberUnitView.setOnClickListener(null);
    tvReleaseNumberUnitView = null;
    ivVideoUrlView.setOnClickListener(null);
    ivVideoUrlView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
  }
}
