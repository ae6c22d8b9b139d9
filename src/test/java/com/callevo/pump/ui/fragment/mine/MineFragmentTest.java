/*
 * Reaches the mine tab of MainActivity through AppStart and checks that guarded entries show a
 * GeneralDialog instead of starting their screen. Logging in through that prompt is tested with a
 * wrong password and then the right one. Logging out restores the guest state, and a user with an
 * incomplete profile is sent back to login when releasing. openMineTab and shownPrompt are shared
 * by the three tests.
 */
package com.callevo.pump.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callevo.pump.AppStart;
import com.callevo.pump.MainActivity;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.ui.activity.mine.MyCollectionActivity;
import com.callevo.pump.ui.activity.user.LoginActivity;
import com.callevo.pump.utlis.SharedPreferencesHelper;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.widget.GeneralDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The login gate (CheckLoginDialog, LoginActivity) as the mine tab and the release panel reach it. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    private static MainActivity openMineTab() throws Exception {
        // Saved before launch, so MainActivity starts with the agreement already accepted.
        SharedPreferencesHelper.saveAgreementAccepted(true);
        MainActivity main = AppStart.<MainActivity>launch().get();
        PumpServerRule.click(main.findViewById(R.id.id_ll_mine));
        return main;
    }

    /**
     * Fails the test unless the latest dialog is a showing GeneralDialog, and returns it for
     * tapping.
     */
    private static GeneralDialog shownPrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GeneralDialog && dialog.isShowing());
        return (GeneralDialog) dialog;
    }

    @Test
    public void guardedActionPromptsLoginRefusesWrongPasswordThenRuns() throws Exception {
        MainActivity main = openMineTab();
        PumpServerRule.click(main.findViewById(R.id.id_tv_my_collection));
        GeneralDialog prompt = shownPrompt();
        // While the prompt shows, the guarded screen has not been started.
        assertNull(shadowOf(main).getNextStartedActivity());

        prompt.findViewById(R.id.radish_general_yes).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(PumpServerRule.USER_PHONE);
        ((EditText) login.findViewById(R.id.login_psw_et)).setText("wrong-password");
        PumpServerRule.click(login.findViewById(R.id.login_bt));
        PumpServerRule.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login leaves both the token and the saved name empty.
        assertEquals("", JGApplication.getAccess_token());
        assertEquals("", SPUtils.get(login, "name", ""));

        ((EditText) login.findViewById(R.id.login_psw_et)).setText(PumpServerRule.USER_PASSWORD);
        PumpServerRule.click(login.findViewById(R.id.login_bt));
        PumpServerRule.await(login::isFinishing);
        assertFalse(JGApplication.getAccess_token().isEmpty());
        // A successful login stores the user's district in SPUtils.
        assertEquals("浙江省/温州市/瓯海区", SPUtils.get(login, "district", ""));

        // The same tap that prompted before now opens MyCollectionActivity directly.
        PumpServerRule.click(main.findViewById(R.id.id_tv_my_collection));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCollectionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheUserAndLogOutClearsIt() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        MainActivity main = openMineTab();
        TextView name = main.findViewById(R.id.id_tv_mine_name);
        assertEquals("张三", name.getText().toString());
        assertEquals(PumpServerRule.USER_PHONE, ((TextView) main.findViewById(R.id.id_tv_mine_phone)).getText().toString());

        PumpServerRule.click(main.findViewById(R.id.id_tv_logout));
        // Logging out resets the name text, hides the logout entry and clears the token at once,
        // with no server round trip awaited.
        assertEquals("点击登录/注册", name.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.id_tv_logout).getVisibility());
        assertEquals("", JGApplication.getAccess_token());
        // A different guarded entry prompts again, which shows the guest state holds across the
        // tab.
        PumpServerRule.click(main.findViewById(R.id.id_tv_my_purchase));
        shownPrompt();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void releaseWithAnIncompleteProfileAsksToLogInAgain() throws Exception {
        server.login(PumpServerRule.NEW_USER_PHONE, PumpServerRule.NEW_USER_PASSWORD);
        MainActivity main = openMineTab();
        // Opens the release panel first; the supply entry inside it is the guarded action.
        PumpServerRule.click(main.findViewById(R.id.id_rb_release));
        PumpServerRule.click(main.findViewById(R.id.id_ll_release_supply));
        shownPrompt().findViewById(R.id.radish_general_yes).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
