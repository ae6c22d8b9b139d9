/*
 * Connects the activity's annotated view fields and its click handler to the inflated layout. The
 * constructor looks up each view by id, throwing if a view is missing or of another type, and
 * wires the cover image's clicks to onViewClicked. unbind reverses this by setting every bound
 * field to null and removing that listener. The binding must be released exactly once, after which
 * the activity's view fields are null again.
 */
package com.callevo.pump.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;
import com.radish.framelibrary.banner.BannerView;

public class SupplyDemandAdministrationDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null marks a binding that has already been
     * released.
     */
    private SupplyDemandAdministrationDetailsActivity target;

    /**
     * Kept only so unbind can remove the cover image's click listener.
     */
    private View ivShelterContactView;

    /**
     * Binds against the window's decor view, so the activity's content layout must already be set
     * when this runs.
     */
    public SupplyDemandAdministrationDetailsActivity_ViewBinding(SupplyDemandAdministrationDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SupplyDemandAdministrationDetailsActivity_ViewBinding(final SupplyDemandAdministrationDetailsActivity target, View source) {
        this.target = target;

        target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
        target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
        target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
        target.mBannerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply, "field 'mBannerViewSupply'", BannerView.class);
        target.mTvDetailPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_price, "field 'mTvDetailPrice'", TextView.class);
        target.mTvDetailNum = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_num, "field 'mTvDetailNum'", TextView.class);
        View view;
        // The cover is first fetched as a plain View so the same reference can be cast for the
        // field, receive the listener and be kept for unbind.
        view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
        target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
        ivShelterContactView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // quick double tap sends a single phone lookup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.id_tv_model, "field 'mTvModel'", TextView.class);
        target.mTvFlow = Utils.findRequiredViewAsType(source, R.id.id_tv_flow, "field 'mTvFlow'", TextView.class);
        target.mTvLift = Utils.findRequiredViewAsType(source, R.id.id_tv_lift, "field 'mTvLift'", TextView.class);
        target.mTvPower = Utils.findRequiredViewAsType(source, R.id.id_tv_power, "field 'mTvPower'", TextView.class);
    }

    @Override
    public void unbind() {
        SupplyDemandAdministrationDetailsActivity target = this.target;
        // A second call throws instead of doing nothing, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvDetailsTitle = null;
        target.mDtailContent = null;
        target.mTvContacts = null;
        target.mTvContactInformation = null;
        target.mTvCorporateName = null;
        target.mLlContact = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mBannerViewSupply = null;
        target.mTvDetailPrice = null;
        target.mTvDetailNum = null;
        target.mIvShelterContact = null;
        target.mTvModel = null;
        target.mTvFlow = null;
        target.mTvLift = null;
        target.mTvPower = null;

        // Removing the listener stops later clicks from reaching the released activity.
        ivShelterContactView.setOnClickListener(null);
        ivShelterContactView = null;

    }


}
