/*
 * Follows the password reset from the login screen's forget link. A malformed phone number is
 * refused locally. Sliding the captcha has the server send an SMS code and starts the countdown
 * kept in JGApplication's static fields. A short password and a wrong code are refused, and the
 * server's code with a valid password resets it, after which only the new password logs in.
 */
package com.callevo.pump.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.view.dialog.SwipeCaptchaViewDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.Request;


@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    @Test
    public void resetPasswordWithTheSmsCodeThenLoginTakesTheNewPassword() throws Exception {
        // The countdown state is static and shared, so it is reset here; the null timeId is what
        // the await after the captcha waits to see change.
        JGApplication.millisUntilFinished = 60000;
        JGApplication.timeId = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_psw_tv).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, started).setup().get();
        EditText phone = activity.findViewById(R.id.forget_psw_phone_et);
        EditText code = activity.findViewById(R.id.forget_psw_code_et);
        EditText password = activity.findViewById(R.id.forget_psw_new_et);

        // a bad phone number is refused before any request
        phone.setText("12345");
        PumpServerRule.click(activity.findViewById(R.id.forget_psw_send_code_tv));
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
        // No captcha dialog appears when the number is refused.
        assertNull(ShadowDialog.getLatestDialog());

        // slide the captcha: the code is sent and the countdown runs
        phone.setText(PumpServerRule.USER_PHONE);
        PumpServerRule.click(activity.findViewById(R.id.forget_psw_send_code_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SwipeCaptchaViewDialog && dialog.isShowing());
        SeekBar bar = dialog.findViewById(R.id.swipe_captcha_seek_bar);
        // Robolectric delivers no drag, so the bar is set to its end and the release callback is
        // fired by hand; the listener judges the slide when the touch stops.
        bar.setProgress(bar.getMax());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        PumpServerRule.await(() -> JGApplication.timeId != null);
        assertFalse(dialog.isShowing());
        // The server records the code it sent, so the test can type the real one.
        String smsCode = server.server().smsCode(PumpServerRule.USER_PHONE);
        // Advancing the main looper two seconds lets the countdown tick below 60000 and show
        // seconds on the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(JGApplication.millisUntilFinished < 60000);
        assertTrue(((TextView) activity.findViewById(R.id.forget_psw_send_code_tv)).getText().toString().contains("秒"));

        // too short a password, then a wrong code: both refused
        code.setText(smsCode);
        password.setText("12345");
        PumpServerRule.click(activity.findViewById(R.id.forget_psw_bt));
        assertEquals("确认密码长度过短!", ShadowToast.getTextOfLatestToast());
        // Picks a code that is sure to differ from the one the server sent.
        code.setText(smsCode.equals("000000") ? "111111" : "000000");
        password.setText("newpass1");
        PumpServerRule.click(activity.findViewById(R.id.forget_psw_bt));
        PumpServerRule.await(() -> true);
        assertFalse(activity.isFinishing());

        // the server's code with a 6-14 character password resets it, sent in a POST body, not the URL
        code.setText(smsCode);
        synchronized (server.server()) { // the server answers only after this block
            PumpServerRule.click(activity.findViewById(R.id.forget_psw_bt));
            // Holding the server's monitor keeps the call in flight, so it is still in the
            // dispatcher's running list; get(0) takes it as the only call.
            Request sent = OkHttpUtils.getOkHttpClient().dispatcher().runningCalls().get(0).request();
            assertEquals("POST", sent.method());
            // A null query means that the phone number, code and password were not put into the
            // URL.
            assertNull(sent.url().query());
        }
        PumpServerRule.await(activity::isFinishing);
        assertNotNull(server.login(PumpServerRule.USER_PHONE, "newpass1"));
        // server.login fails with an AssertionError when the server rejects the old password.
        assertThrows(AssertionError.class, () -> server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD));
    }
}
