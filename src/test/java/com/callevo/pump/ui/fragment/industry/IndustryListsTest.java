/*
 * For each of the four tabs of IndustryDataActivity, adds 20 copies of that tab's kind to the
 * server, selects the tab, waits for a first page of 15 rows, and then hands the path, the refresh
 * layout and the list to PumpServerRule.failuresLoseNoPage. The arrays are indexed by tab position
 * and must stay in step; tabs 0 and 2 use the same list and refresh ids.
 */
package com.callevo.pump.ui.fragment.industry;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.ui.activity.industry.IndustryDataActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The four 行业资讯 lists when a page fails, the device is offline or the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class IndustryListsTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    @Test
    public void failedOfflineAndRefusedPagesEndTheirSpinnerAndLoseNoPage() throws Exception {
        String[] kinds = {"overview", "patent", "drawing", "book"};
        String[] paths = {"/IndustryOverview/getIndustryOverviewList", "/industryInformation/getIndustryPatentList",
                "/drawing/getList", "/industryBook/getIndustryBooksList"};
        int[] lists = {R.id.id_recycler_view_drawing, R.id.id_recycler_view_patent, R.id.id_recycler_view_drawing, R.id.id_recycler_view_book};
        int[] refreshes = {R.id.id_smart_refresh_layout_drawing, R.id.id_smart_refresh_layout_patent,
                R.id.id_smart_refresh_layout_drawing, R.id.id_smart_refresh_layout_book};
        int[] enabled = {2, 2, 2, 3};
        for (int tab = 0; tab < 4; tab++) {
            server.server().addCopies(kinds[tab], 20);
            IndustryDataActivity activity = Robolectric.buildActivity(IndustryDataActivity.class).setup().get();
            ((TabLayout) activity.findViewById(R.id.id_tab_layout)).getTabAt(tab).select();
            // Idling lets the pager attach the selected tab's fragment before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
            // this finds the fragment of the current tab.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_view_pager + ":" + tab);
            RecyclerView list = fragment.getView().findViewById(lists[tab]);
            // The first page holds 15 rows out of the seeded items.
            PumpServerRule.await(() -> list.getAdapter().getItemCount() == 15);
            server.failuresLoseNoPage(paths[tab], fragment.getView().findViewById(refreshes[tab]), list, 15, enabled[tab] + 20);
        }
    }
}
