/*
 * Robolectric tests that launch MainActivity through AppStart against the seeded server. They
 * check first-start consent, the update offer, exit, offline start, tab switching, the release
 * panel and the prompts shown on resume. Consent is kept in shared preferences: tests that need a
 * usable screen accept it first, and the others exercise the consent dialog itself. Dialogs are
 * found through ShadowDialog, either the latest one or by type among all shown.
 */
package com.callevo.pump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callevo.pump.config.JGApplication;
import com.callevo.pump.ui.activity.mine.MemberOrderListActivity;
import com.callevo.pump.ui.activity.supply.SupplyReleaseActivity;
import com.callevo.pump.utlis.SharedPreferencesHelper;
import com.callevo.pump.view.dialog.OrderConfirmationDialog;
import com.callevo.pump.view.dialog.ReceiveCouponsDialog;
import com.callevo.pump.view.dialog.TrialMemberDialog;
import com.radish.framelibrary.widget.GeneralDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * MainActivity as the launcher hands it over: privacy consent, the four tabs, the release panel
 * and the prompts on resume.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    /**
     * Idles the main looper after the click so posted handlers run before the caller asserts.
     */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first shown dialog of the given type, or null when none was shown. Several
     * prompts can be open at once, so the latest dialog alone is not enough.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) return type.cast(dialog);
        }
        return null;
    }

    @Test
    public void firstStartAsksConsentUntilAccepted() throws Exception {
        MainActivity main = AppStart.<MainActivity>launch().get();
        ViewPager pager = main.findViewById(R.id.id_vp_fragment);
        // No consent is stored, so the launch ends with the consent dialog showing.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        // Declining closes the dialog, but tapping a tab or the release button brings it back, and
        // the pager and the panel stay as they were.
        consent.findViewById(R.id.btn_neg).performClick();
        assertFalse(consent.isShowing());
        click(main, R.id.id_ll_offer);
        assertTrue(consent.isShowing());
        assertEquals(0, pager.getCurrentItem());
        consent.findViewById(R.id.btn_neg).performClick();
        click(main, R.id.id_rb_release);
        assertTrue(consent.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.id_rl_main).getVisibility());

        // Accepting closes the dialog and stores consent.
        consent.findViewById(R.id.btn_pos).performClick();
        assertFalse(consent.isShowing());
        assertTrue(SharedPreferencesHelper.isAgreementAccepted());
        // The update check ran; the server's version is the installed one, so no dialog follows.
        PumpServerRule.await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("版本更新{")));
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateCheckOffersANewerVersionsDownload() throws Exception {
        SharedPreferencesHelper.saveAgreementAccepted(true);
        // Setting the installed versionCode to 0 makes the server's version newer, so a
        // GeneralDialog offering 1.0 appears.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.callevo.pump").versionCode = 0;
        MainActivity main = AppStart.<MainActivity>launch().get();
        PumpServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof GeneralDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.0", ((TextView) offer.findViewById(R.id.radish_general_title)).getText().toString());
        // Confirming hands the download link to another app through a view intent.
        offer.findViewById(R.id.radish_general_yes).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/pump.apk"));
    }

    @Test
    public void exitClearsConsentAndCloses() throws Exception {
        MainActivity main = AppStart.<MainActivity>launch().get();
        // The consent dialog's exit button finishes the activity and clears any stored consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
        assertFalse(SharedPreferencesHelper.isAgreementAccepted());
    }

    @Test
    public void launcherWithoutServerStillOpensHomeWithDefaultConfig() throws Exception {
        SharedPreferencesHelper.saveAgreementAccepted(true);
        // With the server unreachable the app falls back to its default configuration, under which
        // the video tile is hidden, and it still stays open.
        server.unreachable();
        MainActivity main = AppStart.<MainActivity>launch().get();
        assertEquals(View.GONE, main.findViewById(R.id.id_ll_video).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tabsSwitchFromBarAndSwipeAndBackReturnsHome() throws Exception {
        MainActivity main = AppStart.<MainActivity>launch().get();
        ViewPager pager = main.findViewById(R.id.id_vp_fragment);
        // Swiping to a tab before consent is accepted bounces the pager back to home.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        // Selected tab labels use colorPrimary and unselected ones gray_8a8a8a, whether the tab
        // was tapped or swiped to.
        int active = main.getResources().getColor(R.color.colorPrimary);
        click(main, R.id.id_ll_offer);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(active, ((TextView) main.findViewById(R.id.id_tv_offer)).getCurrentTextColor());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(active, ((TextView) main.findViewById(R.id.id_tv_demand)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.gray_8a8a8a), ((TextView) main.findViewById(R.id.id_tv_offer)).getCurrentTextColor());
        click(main, R.id.id_ll_mine);
        assertEquals(3, pager.getCurrentItem());

        // Back from another tab returns to home rather than finishing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        assertEquals(active, ((TextView) main.findViewById(R.id.id_tv_home_page)).getCurrentTextColor());
    }

    @Test
    public void releasePanelOpensClosesAndAsksLoginAndProfileFirst() throws Exception {
        SharedPreferencesHelper.saveAgreementAccepted(true);
        MainActivity main = AppStart.<MainActivity>launch().get();
        View panel = main.findViewById(R.id.id_rl_main);
        click(main, R.id.id_rb_release);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(main, R.id.id_iv_close_release);
        assertEquals(View.GONE, panel.getVisibility());
        click(main, R.id.id_rb_release);
        // Back while the panel is open closes only the panel.
        main.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(main.isFinishing());

        click(main, R.id.id_rb_release);
        // While logged out, release supply starts nothing.
        click(main, R.id.id_ll_release_supply);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The new user is logged in yet still gets no release screen, and the panel stays open.
        // Only with the full user does release supply open SupplyReleaseActivity and close the
        // panel.
        server.login(PumpServerRule.NEW_USER_PHONE, PumpServerRule.NEW_USER_PASSWORD);
        click(main, R.id.id_ll_release_demand);
        assertEquals(View.VISIBLE, panel.getVisibility());
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        click(main, R.id.id_ll_release_supply);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SupplyReleaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void resumeOfLoggedInUserShowsCouponsOrderAndTrialOnce() throws Exception {
        SharedPreferencesHelper.saveAgreementAccepted(true);
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        ActivityController<MainActivity> controller = AppStart.launch();
        MainActivity main = controller.get();
        // Logging in before launch makes the resume fetch coupons, unviewed orders and trial
        // membership, shows each as its own dialog, and stores the member bean.
        PumpServerRule.await(() -> shown(ReceiveCouponsDialog.class) != null && shown(OrderConfirmationDialog.class) != null
                && shown(TrialMemberDialog.class) != null && JGApplication.getMemberShowBean() != null);
        TrialMemberDialog trial = shown(TrialMemberDialog.class);
        assertEquals("恭喜您获得3天体验会员", ((TextView) trial.findViewById(R.id.id_tv_dialog_content)).getText().toString());
        assertEquals("false", JGApplication.getMemberSupplyDemand());
        // The order dialog's sure button opens the member order list.
        shown(OrderConfirmationDialog.class).findViewById(R.id.id_btn_dialog_sure).performClick();
        assertEquals(MemberOrderListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second resume fetches the unviewed order list again, seen as the second matching log
        // line. The shown-dialog count must still not grow, so the prompts appear only once.
        int before = ShadowDialog.getShownDialogs().size();
        controller.pause().resume();
        PumpServerRule.await(() -> ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("未查看订单列表{")).count() == 2);
        PumpServerRule.await(() -> true);
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void resumeSurvivesACouponAnswerWithoutData() throws Exception {
        SharedPreferencesHelper.saveAgreementAccepted(true);
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        // With the coupon list refused, the resume still shows the order and trial dialogs, no
        // coupon dialog appears, and the activity stays open.
        server.server().refuse("/mine/getCouponNotViewedList", "401");
        MainActivity main = AppStart.<MainActivity>launch().get();
        PumpServerRule.await(() -> shown(OrderConfirmationDialog.class) != null && shown(TrialMemberDialog.class) != null);
        assertNull(shown(ReceiveCouponsDialog.class));
        assertFalse(main.isFinishing());
    }
}
