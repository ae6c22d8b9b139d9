package com.callevo.pump.ui.activity.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.ui.activity.industry.book.BookDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class IndustryDataActivityTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    /** Tab order of 行业资讯, the server kind of each tab and the ids of its list. */
    static final String[] KINDS = {"overview", "patent", "drawing", "book"};
    static final int[] LISTS = {R.id.id_recycler_view_drawing, R.id.id_recycler_view_patent, R.id.id_recycler_view_drawing, R.id.id_recycler_view_book};
    static final int[] REFRESH = {R.id.id_smart_refresh_layout_drawing, R.id.id_smart_refresh_layout_patent, R.id.id_smart_refresh_layout_drawing, R.id.id_smart_refresh_layout_book};

    IndustryDataActivity activity;
    Fragment fragment;

    /** Idles the main looper until the condition holds and no request is in flight (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean() && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    /** Clicks after NoDoubleClickUtils' and ButterKnife's guards have passed. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** 行业资讯 as the home tile starts it, on the given tab, with its first page shown. */
    RecyclerView openTab(int tab) throws InterruptedException {
        activity = Robolectric.buildActivity(IndustryDataActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.id_tab_industry_data)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_vp_industry_data + ":" + tab);
        RecyclerView list = fragment.getView().findViewById(LISTS[tab]);
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps a row and returns the details intent it starts. */
    Intent openDetails(int tab, int row) throws Exception {
        RecyclerView list = openTab(tab);
        click(list.findViewHolderForAdapterPosition(row).itemView);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The collect flag the server gives the logged-in user for the item. */
    static boolean collected(String detailPath, String idName, String id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(InterfaceUrl.getInterfaceUrl(detailPath) + "?" + idName + "=" + id).openConnection();
        c.setRequestProperty("Authorization", "bearer" + JGApplication.getAccess_token());
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getBooleanValue("collect");
        }
    }

    @Test
    public void eachListLoadsPagesUntilTheServerSaysLast() throws Exception {
        int[] enabled = {2, 2, 2, 3};
        for (int tab = 0; tab < 4; tab++) {
            server.server().addCopies(KINDS[tab], 20);
            RecyclerView list = openTab(tab);
            SmartRefreshLayout refresh = fragment.getView().findViewById(REFRESH[tab]);
            assertEquals(KINDS[tab], 15, list.getAdapter().getItemCount());
            assertTrue(refresh.autoLoadMore());
            int all = enabled[tab] + 20;
            await(() -> list.getAdapter().getItemCount() == all);
            assertFalse(KINDS[tab], refresh.autoLoadMore());
            assertTrue(refresh.autoRefresh());
            await(() -> list.getAdapter().getItemCount() == 15);
            assertTrue(KINDS[tab], refresh.autoLoadMore());
        }
    }

    @Test
    public void aRowOpensItsDetailsOnlyAfterLoginAndARefusalShowsTheServersMessage() throws Exception {
        RecyclerView list = openTab(3);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("去登录", dialogText(R.id.radish_general_yes));
        await(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());

        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("bookId"));

        // book 3 is member-only: the dialog names it and shows the server's message, nothing opens
        Dialog before = ShadowDialog.getLatestDialog();
        click(list.findViewHolderForAdapterPosition(2).itemView);
        await(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(dialogText(R.id.radish_general_content).contains("会员专享"));
        assertTrue(dialogText(R.id.radish_general_title).startsWith("《"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
