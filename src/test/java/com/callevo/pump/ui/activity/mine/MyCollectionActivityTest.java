/*
 * Robolectric tests for the collections and purchases screen reached from the mine tab. Each test
 * logs in through the rule and seeds the server first: collections through direct HTTP posts
 * carrying the login token, purchases through `grantPurchase`, and extra rows through `addCopies`.
 * Then `open` launches the main screen, clicks mine and one entry, and builds
 * `MyCollectionActivity` from the intent that was started. `tab` selects a page and waits for a
 * row count, `settle` starts a load-more or a refresh and waits for the layout to go idle, and
 * `openFirstRow` taps row 0 and waits for the started intent. `token` must be set before `post` is
 * called.
 */
package com.callevo.pump.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.callevo.pump.AppStart;
import com.callevo.pump.MainActivity;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.ui.activity.industry.book.BookDetailsActivity;
import com.callevo.pump.ui.activity.industry.drawing.DrawingDetailsActivity;
import com.callevo.pump.ui.activity.industry.patent.PatentDetailsActivity;
import com.callevo.pump.ui.activity.industry.summary.SummaryDetailsActivity;
import com.callevo.pump.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.pump.utlis.SharedPreferencesHelper;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** 我的收藏 and 我的购买, opened from the mine tab by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();
    /**
     * Taken from the login answer in each test that calls `post`, and sent in that method's
     * Authorization header.
     */
    private String token;

    /**
     * Sends `params` as a form body; `setDoOutput(true)` makes the connection a POST. The URL
     * comes from `InterfaceUrl`, and the method returns the raw answer so callers can parse lists
     * out of it.
     */
    private String post(String path, String params) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(InterfaceUrl.getInterfaceUrl(path)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "bearer" + token);
        c.getOutputStream().write(params.getBytes(StandardCharsets.UTF_8));
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Seeding fails right here when the server answers without the quoted "000" code, so a
        // later screen assertion never stands on missing data.
        assertTrue(answer.contains("\"000\""));
        return answer;
    }

    /**
     * `entry` is the id of the mine-tab item to click, either the collection entry or the purchase
     * entry.
     */
    private MyCollectionActivity open(int entry) throws Exception {
        SharedPreferencesHelper.saveAgreementAccepted(true);
        MainActivity main = AppStart.<MainActivity>launch().get();
        PumpServerRule.click(main.findViewById(R.id.id_ll_mine));
        PumpServerRule.click(main.findViewById(entry));
        // `setup()` drives the activity through create, start and resume, so its tabs and
        // fragments exist on return.
        return Robolectric.buildActivity(MyCollectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Selects the tab and waits for its list to show the given number of rows. */
    private static Fragment tab(MyCollectionActivity activity, int tab, int listId, int rows) throws Exception {
        ((TabLayout) activity.findViewById(R.id.id_tab_layout)).getTabAt(tab).select();
        // The fragment is fetched from the pager adapter at the same index as the selected tab.
        Fragment fragment = ((TabFragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.id_view_pager)).getAdapter()).getItem(tab);
        // `getView()` is checked first because the fragment has no view until it is attached, and
        // `list` would otherwise dereference null.
        PumpServerRule.await(() -> fragment.getView() != null && rows == list(fragment, listId).getAdapter().getItemCount());
        return fragment;
    }

    private static RecyclerView list(Fragment fragment, int listId) {
        return fragment.getView().findViewById(listId);
    }

    private static Intent openFirstRow(Activity activity, Fragment fragment, int listId) throws Exception {
        PumpServerRule.click(list(fragment, listId).findViewHolderForAdapterPosition(0).itemView);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent. Once it is set, later polls stop
        // calling `getNextStartedActivity`, which removes each intent it returns.
        PumpServerRule.await(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Loads more (or refreshes), waits until the spinner has stopped and returns the rows shown. */
    private static int settle(Fragment fragment, boolean loadMore) throws Exception {
        // Every fragment here is expected to hold its refresh layout and list under these shared
        // ids.
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.id_smart_refresh_layout);
        if (loadMore) refresh.autoLoadMore();
        else refresh.autoRefresh();
        // `RefreshState.None` is the idle state. A load that fails offline or on a server error
        // must still return the layout to it, or this wait never succeeds.
        PumpServerRule.await(() -> refresh.getState() == RefreshState.None);
        return list(fragment, R.id.id_recycler_view).getAdapter().getItemCount();
    }

    private static void assertOpens(Intent intent, Class<?> details, String key, String value) {
        assertEquals(details.getName(), intent.getComponent().getClassName());
        // `value` is a regular expression. Plain ids match literally, and the overview URL uses a
        // pattern. `String.valueOf` covers extras that are not strings, so an int 1 becomes "1".
        assertTrue(String.valueOf(intent.getExtras().get(key)).matches(value));
    }

    @Test
    public void eachCollectionListShowsTheUsersCollectedItemAndARowOpensItsDetails() throws Exception {
        token = server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD).getString("token");
        post("/supply/collect/add", "supplyId=1");
        post("/supply/collect/add", "supplyId=3");
        post("/industryBook/collect/add", "bookId=2");
        post("/drawing/collect/add", "drawingId=1");
        post("/industryInformation/collect/add", "patentId=1");
        post("/IndustryOverview/collect/add", "overviewId=1");
        MyCollectionActivity activity = open(R.id.id_tv_my_collection);
        // The arrays are indexed by tab: 0 supply, 1 demand (collected supply 3), 2 book, 3
        // drawing, 4 patent, 5 overview; the overview row passes a page URL instead of an id.
        Class<?>[] details = {SupplyDemandDetailsActivity.class, SupplyDemandDetailsActivity.class, BookDetailsActivity.class,
                DrawingDetailsActivity.class, PatentDetailsActivity.class, SummaryDetailsActivity.class};
        String[] keys = {"supplyId", "supplyId", "bookId", "drawingId", "patentId", "url"};
        String[] values = {"1", "3", "2", "1", "1", ".*/overview/1\\.html.*"};
        // Exactly one item was collected per tab, so each list waits for one row.
        for (int i = 0; i < 6; i++) {
            Fragment fragment = tab(activity, i, R.id.id_recycler_view, 1);
            assertOpens(openFirstRow(activity, fragment, R.id.id_recycler_view), details[i], keys[i], values[i]);
        }
    }

    @Test
    public void supplyCollectionsPageAndRefreshReopensLoadingMore() throws Exception {
        token = server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD).getString("token");
        // Ten copies join the seeded supply rows; the list query below must return 12 of them.
        server.server().addCopies("supply", 10);
        JSONArray supplies = JSON.parseObject(post("/supply/getList", "page=0&size=20&status=1&supplyType=2")).getJSONObject("data").getJSONArray("content");
        assertEquals(12, supplies.size());
        // Collecting 11 items makes paging visible: the first page shows 10 rows, and a load-more
        // adds the 11th.
        for (int i = 0; i < 11; i++) {
            post("/supply/collect/add", "supplyId=" + supplies.getJSONObject(i).getString("id"));
        }
        MyCollectionActivity activity = open(R.id.id_tv_my_collection);
        Fragment fragment = tab(activity, 0, R.id.id_recycler_view, 10);
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.id_smart_refresh_layout);
        refresh.autoLoadMore();
        PumpServerRule.await(() -> list(fragment, R.id.id_recycler_view).getAdapter().getItemCount() == 11);

        // A 12th item is collected after paging has reached the end. The refresh must drop back to
        // the first 10 rows, and load-more must then work again and reach 12.
        post("/supply/collect/add", "supplyId=" + supplies.getJSONObject(11).getString("id"));
        refresh.autoRefresh();
        PumpServerRule.await(() -> list(fragment, R.id.id_recycler_view).getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        PumpServerRule.await(() -> list(fragment, R.id.id_recycler_view).getAdapter().getItemCount() == 12);
    }

    @Test
    public void booksListDownwardsAndOneUncollectedInDetailsLeavesAfterRefresh() throws Exception {
        token = server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD).getString("token");
        post("/industryBook/collect/add", "bookId=1");
        post("/industryBook/collect/add", "bookId=2");
        MyCollectionActivity activity = open(R.id.id_tv_my_collection);
        Fragment fragment = tab(activity, 2, R.id.id_recycler_view, 2);
        RecyclerView books = list(fragment, R.id.id_recycler_view);
        // Row 1 starting at or below the bottom of row 0 shows a vertical list.
        assertTrue(books.getChildAt(1).getTop() >= books.getChildAt(0).getBottom()); // listed downwards, not off to the side
        BookDetailsActivity book = Robolectric.buildActivity(BookDetailsActivity.class,
                openFirstRow(activity, fragment, R.id.id_recycler_view)).setup().get();
        PumpServerRule.click(book.findViewById(R.id.id_ll_collection));
        // Confirms the uncollect prompt raised from the book details screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.radish_general_yes).performClick();
        PumpServerRule.await(() -> true);

        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.id_smart_refresh_layout)).autoRefresh();
        // Only one of the two collected books remains after the refresh.
        PumpServerRule.await(() -> list(fragment, R.id.id_recycler_view).getAdapter().getItemCount() == 1);
    }

    @Test
    public void purchaseListsShowWhatTheServerRecordsAsBoughtAndARowOpensItsDetails() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        server.grantPurchase("2", "patent", "1");
        server.grantPurchase("2", "overview", "2");
        MyCollectionActivity activity = open(R.id.id_tv_my_purchase);
        // The purchase tabs use their own list ids: patents on tab 0, and overviews on tab 1 under
        // the drawing list id.
        Fragment patents = tab(activity, 0, R.id.id_recycler_view_patent, 1);
        assertOpens(openFirstRow(activity, patents, R.id.id_recycler_view_patent), PatentDetailsActivity.class, "patentId", "1");
        Fragment overviews = tab(activity, 1, R.id.id_recycler_view_drawing, 1);
        assertOpens(openFirstRow(activity, overviews, R.id.id_recycler_view_drawing), SummaryDetailsActivity.class, "url", ".*/overview/2\\.html.*");
    }

    @Test
    public void industryCollectionsSurviveOfflineFailedAndRefusedPagesWithoutLosingOrDoublingOne() throws Exception {
        token = server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD).getString("token");
        // Each row holds the path prefix, the `addCopies` type, the id parameter and the list
        // endpoint for one industry module.
        String[][] modules = {{"/industryBook", "book", "bookId", "/getIndustryBooksList"}, {"/drawing", "drawing", "drawingId", "/getList"},
                {"/industryInformation", "patent", "patentId", "/getIndustryPatentList"},
                {"/IndustryOverview", "overview", "overviewId", "/getIndustryOverviewList"}};
        for (String[] m : modules) {
            // Fifteen copies plus the seeded item give 16, and all 16 are collected, so the first
            // page shows 15 rows and one more page adds the 16th.
            server.server().addCopies(m[1], 15);
            JSONArray items = JSON.parseObject(post(m[0] + m[3], "page=0&size=16&status=1")).getJSONObject("data").getJSONArray("content");
            for (int i = 0; i < 16; i++) {
                post(m[0] + "/collect/add", m[2] + "=" + items.getJSONObject(i).getString("id"));
            }
        }
        MyCollectionActivity activity = open(R.id.id_tv_my_collection);
        // Tabs 2 to 5 map to `modules[t - 2]`.
        for (int t = 2; t < 6; t++) {
            Fragment fragment = tab(activity, t, R.id.id_recycler_view, 15);
            // Offline, the load-more must stop the spinner and leave the 15 rows.
            PumpServerRule.network(false);
            assertEquals(15, settle(fragment, true)); // offline: the spinner stops
            PumpServerRule.network(true);
            // With the server unreachable, the load-more again keeps 15.
            server.unreachable();
            assertEquals(15, settle(fragment, true));
            server.reachable();
            assertEquals(15, settle(fragment, false)); // page 0 once, not twice
            server.unreachable();
            // This load-more fails, and the next reachable one must ask for that same page and
            // reach 16.
            settle(fragment, true);
            server.reachable();
            assertEquals(16, settle(fragment, true)); // the failed page is asked again, not skipped
            // A "401" refusal on this module's collection list, cleared with null at the end of
            // the loop so the next tab loads normally.
            server.server().refuse(modules[t - 2][0] + "/collect/mine", "401");
            assertEquals(16, settle(fragment, false)); // a refusal without data neither crashes nor spins
            server.server().refuse(modules[t - 2][0] + "/collect/mine", null);
        }
    }

    @Test
    public void supplyAndDemandCollectionsStopSpinningOfflineOrRefusedAndRetryAFailedPage() throws Exception {
        token = server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD).getString("token");
        // As in the paging test: 11 supply items are collected, plus supply 3, which appears on
        // the demand tab.
        server.server().addCopies("supply", 10);
        JSONArray supplies = JSON.parseObject(post("/supply/getList", "page=0&size=20&status=1&supplyType=2")).getJSONObject("data").getJSONArray("content");
        for (int i = 0; i < 11; i++) {
            post("/supply/collect/add", "supplyId=" + supplies.getJSONObject(i).getString("id"));
        }
        post("/supply/collect/add", "supplyId=3");
        MyCollectionActivity activity = open(R.id.id_tv_my_collection);
        // The demand tab is loaded first so its fragment already holds its one row when it is
        // refreshed at the end.
        Fragment demand = tab(activity, 1, R.id.id_recycler_view, 1);
        Fragment supply = tab(activity, 0, R.id.id_recycler_view, 10);
        PumpServerRule.network(false);
        // Offline load-more stops with the first page of 10.
        assertEquals(10, settle(supply, true));
        PumpServerRule.network(true);
        server.unreachable();
        // This load-more fails while the server is unreachable; the next one must still bring the
        // 11th row.
        settle(supply, true);
        server.reachable();
        assertEquals(11, settle(supply, true));
        // The refusal stays in place from here on, and neither refresh may lose the rows already
        // shown.
        server.server().refuse("/supply/collect/mine", "401");
        assertEquals(11, settle(supply, false));
        tab(activity, 1, R.id.id_recycler_view, 1);
        assertEquals(1, settle(demand, false));
    }
}
