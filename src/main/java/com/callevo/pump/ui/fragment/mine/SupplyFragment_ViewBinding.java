/*
 * Finds in the given root each view that SupplyFragment's @BindView fields name, casts it and
 * stores it into the fragment. It also attaches DebouncingOnClickListeners to the search button
 * and the area and category rows, and each of these listeners forwards the click to onViewClicked.
 * The three click views are kept in fields so that unbind() can remove their listeners. unbind()
 * nulls every bound field and works once; a second call throws IllegalStateException.
 */
package com.callevo.pump.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.callevo.pump.view.AutoPollRecyclerView;
import com.callevo.pump.view.ClearWriteEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SupplyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(), which sets this to null; that null is what makes a second
   * unbind() throw.
   */
  private SupplyFragment target;

  private View searchView;

  private View selectAreaView;

  private View selectClassifyView;

  @UiThread
  public SupplyFragment_ViewBinding(final SupplyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is the wrong
    // type. The quoted text names the field in that error.
    target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
    target.mAutoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mAutoPollRecyclerView'", AutoPollRecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    // The search view is both a field and a click target, so it is found once, cast separately,
    // and then kept for unbind().
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, before passing
    // the view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_demand_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mSmartRefreshLayoutSupply = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_demand_supply, "field 'mSmartRefreshLayoutSupply'", SmartRefreshLayout.class);
    target.mClassifyNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_classify, "field 'mClassifyNameTv'", TextView.class);
    target.mClassifyIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mClassifyIv'", ImageView.class);
    // The area row is only a click target and has no field on the fragment, so this class keeps
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    selectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_classify, "method 'onViewClicked'");
    selectClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyFragment target = this.target;
    // Guards against clearing twice. The target is nulled first so that a repeat call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlOldExpressNews = null;
    target.mAutoPollRecyclerView = null;
    target.mEtSearch = null;
    target.mSearchTv = null;
    target.mAreaNameTv = null;
    target.mAreaIv = null;
    target.mRecyclerViewSupply = null;
    target.mSmartRefreshLayoutSupply = null;
    target.mClassifyNameTv = null;
    target.mClassifyIv = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    searchView.setOnClickListener(null);
    searchView = null;
    selectAreaView.setOnClickListener(null);
    selectAreaView = null;
    selectClassifyView.setOnClickListener(null);
    selectClassifyView = null;
  }
}
