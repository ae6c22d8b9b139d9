/*
 * Builds the four industry fragments in tab order and gives them to a ViewPager through
 * TabFragmentPagerAdapter. It then links the TabLayout to the pager and writes each tab's text
 * from TITLES by index.
 */
package com.callevo.pump.ui.activity.industry;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callevo.pump.R;
import com.callevo.pump.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.ui.fragment.industry.BookFragment;
import com.callevo.pump.ui.fragment.industry.DrawingFragment;
import com.callevo.pump.ui.fragment.industry.PatentFragment;
import com.callevo.pump.ui.fragment.industry.SummaryFragment;
import com.callevo.pump.view.TitleBuilderView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业资讯: the overview, patent, drawing and book lists, one tab each.
 */
public class IndustryDataActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Index i names the i-th fragment added in initView, so the two orders must match. With more
     * titles than pages, getTabAt returns null.
     */
    private static final String[] TITLES = {"概述", "专利", "图纸", "书籍"};

    @Override
    protected int initLayout() {
        return R.layout.activity_tab_pages;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SummaryFragment());
        fragmentList.add(new PatentFragment());
        fragmentList.add(new DrawingFragment());
        fragmentList.add(new BookFragment());
        ViewPager viewPager = findViewById(R.id.id_view_pager);
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        TabLayout tabLayout = findViewById(R.id.id_tab_layout);
        // setupWithViewPager rebuilds the tabs from the adapter, so the texts are set after it; if
        // set earlier they would be lost.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < TITLES.length; i++) {
            tabLayout.getTabAt(i).setText(TITLES[i]);
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("行业资讯")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // The back image is the only view using this listener, so every click ends the screen.
        finish();
    }
}
