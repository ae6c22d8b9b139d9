/*
 * Binds HomePageFragment's view fields and click handlers to views found under a given root view,
 * and undoes all of it in unbind. The constructor looks up each id in source, stores the typed
 * views in the fragment's fields and puts a DebouncingOnClickListener on fifteen clickable views,
 * each of which forwards to target.onClick. It keeps its own references to those fifteen views so
 * that unbind can detach their listeners. unbind then nulls both those references and the fragment
 * fields. unbind must follow the constructor exactly once, because a second call throws.
 */
package com.callevo.pump.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.callevo.pump.view.AutoPollRecyclerView;
import com.radish.framelibrary.banner.BannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a null value also marks the bindings as
   * already released.
   */
  private HomePageFragment target;

  /**
   * This and the following View fields hold clicked views only so that unbind can remove their
   * listeners; nothing else in this class reads them.
   */
  private View homeCustomerServiceView;

  private View businessCardView;

  private View industrialPumpView;

  private View industryInformationView;

  private View submersiblePumpView;

  private View impurityPumpView;

  private View firePumpView;

  private View circleView;

  private View demandView;

  private View moreDemandView;

  private View moreBusinessCardView;

  private View supplyView;

  private View customerServiceView;

  private View moreSupplyView;

  private View videoView;

  /**
   * Every lookup uses Utils.findRequiredView or findRequiredViewAsType, which throw
   * IllegalStateException naming the quoted field or method when the id is absent under source or
   * the view has the wrong type, so the layout must contain all of these ids.
   */
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description strings matter only for that exception message; they do not affect
    // the binding.
    target.mBannerViewHomePage = Utils.findRequiredViewAsType(source, R.id.id_banner_view_home_page, "field 'mBannerViewHomePage'", BannerView.class);
    target.mRecyclerViewHomeBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_business_car, "field 'mRecyclerViewHomeBusinessCard'", RecyclerView.class);
    target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
    // This row is both a field and a click target, so it is fetched untyped first, then castView
    // checks that it is a LinearLayout, and the same view is also kept in businessCardView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.id_ll_business_card, "field 'mLlHomeBusinessCar' and method 'onClick'");
    target.mLlHomeBusinessCar = Utils.castView(view, R.id.id_ll_business_card, "field 'mLlHomeBusinessCar'", LinearLayout.class);
    businessCardView = view;
    // The debouncing listener lets a quick repeated tap reach the fragment only once. Every
    // listener here calls the same target.onClick, which has to tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mLlHomeSupply = Utils.findRequiredViewAsType(source, R.id.id_ll_home_supply, "field 'mLlHomeSupply'", LinearLayout.class);
    target.mRecyclerViewDemand = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_demand, "field 'mRecyclerViewDemand'", RecyclerView.class);
    target.mLlHomeDemand = Utils.findRequiredViewAsType(source, R.id.id_ll_home_demand, "field 'mLlHomeDemand'", LinearLayout.class);
    // The auto-polling list is bound from an id named like a text view, and findRequiredViewAsType
    // throws if the view under that id is not an AutoPollRecyclerView.
    target.mAutoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mAutoPollRecyclerView'", AutoPollRecyclerView.class);
    target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
    // The video row follows the same field-plus-click pattern as the business card row.
    view = Utils.findRequiredView(source, R.id.id_ll_video, "field 'mLlVideo' and method 'onClick'");
    target.mLlVideo = Utils.castView(view, R.id.id_ll_video, "field 'mLlVideo'", LinearLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here on the views are click targets only: the fragment gets no field for them, and the
    // local reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.id_iv_home_customer_service, "method 'onClick'");
    homeCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_industrial_pump, "method 'onClick'");
    industrialPumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_industry_information, "method 'onClick'");
    industryInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_submersible_pump, "method 'onClick'");
    submersiblePumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_impurity_pump, "method 'onClick'");
    impurityPumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_fire_pump, "method 'onClick'");
    firePumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_circle, "method 'onClick'");
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_demand, "method 'onClick'");
    demandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The "more" rows for demand, business cards and supply go through the same target.onClick as
    // their section rows.
    view = Utils.findRequiredView(source, R.id.id_ll_more_demand, "method 'onClick'");
    moreDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_more_business_card, "method 'onClick'");
    moreBusinessCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply, "method 'onClick'");
    supplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_customer_service, "method 'onClick'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_more_supply, "method 'onClick'");
    moreSupplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Releases everything the constructor set up, so the fragment holds no views from a layout that
   * is being discarded.
   */
  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second call fails loudly instead of doing nothing, because target is already null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eleven fields the constructor assigned are cleared; the click-only views never
    // became fragment fields.
    target.mBannerViewHomePage = null;
    target.mRecyclerViewHomeBusinessCard = null;
    target.mSmartRefreshLayoutHomePage = null;
    target.mLlHomeBusinessCar = null;
    target.mRecyclerViewSupply = null;
    target.mLlHomeSupply = null;
    target.mRecyclerViewDemand = null;
    target.mLlHomeDemand = null;
    target.mAutoPollRecyclerView = null;
    target.mLlOldExpressNews = null;
    target.mLlVideo = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures target, and a view that kept it would keep the fragment reachable.
    homeCustomerServiceView.setOnClickListener(null);
    homeCustomerServiceView = null;
    businessCardView.setOnClickListener(null);
    businessCardView = null;
    industrialPumpView.setOnClickListener(null);
    industrialPumpView = null;
    industryInformationView.setOnClickListener(null);
    industryInformationView = null;
    submersiblePumpView.setOnClickListener(null);
    submersiblePumpView = null;
    impurityPumpView.setOnClickListener(null);
    impurityPumpView = null;
    firePumpView.setOnClickListener(null);
    firePumpView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    demandView.setOnClickListener(null);
    demandView = null;
    moreDemandView.setOnClickListener(null);
    moreDemandView = null;
    moreBusinessCardView.setOnClickListener(null);
    moreBusinessCardView = null;
    supplyView.setOnClickListener(null);
    supplyView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    moreSupplyView.setOnClickListener(null);
    moreSupplyView = null;
    // videoView is released last even though it was bound early. Each view's listener and
    // reference are cleared as an independent pair, so the order does not matter.
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
