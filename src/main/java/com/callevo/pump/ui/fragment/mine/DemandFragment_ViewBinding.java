/*
 * Connects DemandFragment to its layout. The constructor looks up each annotated view in source,
 * casts it and stores it in the fragment's field. It also gives the search button and the area and
 * category rows a DebouncingOnClickListener that forwards to onViewClicked. Those three clickable
 * views are kept so unbind can remove their listeners. unbind may run only once, after which the
 * fragment's view fields are null again.
 */
package com.callevo.pump.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.callevo.pump.view.AutoPollRecyclerView;
import com.callevo.pump.view.ClearWriteEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DemandFragment_ViewBinding implements Unbinder {
  private DemandFragment target;

  private View searchView;

  private View selectAreaView;

  private View selectClassifyView;

  /**
   * Each lookup throws, naming the field or method, if its id is missing from source, and the
   * typed lookups also throw on a wrong view type; so all twelve ids must be in the layout.
   */
  public DemandFragment_ViewBinding(final DemandFragment target, View source) {
    this.target = target;

    View view;
    target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
    target.mAutoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mAutoPollRecyclerView'", AutoPollRecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener drops a click that follows another too closely. For search, this
    // comes on top of the double-click check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mRecyclerViewSeek = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_demand_supply, "field 'mRecyclerViewSeek'", RecyclerView.class);
    target.mSmartRefreshLayoutDemand = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_demand_supply, "field 'mSmartRefreshLayoutDemand'", SmartRefreshLayout.class);
    target.mClassifyNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_classify, "field 'mClassifyNameTv'", TextView.class);
    target.mClassifyIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mClassifyIv'", ImageView.class);
    // The area and category rows have no field in the fragment; only their click listeners are
    // set, and the views are kept here for unbind.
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
  public void unbind() {
    DemandFragment target = this.target;
    // target is set to null below, so a second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlOldExpressNews = null;
    target.mAutoPollRecyclerView = null;
    target.mEtSearch = null;
    target.mSearchTv = null;
    target.mAreaNameTv = null;
    target.mAreaIv = null;
    target.mRecyclerViewSeek = null;
    target.mSmartRefreshLayoutDemand = null;
    target.mClassifyNameTv = null;
    target.mClassifyIv = null;

    // The listeners capture the fragment, so removing them stops these views from holding it after
    // unbinding.
    searchView.setOnClickListener(null);
    searchView = null;
    selectAreaView.setOnClickListener(null);
    selectAreaView = null;
    selectClassifyView.setOnClickListener(null);
    selectClassifyView = null;
  }
}
