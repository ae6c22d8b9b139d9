/*
 * Looks up the views of the supply/demand details screen inside a root view, stores them in
 * SupplyDemandDetailsActivity's fields, and attaches click listeners that forward six views'
 * clicks to the activity's onViewClicked(View). The constructor does all of the binding at once,
 * and unbind() later clears the same fields and detaches the same listeners. Views that only
 * receive clicks are kept in private fields of this class, because the activity has no field for
 * them and unbind() still needs to reach them. Every lookup is required, so a layout missing any
 * of these ids fails during construction rather than leaving a null field.
 */
package com.callevo.pump.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.radish.framelibrary.banner.BannerView;

public class SupplyDemandDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(), which treats a null value here as a sign
   * of a second call.
   */
  private SupplyDemandDetailsActivity target;

  /**
   * Kept only so unbind() can remove the listener; it is the same view object as target.mTvPhone.
   */
  private View mPhoneView;

  private View mShelterContactView;

  /**
   * This view is bound only for its click and has no activity field, so this reference is the only
   * way unbind() can detach its listener; the same holds for the next three fields.
   */
  private View mSupplyDemandCloseView;

  private View mSupplyDemandEditView;

  private View mDetailCollectView;

  private View mDetailShareView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set, or the required lookups below throw.
   */
  public SupplyDemandDetailsActivity_ViewBinding(SupplyDemandDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupplyDemandDetailsActivity_ViewBinding(final SupplyDemandDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails with an exception that carries the quoted description if
    // the id is missing or the view has a different type.
    target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
    target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
    target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast into
    // the field, and the same reference is kept for unbind().
    view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    mPhoneView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick; the
    // anonymous class captures target, which is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six targets share this handler, so onViewClicked must branch on clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
    target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
    target.mBannerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply, "field 'mBannerViewSupply'", BannerView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
    target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
    mShelterContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This icon is only a field; clicks for collecting are taken by id_ll_detail_collect, which is
    // bound further down.
    target.mIvDetailCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_detail_collect, "field 'mIvDetailCollect'", ImageView.class);
    target.mTvDetailPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_price, "field 'mTvDetailPrice'", TextView.class);
    target.mTvDetailNum = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_num, "field 'mTvDetailNum'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.id_tv_model, "field 'mTvModel'", TextView.class);
    target.mTvFlow = Utils.findRequiredViewAsType(source, R.id.id_tv_flow, "field 'mTvFlow'", TextView.class);
    target.mTvLift = Utils.findRequiredViewAsType(source, R.id.id_tv_lift, "field 'mTvLift'", TextView.class);
    target.mTvPower = Utils.findRequiredViewAsType(source, R.id.id_tv_power, "field 'mTvPower'", TextView.class);
    target.mLlSupplyDemandRecommendation = Utils.findRequiredViewAsType(source, R.id.id_ll_supply_demand_recommendation, "field 'mLlSupplyDemandRecommendation'", LinearLayout.class);
    // The field name differs from its id: mLlSupplyDemandEditClose is looked up under
    // id_ll_detail_bottom_supply_demand, while the close and edit clicks are bound separately
    // below.
    target.mLlSupplyDemandEditClose = Utils.findRequiredViewAsType(source, R.id.id_ll_detail_bottom_supply_demand, "field 'mLlSupplyDemandEditClose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_close, "method 'onViewClicked'");
    mSupplyDemandCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_edit, "method 'onViewClicked'");
    mSupplyDemandEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_detail_collect, "method 'onViewClicked'");
    mDetailCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_detail_share, "method 'onViewClicked'");
    mDetailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before anything else, so a second unbind()
    // throws instead of running again.
    SupplyDemandDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every view bound in the constructor; a new field binding
    // needs a matching line here.
    target.mTvDetailsTitle = null;
    target.mDtailContent = null;
    target.mTvContacts = null;
    target.mTvContactInformation = null;
    target.mTvPhone = null;
    target.mTvCorporateName = null;
    target.mLlContact = null;
    target.mRecyclerViewSupply = null;
    target.mTvAddress = null;
    target.mTvTime = null;
    target.mBannerViewSupply = null;
    target.mIvShelterContact = null;
    target.mIvDetailCollect = null;
    target.mTvDetailPrice = null;
    target.mTvDetailNum = null;
    target.mTvModel = null;
    target.mTvFlow = null;
    target.mTvLift = null;
    target.mTvPower = null;
    target.mLlSupplyDemandRecommendation = null;
    target.mLlSupplyDemandEditClose = null;

    // Each listener captures target, so leaving one attached would keep the activity reachable
    // from its view after unbinding.
    mPhoneView.setOnClickListener(null);
    mPhoneView = null;
    mShelterContactView.setOnClickListener(null);
    mShelterContactView = null;
    mSupplyDemandCloseView.setOnClickListener(null);
    mSupplyDemandCloseView = null;
    mSupplyDemandEditView.setOnClickListener(null);
    mSupplyDemandEditView = null;
    mDetailCollectView.setOnClickListener(null);
    mDetailCollectView = null;
    mDetailShareView.setOnClickListener(null);
    mDetailShareView = null;
  }
}
