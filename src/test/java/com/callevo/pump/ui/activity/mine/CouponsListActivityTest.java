/*
 * Robolectric test that launches the main screen for a logged-in user and follows the two dialogs
 * shown at start, plus several main-screen entries, to the screens they start. The helper `opened`
 * clicks a view, takes the next intent the main activity started, starts that activity through
 * `BusinessCardTest.start` and returns its title text, so each check compares a screen title. Each
 * click is read back with `getNextStartedActivity` before the next click, because that call hands
 * out started intents one at a time in order.
 */
package com.callevo.pump.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callevo.pump.AppStart;
import com.callevo.pump.MainActivity;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.ui.activity.businesscard.BusinessCardTest;
import com.callevo.pump.utlis.SharedPreferencesHelper;
import com.callevo.pump.view.dialog.OrderConfirmationDialog;
import com.callevo.pump.view.dialog.ReceiveCouponsDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CouponsListActivityTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    /**
     * Returns the first dialog currently shown that is an instance of `type`, or null when there
     * is none, so `await` conditions can poll it without throwing.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).findFirst().orElse(null);
    }

    /** Clicks the view and returns the title of the screen that the click opened. */
    private static String opened(MainActivity main, View view) throws Exception {
        PumpServerRule.click(view);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The target class comes from the intent's component name and is narrowed to `Activity`,
        // so any screen the click opened can be started with the same intent and its extras.
        Activity screen = BusinessCardTest.start(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        return ((TextView) screen.findViewById(R.id.title_middle_textview)).getText().toString();
    }

    @Test
    public void couponPromptOpensTheUsersCouponsAndTheEntriesTheirTitledScreens() throws Exception {
        // Accepted before launch, so the launch goes on to the coupon and order dialogs rather
        // than the consent dialog that `MyWebActivityTest` reads.
        SharedPreferencesHelper.saveAgreementAccepted(true);
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        MainActivity main = AppStart.<MainActivity>launch().get();
        // Both dialogs appear only after loading, so the test waits for both before clicking
        // either.
        PumpServerRule.await(() -> shown(ReceiveCouponsDialog.class) != null && shown(OrderConfirmationDialog.class) != null);

        PumpServerRule.click(shown(ReceiveCouponsDialog.class).findViewById(R.id.id_btn_dialog_sure));
        Intent started = shadowOf(main).getNextStartedActivity();
        ListAdapter coupons = ((ListView) BusinessCardTest.start(CouponsListActivity.class, started).findViewById(R.id.id_list_view_coupons)).getAdapter();
        // Each adapter item is a display string of name and amount; this user has exactly two
        // coupons on the test server.
        assertEquals(2, coupons.getCount());
        assertEquals("会员立减券  50元", coupons.getItem(0));
        assertEquals("资料折扣券  20元", coupons.getItem(1));

        assertEquals("我的订单", opened(main, shown(OrderConfirmationDialog.class).findViewById(R.id.id_btn_dialog_sure)));
        assertEquals("圈子", opened(main, main.findViewById(R.id.id_ll_circle)));
        assertEquals("短视频", opened(main, main.findViewById(R.id.id_ll_video)));
        // The release button is clicked first, and the release-circle entry is clicked only after
        // it.
        PumpServerRule.click(main.findViewById(R.id.id_rb_release));
        assertEquals("发布圈子", opened(main, main.findViewById(R.id.id_ll_release_circle)));
    }
}
