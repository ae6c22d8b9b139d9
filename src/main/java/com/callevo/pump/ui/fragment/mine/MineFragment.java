/*
 * Shows the profile header, the logout entry and the administrator section according to the login
 * state and the flags stored through SPUtils, which LoginActivity writes. It sends taps on its
 * rows to the login, collection, purchase and administration screens. refresh re-reads that state
 * on every onResume and on each AdministratorsBus event, which is delivered on the main thread
 * because registerEventBus returns true. Logging out blanks the stored token and profile keys,
 * resets the administrator flag and refreshes in place.
 */
package com.callevo.pump.ui.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevo.pump.R;
import com.callevo.pump.bus.AdministratorsBus;
import com.callevo.pump.ui.activity.industry.summary.SummaryAdministrationListActivity;
import com.callevo.pump.ui.activity.mine.AdministrationListActivity;
import com.callevo.pump.ui.activity.mine.MyCollectionActivity;
import com.callevo.pump.ui.activity.user.LoginActivity;
import com.callevo.pump.utlis.CheckLoginDialog;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.UiManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: the logged-in user (or the login entry), my collections, my purchases, the
 * administrators' entries (id_ll_administrator) and log out.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvLogout;
    LinearLayout mLlAdministrator;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_mine;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        mTvName = mView.findViewById(R.id.id_tv_mine_name);
        mTvPhone = mView.findViewById(R.id.id_tv_mine_phone);
        mTvLogout = mView.findViewById(R.id.id_tv_logout);
        mLlAdministrator = mView.findViewById(R.id.id_ll_administrator);
        // All nine ids share this fragment as their listener, and onClick dispatches by id, so a
        // new row needs both an id here and a case there.
        for (int id : new int[]{R.id.id_ll_mine_user, R.id.id_tv_my_collection, R.id.id_tv_my_purchase, R.id.id_tv_logout,
                R.id.id_tv_summary_administration, R.id.id_tv_drawing_administration, R.id.id_tv_patent_administration,
                R.id.id_tv_book_administration, R.id.id_tv_supply_demand_administration}) {
            mView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // A single login check decides the name text, the phone text and the logout visibility, so
        // the three cannot disagree.
        boolean login = CheckLoginDialog.againJudgeLogin(mActivity);
        mTvName.setText(login ? SPUtils.get(mActivity, "name", "") : "点击登录/注册");
        mTvPhone.setText(login ? SPUtils.get(mActivity, "phone", "") : "");
        mTvLogout.setVisibility(login ? View.VISIBLE : View.GONE);
        // The section appears only when the user is logged in and the stored flag is true; the
        // default false covers a user who has never logged in.
        boolean administrator = login && SPUtils.get(mActivity, "administrator", false);
        mLlAdministrator.setVisibility(administrator ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ll_mine_user:
                // Tapping the header while logged in does nothing; only a logged-out user is sent
                // to LoginActivity.
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    UiManager.startActivity(mActivity, LoginActivity.class);
                }
                break;
            case R.id.id_tv_my_collection:
            // Both rows open MyCollectionActivity, and the "purchase" extra is true only for the
            // purchase row. The screen opens only when the check that takes the prompt text
            // returns true.
            case R.id.id_tv_my_purchase:
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("purchase", v.getId() == R.id.id_tv_my_purchase);
                    UiManager.startActivity(mActivity, MyCollectionActivity.class, bundle);
                }
                break;
            case R.id.id_tv_logout:
                // The five string keys that the login writes are set to empty strings rather than
                // removed. administrator is a boolean, so it is reset to false separately.
                for (String key : new String[]{"access_token", "userId", "name", "phone", "district"}) {
                    SPUtils.put(mActivity, key, "");
                }
                SPUtils.put(mActivity, "administrator", false);
                // Refreshing right away hides the logout entry and the administrator section
                // without waiting for the next onResume.
                refresh();
                break;
            // The administration entries carry no login check of their own; their only gate is
            // that refresh shows the section.
            case R.id.id_tv_summary_administration:
                UiManager.startActivity(mActivity, SummaryAdministrationListActivity.class);
                break;
            case R.id.id_tv_drawing_administration:
                startAdministrationList(AdministrationListActivity.DRAWING);
                break;
            case R.id.id_tv_patent_administration:
                startAdministrationList(AdministrationListActivity.PATENT);
                break;
            case R.id.id_tv_book_administration:
                startAdministrationList(AdministrationListActivity.BOOK);
                break;
            case R.id.id_tv_supply_demand_administration:
                startAdministrationList(AdministrationListActivity.SUPPLY);
                break;
        }
    }

    /**
     * type takes one of AdministrationListActivity's constants and is passed under the "type" key,
     * which that screen reads.
     */
    private void startAdministrationList(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        UiManager.startActivity(mActivity, AdministrationListActivity.class, bundle);
    }

    //切换到"我的"时刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus administratorsBus) {
        // The event's content is ignored, so any AdministratorsBus post only re-reads the stored
        // state.
        refresh();
    }
}
