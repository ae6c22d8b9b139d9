/*
 * Looks up the edit form's views for SupplyDemandModificationActivity inside a root view, writes
 * them into the activity's fields, and forwards clicks to its onViewClicked(View). The constructor
 * does every lookup and listener assignment, and unbind() reverses both in the same grouping.
 * Seven of the click targets also become activity fields, while the release button is held only
 * here. Any missing id or wrong view type makes construction fail, so the layout and these ids
 * must change together.
 */
package com.callevo.pump.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.callevo.pump.view.ClearWriteEditText;

/**
 * Binds SupplyDemandModificationActivity's input fields and routes eight clickable views to its
 * onViewClicked(View). One bind per instance, undone by unbind().
 */
public class SupplyDemandModificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here to reject a second call.
   */
  private SupplyDemandModificationActivity target;

  /**
   * Each of these eight View fields is the same object as the matching activity field, except
   * mReleaseButtonView, and exists so unbind() can detach the listener after the activity's fields
   * are nulled.
   */
  private View mClassificationView;

  private View mProvinceView;

  private View mCityView;

  private View mDistrictView;

  private View mReleasePriceUnitView;

  private View mReleaseNumberUnitView;

  private View mVideoUrlView;

  private View mReleaseButtonView;

  /**
   * Searches the whole window through its decor view, so it must run after the activity has set
   * its content.
   */
  public SupplyDemandModificationActivity_ViewBinding(SupplyDemandModificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Field bindings and click bindings are interleaved, but the lookups are independent, so their
   * order only decides which missing id is reported first.
   */
  public SupplyDemandModificationActivity_ViewBinding(
      final SupplyDemandModificationActivity target, View source) {
    this.target = target;

    View view;
    // The text inputs are looked up as ClearWriteEditText, so replacing one in the layout with a
    // plain EditText would make this lookup throw.
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", ClearWriteEditText.class);
    // Looked up once as a View so the same reference can serve as both the mTvClassification field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    mClassificationView = view;
    // Every listener passes the clicked view itself, so onViewClicked(View) must tell the eight
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.id_et_price, "field 'mEtPrice'", ClearWriteEditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", ClearWriteEditText.class);
    target.mEtModel = Utils.findRequiredViewAsType(source, R.id.id_et_model, "field 'mEtModel'", ClearWriteEditText.class);
    target.mEtFlow = Utils.findRequiredViewAsType(source, R.id.id_et_flow, "field 'mEtFlow'", ClearWriteEditText.class);
    target.mEtLift = Utils.findRequiredViewAsType(source, R.id.id_et_lift, "field 'mEtLift'", ClearWriteEditText.class);
    target.mEtPower = Utils.findRequiredViewAsType(source, R.id.id_et_power, "field 'mEtPower'", ClearWriteEditText.class);
    target.mEtDetails = Utils.findRequiredViewAsType(source, R.id.id_et_details, "field 'mEtDetails'", ClearWriteEditText.class);
    // mTvDetails sits beside the mEtDetails input but is a plain TextView with no listener.
    target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.id_tv_details, "field 'mTvDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    mProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    mCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    mDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_number, "field 'mTvNumber'", TextView.class);
    // This RecyclerView is found under the bare id recyclerView, unlike the id_-prefixed ids
    // around it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Both unit views are clickable, as on the release screens.
    view = Utils.findRequiredView(source, R.id.id_tv_release_price_unit, "field 'mTvReleasePriceUnit' and method 'onViewClicked'");
    target.mTvReleasePriceUnit = Utils.castView(view, R.id.id_tv_release_price_unit, "field 'mTvReleasePriceUnit'", TextView.class);
    mReleasePriceUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit' and method 'onViewClicked'");
    target.mTvReleaseNumberUnit = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit'", TextView.class);
    mReleaseNumberUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    mVideoUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The release button gets a listener but no activity field, so mReleaseButtonView is the only
    // reference to it here.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    mReleaseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SupplyDemandModificationActivity target = this.target;
    // On a second unbind(), target is already null and this throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eighteen fields the constructor set; adding a field binding needs a matching
    // line here.
    target.mEtTitle = null;
    target.mTvClassification = null;
    target.mEtPrice = null;
    target.mEtNumber = null;
    target.mEtModel = null;
    target.mEtFlow = null;
    target.mEtLift = null;
    target.mEtPower = null;
    target.mEtDetails = null;
    target.mTvDetails = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.mTvNumber = null;
    target.recyclerView = null;
    target.mTvReleasePriceUnit = null;
    target.mTvReleaseNumberUnit = null;
    target.mIvVideoUrl = null;

    // Detaching listeners breaks the path from these views back to the activity through the
    // captured target; each View field is then nulled.
    mClassificationView.setOnClickListener(null);
    mClassificationView = null;
    mProvinceView.setOnClickListener(null);
    mProvinceView = null;
    mCityView.setOnClickListener(null);
    mCityView = null;
    mDistrictView.setOnClickListener(null);
    mDistrictView = null;
    mReleasePriceUnitView.setOnClickListener(null);
    mReleasePriceUnitView = null;
    mReleaseNumberUnitView.setOnClickListener(null);
    mReleaseNumberUnitView = null;
    mVideoUrlView.setOnClickListener(null);
    mVideoUrlView = null;
    mReleaseButtonView.setOnClickListener(null);
    mReleaseButtonView = null;
  }
}
