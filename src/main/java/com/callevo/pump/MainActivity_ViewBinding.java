/*
 * Connects MainActivity's layout to its fields and sends taps on nine views to its single
 * onViewClicked method, then undoes all of this in unbind. The constructor looks up each view
 * under the source root. Utils throws if an id is absent or a view has the wrong class, so a
 * layout change fails at bind time rather than later. Each click view is kept in a field of this
 * class so that unbind can detach its listener. The bindings are valid only between construction
 * and one unbind call.
 */
package com.callevo.pump;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * Each of these nine fields holds a view that got a click listener, so unbind can remove that
   * listener.
   */
  private View releaseView;

  private View closeReleaseView;

  private View demandView;

  private View homePageView;

  private View mineView;

  private View offerView;

  private View releaseCircleView;

  private View releaseDemandView;

  private View releaseSupplyView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted text names the field in that error.
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.id_rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mVpFragment = Utils.findRequiredViewAsType(source, R.id.id_vp_fragment, "field 'mVpFragment'", ViewPager.class);
    target.mIvHomePage = Utils.findRequiredViewAsType(source, R.id.id_iv_home_page, "field 'mIvHomePage'", ImageView.class);
    target.mTvHomePage = Utils.findRequiredViewAsType(source, R.id.id_tv_home_page, "field 'mTvHomePage'", TextView.class);
    target.mIvSupply = Utils.findRequiredViewAsType(source, R.id.id_iv_supply, "field 'mIvSupply'", ImageView.class);
    target.mTvSupply = Utils.findRequiredViewAsType(source, R.id.id_tv_offer, "field 'mTvSupply'", TextView.class);
    target.mIvDemand = Utils.findRequiredViewAsType(source, R.id.id_iv_seek, "field 'mIvDemand'", ImageView.class);
    target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.id_tv_demand, "field 'mTvDemand'", TextView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.id_iv_mine, "field 'mIvMine'", ImageView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.id_tv_mine, "field 'mTvMine'", TextView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mLlRelease = Utils.findRequiredViewAsType(source, R.id.id_ll_release, "field 'mLlRelease'", LinearLayout.class);
    target.mUnreadAddressNumber = Utils.findRequiredViewAsType(source, R.id.unread_address_number, "field 'mUnreadAddressNumber'", TextView.class);
    // The view local is reused for every click binding, so the copy into a field is what keeps
    // each view reachable for unbind.
    view = Utils.findRequiredView(source, R.id.id_rb_release, "method 'onViewClicked'");
    releaseView = view;
    // Every click view forwards to the same onViewClicked with the tapped view, so the activity
    // must tell them apart by id. DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_close_release, "method 'onViewClicked'");
    closeReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_demand, "method 'onViewClicked'");
    demandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_home_page, "method 'onViewClicked'");
    homePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine, "method 'onViewClicked'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_offer, "method 'onViewClicked'");
    offerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_release_circle, "method 'onViewClicked'");
    releaseCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_release_demand, "method 'onViewClicked'");
    releaseDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_release_supply, "method 'onViewClicked'");
    releaseSupplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases everything the constructor set up. It may be called only once.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field work, so the instance counts as unbound from this
    // point on.
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbind.
    target.mRlMain = null;
    target.mVpFragment = null;
    target.mIvHomePage = null;
    target.mTvHomePage = null;
    target.mIvSupply = null;
    target.mTvSupply = null;
    target.mIvDemand = null;
    target.mTvDemand = null;
    target.mIvMine = null;
    target.mTvMine = null;
    target.mainView = null;
    target.mLlRelease = null;
    target.mUnreadAddressNumber = null;

    // Removing the listeners drops each anonymous listener's reference to the activity from views
    // that may outlive it.
    releaseView.setOnClickListener(null);
    releaseView = null;
    closeReleaseView.setOnClickListener(null);
    closeReleaseView = null;
    demandView.setOnClickListener(null);
    demandView = null;
    homePageView.setOnClickListener(null);
    homePageView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    offerView.setOnClickListener(null);
    offerView = null;
    releaseCircleView.setOnClickListener(null);
    releaseCircleView = null;
    releaseDemandView.setOnClickListener(null);
    releaseDemandView = null;
    releaseSupplyView.setOnClickListener(null);
    releaseSupplyView = null;
  }
}
