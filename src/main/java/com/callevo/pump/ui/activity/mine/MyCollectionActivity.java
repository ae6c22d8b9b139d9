/*
 * Builds a tabbed pager whose pages depend on the boolean extra "purchase": two purchase fragments
 * with fixed tabs, or six collection fragments with scrollable tabs. All of it happens in
 * initView, which picks the title, the fragment list and the matching tab titles from that one
 * flag. TabLayout.setupWithViewPager creates one tab per adapter page, and the loop then renames
 * those tabs. The back image finishes the activity.
 */
package com.callevo.pump.ui.activity.mine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callevo.pump.R;
import com.callevo.pump.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.ui.fragment.collection.CollectionBookFragment;
import com.callevo.pump.ui.fragment.collection.CollectionDemandListFragment;
import com.callevo.pump.ui.fragment.collection.CollectionDrawingFragment;
import com.callevo.pump.ui.fragment.collection.CollectionPatentFragment;
import com.callevo.pump.ui.fragment.collection.CollectionSummaryFragment;
import com.callevo.pump.ui.fragment.collection.CollectionSupplyListFragment;
import com.callevo.pump.ui.fragment.purchase.PurchasePatentFragment;
import com.callevo.pump.ui.fragment.purchase.PurchaseSummaryFragment;
import com.callevo.pump.view.TitleBuilderView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的收藏 (six tabs) or, with the boolean extra "purchase", 我的购买 (two tabs).
 */
public class MyCollectionActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    protected int initLayout() {
        return R.layout.activity_tab_pages;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Without the extra the flag defaults to false, which gives the six-tab collection screen.
        boolean purchase = getIntent().getBooleanExtra("purchase", false);
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(purchase ? "我的购买" : "我的收藏")
                .setLeftTextOrImageListener(this);
        // Fragments and titles are matched by index, so adding or reordering a page means changing
        // both lists in the same order.
        ArrayList<Fragment> fragments = new ArrayList<>(purchase
                ? Arrays.asList(new PurchasePatentFragment(), new PurchaseSummaryFragment())
                : Arrays.asList(new CollectionSupplyListFragment(), new CollectionDemandListFragment(), new CollectionBookFragment(),
                new CollectionDrawingFragment(), new CollectionPatentFragment(), new CollectionSummaryFragment()));
        String[] titles = purchase ? new String[]{"专利", "概述"} : new String[]{"供应", "采购", "书籍", "图纸", "专利", "概述"};
        ViewPager viewPager = findViewById(R.id.id_view_pager);
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabLayout = findViewById(R.id.id_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // The two purchase tabs share the width in fixed mode; the six collection tabs use
        // scrollable mode.
        tabLayout.setTabMode(purchase ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < titles.length; i++) {
            // Titles are set after setupWithViewPager because that call creates the tabs;
            // getTabAt(i) needs the adapter to have at least titles.length pages.
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
