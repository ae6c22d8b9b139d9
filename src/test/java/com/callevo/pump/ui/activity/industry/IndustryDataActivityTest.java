/*
 * Robolectric tests of the four tabs of 行业资讯 (overview, patent, drawing, book) and of the details
 * screens their rows start, run against the PumpServerRule server. openTab builds
 * IndustryDataActivity fresh, selects a tab and finds its fragment. openDetails builds on it to
 * tap a row and capture the intent, which a test then feeds to the details activity itself. The
 * activity and fragment fields are set by openTab, so they refer to the tab opened last. collected
 * asks the server directly for an item's collect flag, so collectThenUncollect checks the server's
 * state rather than the icon. shares follows the share tap through ShareActivity to the system
 * chooser.
 */
package com.callevo.pump.ui.activity.industry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.callevo.pump.PumpServerRule.await;
import static com.callevo.pump.PumpServerRule.click;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.industry.book.BookDetailsBean;
import com.callevo.pump.ui.activity.industry.book.BookDetailsActivity;
import com.callevo.pump.ui.activity.industry.drawing.DrawingAdministrationDetailsActivity;
import com.callevo.pump.ui.activity.industry.drawing.DrawingDetailsActivity;
import com.callevo.pump.ui.activity.industry.patent.PatentDetailsActivity;
import com.callevo.pump.ui.activity.industry.summary.SummaryDetailsActivity;
import com.callevo.pump.ui.activity.mine.ShareActivity;
import com.callevo.pump.view.HorizontalProgressBarWithNumber;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class IndustryDataActivityTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    /** Tab order of 行业资讯, the server kind of each tab and the ids of its list. */
    static final String[] KINDS = {"overview", "patent", "drawing", "book"};
    /**
     * The overview (0) and drawing (2) tabs use the same list and refresh-layout ids. Each lookup
     * is scoped to its own fragment's view, so the shared ids find the right views.
     */
    static final int[] LISTS = {R.id.id_recycler_view_drawing, R.id.id_recycler_view_patent, R.id.id_recycler_view_drawing, R.id.id_recycler_view_book};
    static final int[] REFRESH = {R.id.id_smart_refresh_layout_drawing, R.id.id_smart_refresh_layout_patent, R.id.id_smart_refresh_layout_drawing, R.id.id_smart_refresh_layout_book};

    IndustryDataActivity activity;
    Fragment fragment;

    /**
     * Reads a text view of whichever dialog was shown last, so it must be called right after the
     * step that shows the dialog.
     */
    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** 行业资讯 as the home tile starts it, on the given tab, with its first page shown. */
    RecyclerView openTab(int tab) throws InterruptedException {
        activity = Robolectric.buildActivity(IndustryDataActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.id_tab_layout)).getTabAt(tab).select();
        // Idling the main looper lets the pager create the selected fragment before its tag is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows FragmentPagerAdapter's android:switcher:<pager id>:<position> form,
        // which finds the tab's fragment without a reference from the adapter.
        fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_view_pager + ":" + tab);
        RecyclerView list = fragment.getView().findViewById(LISTS[tab]);
        // Waits for the first page rather than a fixed count, so callers can then use any row of
        // the first page.
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps a row and returns the details intent it starts. */
    Intent openDetails(int tab, int row) throws Exception {
        RecyclerView list = openTab(tab);
        click(list.findViewHolderForAdapterPosition(row).itemView);
        // peek leaves the intent queued while the wait checks for it. getNextStartedActivity then
        // removes it, so later checks start from an empty queue.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The collect flag the logged-in user sees for the item in the server's list. */
    static boolean collected(String listPath, String id) throws Exception {
        // The list is requested as page 0 with size 100 so that one page holds every fixture item.
        // The logged-in token is sent so the flag is the user's own.
        HttpURLConnection c = (HttpURLConnection) new URL(InterfaceUrl.getInterfaceUrl(listPath) + "?page=0&size=100").openConnection();
        c.setRequestProperty("Authorization", "bearer" + JGApplication.getAccess_token());
        try (InputStream in = c.getInputStream()) {
            JSONArray content = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getJSONArray("content");
            for (int i = 0; i < content.size(); i++) {
                // The first entry with a matching id decides. An id missing from those entries
                // fails the test with an AssertionError instead of returning false.
                if (id.equals(content.getJSONObject(i).getString("id"))) return content.getJSONObject(i).getBooleanValue("collect");
            }
        }
        throw new AssertionError(id + " not listed");
    }

    /** Collects the item (the server's flag follows), then uncollects it after the confirmation. */
    static void collectThenUncollect(Activity details, int collectId, String listPath, String id) throws Exception {
        // The item starts uncollected, and one tap collects it. The second tap only brings up the
        // cancel question, and the server keeps the item collected until the yes button is
        // clicked.
        assertFalse(collected(listPath, id));
        click(details.findViewById(collectId));
        await(() -> true);
        assertTrue(collected(listPath, id));
        click(details.findViewById(collectId));
        assertEquals("您已收藏，是否取消！", dialogText(R.id.radish_general_content));
        // Checking the flag between the dialog and its confirmation proves that the second tap
        // alone does not uncollect.
        assertTrue(collected(listPath, id));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.radish_general_yes));
        await(() -> true);
        assertFalse(collected(listPath, id));
    }

    /** Share starts ShareActivity, which hands the title and link to Android's share chooser. */
    static void shares(Activity details, View share, String url) {
        click(share);
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // Building ShareActivity from the captured intent runs its start, which starts the chooser
        // and finishes the activity.
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text handed to the chooser is the shareTitle extra, a newline, then the link, so the
        // caller's url must match the shared link exactly.
        assertEquals(intent.getStringExtra("shareTitle") + "\n" + url, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(shareActivity.isFinishing());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachListLoadsPagesUntilTheServerSaysLast() throws Exception {
        // These are the rows each tab lists before the 20 copies are added. With 15 rows a page, 2
        // + 20 = 22 rows take two pages on the first three tabs, and 3 + 20 = 23 on the book tab.
        int[] enabled = {2, 2, 2, 3};
        for (int tab = 0; tab < 4; tab++) {
            server.server().addCopies(KINDS[tab], 20);
            RecyclerView list = openTab(tab);
            SmartRefreshLayout refresh = fragment.getView().findViewById(REFRESH[tab]);
            // The first page is 15 rows whatever the total, and autoLoadMore returns true because
            // more rows remain.
            assertEquals(KINDS[tab], 15, list.getAdapter().getItemCount());
            assertTrue(refresh.autoLoadMore());
            int all = enabled[tab] + 20;
            await(() -> list.getAdapter().getItemCount() == all);
            // Once every row is loaded, the layout refuses a further load-more because the server
            // marked the last page. A refresh then goes back to the first 15 rows and allows
            // load-more again.
            assertFalse(KINDS[tab], refresh.autoLoadMore());
            assertTrue(refresh.autoRefresh());
            await(() -> list.getAdapter().getItemCount() == 15);
            assertTrue(KINDS[tab], refresh.autoLoadMore());
        }
    }

    @Test
    public void aRowOpensItsDetailsOnlyAfterLoginAndARefusalShowsTheServersMessage() throws Exception {
        RecyclerView list = openTab(3);
        // While logged out, row 0 only shows the login dialog whose yes button reads 去登录, and
        // after the await no activity has been started.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("去登录", dialogText(R.id.radish_general_yes));
        await(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());

        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The book row hands over just its id as the bookId extra, "1" for row 0.
        assertEquals("1", details.getStringExtra("bookId"));

        // book 3 is member-only: the dialog names it and shows the server's message, nothing opens
        Dialog before = ShadowDialog.getLatestDialog();
        // The earlier dialog was kept so the wait below ends on a new dialog, not on the one the
        // earlier steps left.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        await(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(dialogText(R.id.radish_general_content).contains("会员专享"));
        // The title starts with 《, which means it names the book.
        assertTrue(dialogText(R.id.radish_general_title).startsWith("《"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bookDetailsShowTheBookAndItsRecommendationsCollectAndShare() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        BookDetailsActivity book = Robolectric.buildActivity(BookDetailsActivity.class, openDetails(3, 0)).setup().get();
        // The recommendation section and the cover image load separately, so the test waits for
        // both before reading the page.
        await(() -> book.findViewById(R.id.id_ll_recommend_book).getVisibility() == View.VISIBLE
                && ((ImageView) book.findViewById(R.id.id_iv_drawing)).getDrawable() != null);
        assertEquals("《水泵选型手册》", text(book, R.id.id_tv_title));
        assertEquals("李工", text(book, R.id.id_tv_author));
        assertEquals("介绍离心泵、潜水泵的选型方法与常见参数。", text(book, R.id.id_tv_content));

        RecyclerView recommended = book.findViewById(R.id.id_recycler_view_recommend_book);
        // A recommended row opens another BookDetailsActivity with its whole bean serialized, and
        // row 1 is book "2".
        click(recommended.findViewHolderForAdapterPosition(1).itemView);
        await(() -> shadowOf(book).peekNextStartedActivity() != null);
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", ((BookDetailsBean) next.getSerializableExtra("bookDetailsBean")).getData().getId());

        // The collect state of book "1" is read from the book list endpoint. The share link is the
        // server's about.html page.
        collectThenUncollect(book, R.id.id_ll_collection, "/industryBook/getIndustryBooksList", "1");
        shares(book, book.findViewById(R.id.id_ll_share), server.server().base() + "about.html");
    }

    @Test
    public void drawingDetailsCollectShareAndDownloadTheDrawingAfterTheStoragePermission() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        DrawingDetailsActivity drawing = Robolectric.buildActivity(DrawingDetailsActivity.class, openDetails(2, 0)).setup().get();
        assertEquals("QJ型井用潜水泵装配图", text(drawing, R.id.id_tv_title));
        assertEquals("QJ型井用潜水泵总装配图，含零件明细。", text(drawing, R.id.id_tv_content));
        collectThenUncollect(drawing, R.id.id_iv_collection, "/drawing/getList", "1");
        shares(drawing, drawing.findViewById(R.id.id_ll_share), server.server().base() + "about.html");

        // The download target is THE_BROCHURE plus the drawing title and 图纸.png. It must be absent
        // while the permission is still pending.
        File file = new File(JGApplication.THE_BROCHURE + "QJ型井用潜水泵装配图图纸.png");
        click(drawing.findViewById(R.id.id_btn_download));
        // Confirming the download notice is what asks for the storage permission, so the request
        // is read after this click.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.radish_general_yes));
        ShadowActivity.PermissionsRequest request = shadowOf(drawing).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(file.exists());

        shadowOf(drawing.getApplication()).grantPermissions(request.requestedPermissions);
        // The grant is delivered by hand. new int[n] is all zeros, which equals
        // PERMISSION_GRANTED, so every requested permission counts as granted.
        drawing.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        AlertDialog progressDialog = ShadowAlertDialog.getLatestAlertDialog();
        HorizontalProgressBarWithNumber progress = progressDialog.findViewById(R.id.progress);
        // The progress dialog closes when the download ends. Its bar must then read 100, and the
        // completion dialog must be the latest one.
        await(() -> !progressDialog.isShowing());
        assertEquals(100, progress.getProgress());
        assertEquals("图纸下载完成！", dialogText(R.id.radish_general_title));
        // The saved file must match the server's img/006064.png byte for byte.
        try (InputStream original = new URL(server.server().base() + "img/006064.png").openStream()) {
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void aRefusedRecommendationListLeavesTheBookWithoutRecommendations() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        Intent intent = openDetails(3, 0);
        // The refusal is set after openDetails so the list tap still works. Only the new book's
        // recommendation request gets the 401.
        server.server().refuse("/industryBook/getRecommendList", "401");
        BookDetailsActivity book = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        await(() -> true);
        assertEquals("《水泵选型手册》", text(book, R.id.id_tv_title));
        // The book still shows its own details, and the recommendation section stays hidden
        // instead of showing an empty list.
        assertEquals(View.GONE, book.findViewById(R.id.id_ll_recommend_book).getVisibility());
    }

    @Test
    public void aRefusedStoragePermissionLeavesADownloadNoticeThatCloses() throws Exception {
        // Logged in as administrator, one drawing intent is reused for both the user's and the
        // administration details screen. setClass retargets the intent and keeps its extras.
        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        Intent intent = openDetails(2, 0);
        for (Class<? extends Activity> type : Arrays.asList(DrawingDetailsActivity.class, DrawingAdministrationDetailsActivity.class)) {
            Activity drawing = Robolectric.buildActivity(type, intent.setClass(activity, type)).setup().get();
            click(drawing.findViewById(R.id.id_btn_download));
            Dialog notice = ShadowDialog.getLatestDialog();
            click(notice.findViewById(R.id.radish_general_yes));
            ShadowActivity.PermissionsRequest request = shadowOf(drawing).getLastRequestedPermission();
            int[] denied = new int[request.requestedPermissions.length];
            // Every requested permission is reported denied, through the same
            // onRequestPermissionsResult the system would call.
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            drawing.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            // The download notice stays open after the refusal and closes only through its
            // radish_general_cure button.
            assertTrue(notice.isShowing());
            click(notice.findViewById(R.id.radish_general_cure));
            assertFalse(type.getName(), notice.isShowing());
        }
    }

    @Test
    public void patentDetailsShowFieldsAndDatesCollectAndShare() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        Intent intent = openDetails(1, 0);
        // The patent row hands over its id as patentId.
        assertEquals("1", intent.getStringExtra("patentId"));
        PatentDetailsActivity patent = Robolectric.buildActivity(PatentDetailsActivity.class, intent).setup().get();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("实用新型", text(patent, R.id.id_tv_type));
        assertEquals("CN202320000001.5", text(patent, R.id.id_tv_application_no));
        // The expected days are built from raw epoch milliseconds with yyyy-MM-dd in the default
        // time zone. The 发布时间 line is compared as literal text.
        assertEquals(day.format(new Date(1700000000000L)), text(patent, R.id.id_tv_open_day));
        assertEquals(day.format(new Date(1950000000000L)), text(patent, R.id.id_tv_patent_validity));
        assertEquals("发布时间：2025-06-01 10:00:00", text(patent, R.id.id_tv_time));
        // no administration action (enable / shield) for users
        assertEquals(View.GONE, patent.findViewById(R.id.title_right_imageview1).getVisibility());
        collectThenUncollect(patent, R.id.id_ll_collection, "/industryInformation/getIndustryPatentList", "1");
        // On the patent screen, sharing sits on the title bar's second image view.
        shares(patent, patent.findViewById(R.id.title_right_imageview2), server.server().base() + "about.html");
    }

    @Test
    public void overviewDetailsShowTheDetailsPageCollectAndShare() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        Intent intent = openDetails(0, 0);
        // The overview row passes a page URL. startsWith allows anything after overview/1.html,
        // such as a query string.
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith(server.server().base() + "overview/1.html"));
        SummaryDetailsActivity overview = Robolectric.buildActivity(SummaryDetailsActivity.class, intent).setup().get();
        // The WebView must have loaded exactly that URL, and the same URL, not about.html, is the
        // shared link.
        assertEquals(url, shadowOf((WebView) overview.findViewById(R.id.id_web_view_offer_detail)).getLastLoadedUrl());
        collectThenUncollect(overview, R.id.id_ll_collection, "/IndustryOverview/getIndustryOverviewList", "1");
        shares(overview, overview.findViewById(R.id.id_ll_share), url);
    }
}
