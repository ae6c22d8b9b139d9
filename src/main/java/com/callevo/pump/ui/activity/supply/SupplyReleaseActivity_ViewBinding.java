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

public class SupplyReleaseActivity_ViewBinding implements Unbinder {
  private SupplyReleaseActivity target;

  private View view2131231113;

  private View view2131231118;

  private View view2131231119;

  private View view2131231120;

  private View view2131231114;

  private View view2131231115;

  private View view2131231111;

  private View view2131230820;

  public SupplyReleaseActivity_ViewBinding(SupplyReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupplyReleaseActivity_ViewBinding(final SupplyReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    view2131231113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.id_et_price, "field 'mEtPrice'", ClearWriteEditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", ClearWriteEditText.class);
    target.mEtModel = Utils.findRequiredViewAsType(source, R.id.id_et_model, "field 'mEtModel'", ClearWriteEditText.class);
    target.mEtFlow = Utils.findRequiredViewAsType(source, R.id.id_et_flow, "field 'mEtFlow'", ClearWriteEditText.class);
    target.mEtLift = Utils.findRequiredViewAsType(source, R.id.id_et_lift, "field 'mEtLift'", ClearWriteEditText.class);
    target.mEtPower = Utils.findRequiredViewAsType(source, R.id.id_et_power, "field 'mEtPower'", ClearWriteEditText.class);
    target.mEtDetails = Utils.findRequiredViewAsType(source, R.id.id_et_details, "field 'mEtDetails'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    view2131231120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_release_price_unit, "field 'mTvReleasePriceUnit' and method 'onViewClicked'");
    target.mTvReleasePriceUnit = Utils.castView(view, R.id.id_tv_release_price_unit, "field 'mTvReleasePriceUnit'", TextView.class);
    view2131231114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit' and method 'onViewClicked'");
    target.mTvReleaseNumberUnit = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit'", TextView.class);
    view2131231115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    view2131231111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupplyReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    view2131231113.setOnClickListener(null);
    view2131231113 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131231120.setOnClickListener(null);
    view2131231120 = null;
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
  }
}
