/*
 * Connects ManufacturerDetailsActivity's view fields and its click handler to the inflated layout.
 * The constructor looks up each id in the source view, casts it to the field's type, and attaches
 * debounced click listeners to the telephone and share rows; both forward to onViewClicked. unbind
 * reverses this by nulling every field and detaching both listeners, and it can succeed only once
 * per binding.
 */
package com.callevo.pump.ui.activity.businesscard;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.pump.R;
import com.radish.framelibrary.banner.BannerView;

public class ManufacturerDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null and uses that to detect a second call.
     */
    private ManufacturerDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listeners, whose anonymous classes hold a reference
     * to target.
     */
    private View telephoneView;
    private View shareView;

    public ManufacturerDetailsActivity_ViewBinding(ManufacturerDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ManufacturerDetailsActivity_ViewBinding(final ManufacturerDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class. The quoted text names the field in that error message.
        target.mIvCompanyPic = Utils.findRequiredViewAsType(source, R.id.id_iv_company_pic, "field 'mIvCompanyPic'", ImageView.class);
        target.mIvManufacturerHead = Utils.findRequiredViewAsType(source, R.id.id_iv_manufacturer_head, "field 'mIvManufacturerHead'", ImageView.class);
        target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.id_tv_member_name, "field 'mTvMemberName'", TextView.class);
        target.mTvTelephone = Utils.findRequiredViewAsType(source, R.id.id_tv_telephone, "field 'mTvTelephone'", TextView.class);
        target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.id_ll_address, "field 'mLlAddress'", LinearLayout.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvShare = Utils.findRequiredViewAsType(source, R.id.id_tv_share, "field 'mTvShare'", TextView.class);
        target.mTvCompanyDetails = Utils.findRequiredViewAsType(source, R.id.id_tv_company_details, "field 'mTvCompanyDetails'", TextView.class);
        target.mTvMainProducts = Utils.findRequiredViewAsType(source, R.id.id_tv_main_products, "field 'mTvMainProducts'", TextView.class);
        target.mTabClassification = Utils.findRequiredViewAsType(source, R.id.id_tab_classification, "field 'mTabClassification'", TabLayout.class);
        target.mBannerViewEnterpriseMap = Utils.findRequiredViewAsType(source, R.id.id_banner_view_enterprise_map, "field 'mBannerViewEnterpriseMap'", BannerView.class);
        target.mRlEnterpriseMap = Utils.findRequiredViewAsType(source, R.id.id_rl_enterprise_map, "field 'mRlEnterpriseMap'", RelativeLayout.class);
        target.mRecyclerViewProductPic = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_product_pic, "field 'mRecyclerViewProductPic'", RecyclerView.class);
        target.mClauseWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mClauseWebview'", WebView.class);
        view = Utils.findRequiredView(source, R.id.id_ll_telephone, "method 'onViewClicked'");
        telephoneView = view;
        // DebouncingOnClickListener drops a repeated click delivered in quick succession, so a
        // fast double tap dials or opens sharing only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ManufacturerDetailsActivity target = this.target;
        // A second unbind finds target already null and fails here, before touching any cleared
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCompanyPic = null;
        target.mIvManufacturerHead = null;
        target.mTvCorporateName = null;
        target.mTvMemberName = null;
        target.mTvTelephone = null;
        target.mLlAddress = null;
        target.mTvAddress = null;
        target.mTvShare = null;
        target.mTvCompanyDetails = null;
        target.mTvMainProducts = null;
        target.mTabClassification = null;
        target.mBannerViewEnterpriseMap = null;
        target.mRlEnterpriseMap = null;
        target.mRecyclerViewProductPic = null;
        target.mClauseWebview = null;

        // Removing the listeners drops their references to target, so the views no longer keep the
        // activity reachable.
        telephoneView.setOnClickListener(null);
        telephoneView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
