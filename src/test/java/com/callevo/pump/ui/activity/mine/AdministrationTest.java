/*
 * Robolectric tests of the administrators' screens: the entries on the mine tab, the overview
 * administration list with its status filter and paging, and the drawing, patent and supply
 * details whose status icon switches an item on or off the public list. Tests build
 * AdministrationListActivity with a type extra, wait for an exact row count with rows, and tap a
 * row with open. They then build the details activity from the captured intent and change status
 * through the icon and its dialog. Each change is checked twice: publicIds reads the public list
 * straight from the server, and the list activity that is still open must reload to the new count.
 * The role in use is whichever login through the rule came last.
 */
package com.callevo.pump.ui.activity.mine;

import static com.callevo.pump.PumpServerRule.await;
import static com.callevo.pump.PumpServerRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.callevo.pump.AppStart;
import com.callevo.pump.MainActivity;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.ui.activity.industry.drawing.DrawingAdministrationDetailsActivity;
import com.callevo.pump.ui.activity.industry.summary.SummaryAdministrationDetailsActivity;
import com.callevo.pump.ui.activity.industry.summary.SummaryAdministrationListActivity;
import com.callevo.pump.utlis.SharedPreferencesHelper;
import com.callevo.pump.view.HorizontalProgressBarWithNumber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The administrators' lists and details, started as MineFragment's entries start them. */
@RunWith(RobolectricTestRunner.class)
public class AdministrationTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    /** Ids of the public list (status 1) of a module, as the app's lists ask for it. */
    static String publicIds(String path) throws Exception {
        // No authorization header is sent and status=1 is asked for, so the ids are those of the
        // public list without a login.
        try (InputStream in = new URL(InterfaceUrl.getInterfaceUrl(path) + "?page=0&size=100&status=1").openStream()) {
            JSONArray content = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getJSONArray("content");
            // The ids are joined with a comma on each side, so contains(",1,") matches id 1 alone
            // and not 11 or 21. For example, ids 1 and 2 give ",1,2,".
            StringBuilder ids = new StringBuilder(",");
            for (int i = 0; i < content.size(); i++) ids.append(content.getJSONObject(i).getString("id")).append(',');
            return ids.toString();
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent list(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), AdministrationListActivity.class).putExtra("type", type);
    }

    /** Picks 全部 (0), 启用 (1) or 屏蔽 (2) in the status filter and waits for the reloaded list. */
    static void filter(Activity activity, int condition) throws Exception {
        click(activity.findViewById(R.id.id_rl_select_selection_state));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is a LinearLayout whose children are the three options in order, so
        // condition is used as a child index.
        click(((LinearLayout) popup.getContentView()).getChildAt(condition));
        // Waits only for the popup to close. The caller's rows call then waits for the reloaded
        // count.
        await(() -> !popup.isShowing());
    }

    static RecyclerView rows(Activity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_summary);
        // The wait ends on an exact count, so rows also tells when a reload is done, for example 3
        // rows under 全部 and then 1 under 屏蔽.
        await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Taps a row and returns the details intent it starts. */
    static Intent open(Activity activity, RecyclerView list, int row) throws Exception {
        click(list.findViewHolderForAdapterPosition(row).itemView);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the status icon and confirms the dialog's button. */
    static void changeStatus(Activity details, int icon, int button) throws Exception {
        click(details.findViewById(icon));
        // The button is looked up in the latest dialog, so the icon tap must be what showed it.
        click(ShadowDialog.getLatestDialog().findViewById(button));
        await(() -> true);
    }

    @Test
    public void theMineTabShowsTheEntriesToAdministratorsOnly() throws Exception {
        SharedPreferencesHelper.saveAgreementAccepted(true);
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        MainActivity main = AppStart.<MainActivity>launch().get();
        click(main.findViewById(R.id.id_ll_mine));
        // Logged in as a plain user, the administrator section of the mine tab is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.id_ll_administrator).getVisibility());

        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        // Going to the home tab and back to mine makes the tab show the new administrator login,
        // whose section is visible.
        click(main.findViewById(R.id.id_ll_home_page));
        click(main.findViewById(R.id.id_ll_mine));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_ll_administrator).getVisibility());
        click(main.findViewById(R.id.id_tv_patent_administration));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The patent entry starts AdministrationListActivity with the PATENT type, while the
        // overview entry starts its own list activity.
        assertEquals(AdministrationListActivity.PATENT, intent.getStringExtra("type"));
        click(main.findViewById(R.id.id_tv_summary_administration));
        assertEquals(SummaryAdministrationListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void overviewListFiltersByStatusAndItsDetailsDisableAndEnable() throws Exception {
        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        SummaryAdministrationListActivity activity = Robolectric.buildActivity(SummaryAdministrationListActivity.class).setup().get();
        // All statuses give 3 overviews, 屏蔽 gives 1 and 启用 gives 2, and row 0 of the enabled list
        // is overview "1".
        rows(activity, 3);
        filter(activity, 2);
        rows(activity, 1);
        filter(activity, 1);
        RecyclerView list = rows(activity, 2);

        Intent intent = open(activity, list, 0);
        assertEquals(SummaryAdministrationDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getSerializableExtra("overviewId"));
        SummaryAdministrationDetailsActivity details = start(SummaryAdministrationDetailsActivity.class, intent);
        // The center button of the status dialog finishes the details screen and takes "1" off the
        // public list.
        changeStatus(details, R.id.title_right_imageview1, R.id.radish_general_center);
        assertTrue(details.isFinishing());
        assertFalse(publicIds("/IndustryOverview/getIndustryOverviewList").contains(",1,"));
        // SummaryRefreshBus reloads the administration list, still filtered on 启用
        rows(activity, 1);

        // A fresh details screen is built from the same intent. This time the yes button puts "1"
        // back in the public list, and the filtered list returns to 2 rows.
        details = start(SummaryAdministrationDetailsActivity.class, intent);
        changeStatus(details, R.id.title_right_imageview1, R.id.radish_general_yes);
        assertTrue(publicIds("/IndustryOverview/getIndustryOverviewList").contains(",1,"));
        rows(activity, 2);
    }

    /** Starts a load-more (or a refresh) and waits until its spinner has stopped. */
    static void settle(SmartRefreshLayout refresh, boolean more) throws Exception {
        assertTrue(more ? refresh.autoLoadMore() : refresh.autoRefresh());
        // The state is checked right after the start, so the wait below cannot pass before the
        // load or refresh has begun.
        assertNotEquals(RefreshState.None, refresh.getState());
        await(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void overviewListPagesOnAfterALoadMoreFailsIsOfflineOrIsRefused() throws Exception {
        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        // 20 copies on top of the 3 fixture overviews make 23 rows, of which the first page shows
        // 15.
        server.server().addCopies("overview", 20);
        SummaryAdministrationListActivity activity = Robolectric.buildActivity(SummaryAdministrationListActivity.class).setup().get();
        rows(activity, 15);
        SmartRefreshLayout refresh = activity.findViewById(R.id.id_smart_refresh_layout_summary);
        String path = "/IndustryOverview/getIndustryOverviewList";
        // Each pass breaks the next load-more in a different way: the server is unreachable, then
        // the network is off, then the path is refused with 401. All three are undone before the
        // refresh, which must show the first 15 rows again.
        for (int failure = 0; failure < 3; failure++) {
            if (failure == 0) server.unreachable();
            if (failure == 1) PumpServerRule.network(false);
            if (failure == 2) server.server().refuse(path, "401");
            settle(refresh, true);
            server.reachable();
            PumpServerRule.network(true);
            // Passing null lifts the refusal set for this path.
            server.server().refuse(path, null);
            // the refresh shows the first page once
            settle(refresh, false);
            rows(activity, 15);
        }
        // With every fault cleared, one load-more brings the remaining 8 rows, for 23 in all.
        settle(refresh, true);
        rows(activity, 23);
    }

    @Test
    public void drawingAndPatentDetailsDisableAndEnableTheirEntry() throws Exception {
        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        // Each case holds the list type, the public list path and the status icon's id, written as
        // a string so it fits the array. Drawing details use the second title icon and patent
        // details use the first.
        String[][] cases = {
                {AdministrationListActivity.DRAWING, "/drawing/getList", "" + R.id.title_right_imageview2},
                {AdministrationListActivity.PATENT, "/industryInformation/getIndustryPatentList", "" + R.id.title_right_imageview1}};
        for (String[] c : cases) {
            Activity activity = start(AdministrationListActivity.class, list(c[0]));
            Intent intent = open(activity, rows(activity, 3), 0);
            // The details class is taken from the intent the row started, so each type opens its
            // own details screen.
            Activity details = start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
            int icon = Integer.parseInt(c[2]);
            // status 1: the dialog offers 屏蔽
            changeStatus(details, icon, R.id.radish_general_yes);
            assertTrue(c[0], details.isFinishing());
            assertFalse(c[0], publicIds(c[1]).contains(",1,"));

            // The unfiltered list still has 3 rows after the change. Row 0 is reopened, and the
            // same yes button puts id 1 back on the public list.
            details = start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), open(activity, rows(activity, 3), 0));
            changeStatus(details, icon, R.id.radish_general_yes);
            assertTrue(c[0], publicIds(c[1]).contains(",1,"));
        }
    }

    @Test
    public void aPendingPostEnabledByAnAdministratorJoinsThePublicList() throws Exception {
        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        Activity activity = start(AdministrationListActivity.class, list(AdministrationListActivity.SUPPLY));
        // The supply list shows 5 posts. Under 屏蔽 only post "5" remains, and it is absent from the
        // public list.
        rows(activity, 5);
        filter(activity, 2);
        Intent intent = open(activity, rows(activity, 1), 0);
        assertEquals("5", intent.getStringExtra("supplyId"));
        assertFalse(publicIds("/supply/getList").contains(",5,"));

        Activity details = start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        // Lets the details load before the status is changed.
        await(() -> true);
        changeStatus(details, R.id.title_right_imageview1, R.id.radish_general_yes);
        assertTrue(publicIds("/supply/getList").contains(",5,"));
        // the administration list (屏蔽) follows
        rows(activity, 0);
    }

    @Test
    public void anotherUserIsRefusedByTheServer() throws Exception {
        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        Activity activity = start(AdministrationListActivity.class, list(AdministrationListActivity.DRAWING));
        Intent intent = open(activity, rows(activity, 3), 0);

        // The intent was captured as administrator. Logging in as a plain user before the details
        // open makes the change fail, so the screen stays open and drawing 1 stays public.
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        DrawingAdministrationDetailsActivity details = start(DrawingAdministrationDetailsActivity.class, intent);
        changeStatus(details, R.id.title_right_imageview2, R.id.radish_general_yes);
        assertFalse(details.isFinishing());
        assertTrue(publicIds("/drawing/getList").contains(",1,"));
    }

    @Test
    public void drawingAdministrationDownloadsTheOriginalWithProgress() throws Exception {
        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        // Both storage permissions are granted up front, so confirming the download leads to the
        // progress dialog without a permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = start(AdministrationListActivity.class, list(AdministrationListActivity.DRAWING));
        DrawingAdministrationDetailsActivity details = start(DrawingAdministrationDetailsActivity.class, open(activity, rows(activity, 3), 0));
        click(details.findViewById(R.id.id_btn_download));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.radish_general_yes));
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        HorizontalProgressBarWithNumber bar = progress.findViewById(R.id.progress);
        await(() -> !progress.isShowing());
        assertEquals(100, bar.getProgress());
        assertEquals("图纸下载完成！", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.radish_general_title)).getText().toString());
        File file = new File(JGApplication.THE_BROCHURE + "QJ型井用潜水泵装配图图纸.png");
        // The file goes to the same THE_BROCHURE path as on the user's screen, and here it only
        // has to be non-empty.
        assertTrue(file.length() > 0);
    }
}
