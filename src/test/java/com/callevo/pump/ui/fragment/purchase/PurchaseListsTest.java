/*
 * Checks that each of the two purchase tabs of MyCollectionActivity keeps its loaded rows when
 * later page loads fail. It logs in as the rule's user, adds 14 copies each of patents and
 * overviews on the test server, reads every item back from the public list endpoints and grants
 * the user a purchase of each. It then opens the activity with the purchase extra set. For each
 * tab it selects the tab, waits for 15 rows and hands the tab's purchase path, refresh layout and
 * list to server.failuresLoseNoPage.
 */
package com.callevo.pump.ui.fragment.purchase;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.ui.activity.mine.MyCollectionActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** 我的购买's two lists when a page fails, the device is offline or the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseListsTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    @Test
    public void failedOfflineAndRefusedPagesEndTheirSpinnerAndLoseNoPage() throws Exception {
        String userId = server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD).getString("userId");
        String[] kinds = {"patent", "overview"};
        String[] lists = {"/industryInformation/getIndustryPatentList", "/IndustryOverview/getIndustryOverviewList"};
        // Index i pairs a kind with its public list path, so kinds and lists must stay in the same
        // order.
        for (int i = 0; i < 2; i++) {
            server.server().addCopies(kinds[i], 14);
            // size=100 returns every item with status 1 in a single page, so each of them is
            // granted below.
            try (InputStream in = new URL(InterfaceUrl.getInterfaceUrl(lists[i]) + "?page=0&size=100&status=1").openStream()) {
                JSONArray content = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getJSONArray("content");
                for (int j = 0; j < content.size(); j++) server.grantPurchase(userId, kinds[i], content.getJSONObject(j).getString("id"));
            }
        }
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class).putExtra("purchase", true)).setup().get();
        String[] paths = {"/mine/getMyBuyPatentList", "/mine/getMyBuyIndustryOverviewList"};
        int[] listIds = {R.id.id_recycler_view_patent, R.id.id_recycler_view_drawing};
        int[] refreshIds = {R.id.id_smart_refresh_layout_patent, R.id.id_smart_refresh_layout_drawing};
        for (int tab = 0; tab < 2; tab++) {
            ((TabLayout) activity.findViewById(R.id.id_tab_layout)).getTabAt(tab).select();
            // Runs the queued main-thread work so the pager has switched tabs before the fragment
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = ((TabFragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.id_view_pager)).getAdapter()).getItem(tab);
            RecyclerView list = fragment.getView().findViewById(listIds[tab]);
            // Rows arrive asynchronously, so this polls until the list shows 15 rows, the count
            // then passed to failuresLoseNoPage.
            PumpServerRule.await(() -> list.getAdapter().getItemCount() == 15);
            server.failuresLoseNoPage(paths[tab], fragment.getView().findViewById(refreshIds[tab]), list, 15, 16);
        }
    }
}
