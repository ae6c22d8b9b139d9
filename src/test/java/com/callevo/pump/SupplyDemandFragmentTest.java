/*
 * Robolectric tests that launch MainActivity against the in-process server, switch the bottom bar
 * to the supply tab (pager page 1) or the purchase tab (page 2), and drive that tab's refresh
 * layout, search box, area and classify popups, row clicks and release button. open() sets the
 * fields that rows(), tap() and the list checks read, so it has to run first in every test and
 * again whenever a test switches tabs. rows() waits through PumpServerRule.await until both the
 * row count and the spinner have settled. The privacy agreement is stored as accepted before each
 * test, so launching needs no consent click as in StartAppTest.
 */
package com.callevo.pump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevo.pump.bus.DemandRefreshBus;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.pump.ui.activity.supply.SupplyReleaseActivity;
import com.callevo.pump.utlis.SharedPreferencesHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The supply and purchase tabs against the replacement server: paging, search, area and class
 * filters, their ads and notices, a row's details and the release entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandFragmentTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();
    /**
     * Set by open() for the tab opened last; they still point at the old view if the tab's view is
     * later replaced.
     */
    private MainActivity main;
    private View tab;
    private RecyclerView list;
    private SmartRefreshLayout refresh;

    @Before
    public void consented() {
        SharedPreferencesHelper.saveAgreementAccepted(true);
    }

    /**
     * Clicks the bottom-bar entry, checks that the pager moved to the expected page and takes the
     * list and refresh layout from that page's fragment view.
     */
    private void open(int tabId, int page) throws Exception {
        main = AppStart.<MainActivity>launch().get();
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.id_vp_fragment);
        assertEquals(page, pager.getCurrentItem());
        tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        list = tab.findViewById(R.id.id_recycler_view_demand_supply);
        refresh = tab.findViewById(R.id.id_smart_refresh_layout_demand_supply);
    }

    /**
     * Both conditions are needed: a count can match while a spinner still runs, and the next
     * autoLoadMore or autoRefresh would then be refused.
     */
    private void rows(int count) throws InterruptedException {
        PumpServerRule.await(() -> list.getAdapter().getItemCount() == count && refresh.getState() == RefreshState.None);
    }

    /**
     * Goes through PumpServerRule.click so the one-second idle lets the app's double-click guards
     * pass before the tap.
     */
    private void tap(int id) {
        PumpServerRule.click(tab.findViewById(id));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Items are compared to a String with equals; if no item matches, nothing is clicked and the
     * following rows() call times out.
     */
    private void pick(ListView view, String name) {
        Adapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i))) view.performItemClick(null, i, i);
        }
    }

    @Test
    public void supplyTabPagesSearchesFiltersAndOpens() throws Exception {
        // The seed holds 2 supply rows, so 15 copies make 17: a first page of 10 and a second of
        // 7.
        server.server().addCopies("supply", 15);
        open(R.id.id_ll_offer, 1);
        rows(10);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.id_iv_advertisement).getVisibility());
        PumpServerRule.await(() -> tab.findViewById(R.id.id_ll_old_express_news).getVisibility() == View.VISIBLE);
        assertTrue(refresh.autoLoadMore());
        rows(17);
        // After the short second page (7 of 10) the layout refuses another load-more; the refresh
        // that follows resets it, as the load-more back to 17 shows.
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        rows(10);
        assertTrue(refresh.autoLoadMore());
        rows(17);

        TextView search = tab.findViewById(R.id.id_et_search);
        tap(R.id.id_tv_search);
        // An empty search only shows this toast and sends no request.
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        search.setText("消防");
        tap(R.id.id_tv_search);
        rows(1);
        // Clearing the field alone, with no tap on search, brings back the unfiltered first page.
        search.setText("");
        rows(10);

        tap(R.id.id_rl_select_area);
        PopupWindow area = popup();
        pick(area.getContentView().findViewById(R.id.area_list_province), "广东省");
        pick(area.getContentView().findViewById(R.id.area_list_city), "广州市");
        rows(1);
        assertEquals("广州市", ((TextView) tab.findViewById(R.id.id_tv_select_area)).getText().toString());
        tap(R.id.id_rl_select_area);
        // Picking 全国 at province level drops the area filter and restores the first page of 10.
        pick(popup().getContentView().findViewById(R.id.area_list_province), "全国");
        rows(10);

        tap(R.id.id_rl_select_classify);
        LinearLayout classes = (LinearLayout) popup().getContentView();
        // The classify popup's content is a LinearLayout of entries; child 3 is the one labelled
        // 消防泵, as the next assertion checks.
        classes.getChildAt(3).performClick();
        rows(1);
        assertEquals("消防泵", ((TextView) tab.findViewById(R.id.id_tv_select_classify)).getText().toString());

        PumpServerRule.click(list.getChildAt(0));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(SupplyDemandDetailsActivity.class.getName(), details.getComponent().getClassName());
        // With the class filter on, the only row is the supply with id 2, and the details intent
        // carries that id as a string.
        assertEquals("2", details.getExtras().getString("supplyId"));

        // Logged out, and then logged in as the user without name and district, the release button
        // starts no activity; only the user with a complete profile reaches SupplyReleaseActivity.
        tab.findViewById(R.id.title_right_textview).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        server.login(PumpServerRule.NEW_USER_PHONE, PumpServerRule.NEW_USER_PASSWORD);
        tab.findViewById(R.id.title_right_textview).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        tab.findViewById(R.id.title_right_textview).performClick();
        assertEquals(SupplyReleaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supplyAnswerAfterLeavingTheTabIsKeptWithItsFilter() throws Exception {
        open(R.id.id_ll_offer, 1);
        rows(2);
        // The area request is started and left in flight inside this block, which holds the server
        // object's lock, the lock grantMembership also takes; its answer is only awaited by
        // rows(1) after the block, once the tab's view has gone.
        synchronized (server.server()) {
            tap(R.id.id_rl_select_area);
            pick(popup().getContentView().findViewById(R.id.area_list_province), "浙江省");
            // 全省 picks the whole province, so the area label shows 浙江省 rather than a city.
            pick(popup().getContentView().findViewById(R.id.area_list_city), "全省");
            // Idles until OkHttp reports a running call, so the filtered request has really
            // started before the tab is left.
            while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            PumpServerRule.click(main.findViewById(R.id.id_ll_mine));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Nothing draws frames here; the pager's scroll ends (and the tab's view goes) as a drawn frame would end it.
            ViewPager pager = main.findViewById(R.id.id_vp_fragment);
            pager.computeScroll();
            pager.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(tab.getParent());
        }
        // Reads the list of the detached view kept in the fields: the late answer must still land
        // with its filter.
        rows(1);
        PumpServerRule.click(main.findViewById(R.id.id_ll_offer));
        // The tab is looked up again because its view was rebuilt on return; label and single row
        // must survive.
        View back = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.id_vp_fragment)).getAdapter()).getItem(1).getView();
        assertEquals("浙江省", ((TextView) back.findViewById(R.id.id_tv_select_area)).getText().toString());
        assertEquals(1, ((RecyclerView) back.findViewById(R.id.id_recycler_view_demand_supply)).getAdapter().getItemCount());
    }

    @Test
    public void demandTabShowsPurchasesAndRefreshesAfterADemandPost() throws Exception {
        open(R.id.id_ll_demand, 2);
        rows(2);
        // The seed holds 2 purchases; the first row's title carries the 【采购】 prefix.
        assertEquals("【采购】求购不锈钢离心泵", ((TextView) list.getChildAt(0).findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.id_iv_advertisement).getVisibility());
        PumpServerRule.await(() -> tab.findViewById(R.id.id_ll_old_express_news).getVisibility() == View.VISIBLE);

        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        postDemand("求购潜水泵");
        // The app's DemandRefreshBus subscriber reloads the tab, which then shows the new purchase
        // as a third row.
        EventBus.getDefault().post(new DemandRefreshBus());
        rows(3);
    }

    /** Posts a purchase as the logged-in administrator (shown at once). */
    private static void postDemand(String title) throws Exception {
        // The base always ends in a slash, so the path is appended without a leading one.
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("pump.api.base") + "supply/add").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Authorization", "bearer" + JGApplication.getAccess_token());
        try (OutputStream out = post.getOutputStream()) {
            out.write(("supplyType=4&categoryId=1&title=" + URLEncoder.encode(title, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Only the HTTP status is checked, not the body's code.
        assertEquals(HttpURLConnection.HTTP_OK, post.getResponseCode());
    }

    @Test
    public void failedOfflineAndRefusedPagesEndTheirSpinnerAndLoseNoPage() throws Exception {
        server.server().addCopies("supply", 15);
        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        // 9 posted purchases plus the 2 seeded make 11: a first page of 10 and a second of 1, the
        // 10 and 11 passed below.
        for (int i = 0; i < 9; i++) postDemand("求购潜水泵" + i);
        open(R.id.id_ll_offer, 1);
        rows(10);
        server.failuresLoseNoPage("/supply/getList", refresh, list, 10, 17);
        // open() relaunches MainActivity and re-reads the fields for the purchase tab, which pages
        // through the same /supply/getList path.
        open(R.id.id_ll_demand, 2);
        rows(10);
        server.failuresLoseNoPage("/supply/getList", refresh, list, 10, 11);
    }
}
