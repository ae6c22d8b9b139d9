/*
 * Drives the supply and purchase release forms, the picture preview and the modification screen
 * under Robolectric against the server that PumpServerRule runs, then reads back what the server
 * stored. Each test logs in, fills fields with the SupplyTestSupport helpers, and answers pickers
 * by building the picker activity from the intent the form started and handing its result back.
 * Asynchronous replies are awaited with PumpServerRule.await. releaseThroughFailures is shared by
 * the release and modification tests: it switches off the network, then has the server refuse
 * uploads and posts in turn, checks that each failure ends the wait and keeps the form, and ends
 * with a successful send.
 */
package com.callevo.pump.ui.activity.supply;

import static com.callevo.pump.ui.activity.supply.SupplyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.bus.DemandRefreshBus;
import com.callevo.pump.ui.activity.other.PlusImageActivity;
import com.radish.framelibrary.utils.permissions.NeedPermission;
import com.radish.framelibrary.widget.GeneralDialog;
import com.wu.media.PickerActivity;
import com.zhongjh.albumcamerarecorder.AlbumActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** Releasing supply and purchase posts, in the start command's NATIVE graphics (the album decodes its pictures). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandReleaseTest {
    /**
     * The rule supplies the server the app talks to; login, refusals and the network switch all go
     * through it.
     */
    @Rule
    public PumpServerRule server = new PumpServerRule();

    /** Supply: class, units from the server, pictures from the album (one dropped in the preview) and a video upload, then the user's post waits for review. */
    @Test
    public void releaseSupplyUploadsMediaAndWaitsForReview() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        // The pickers look for these files; each file's content is "data of <name>", which the
        // last check of this test compares with what the server serves back.
        mediaFile(app, "a.png");
        mediaFile(app, "b.png");
        mediaFile(app, "clip.mp4");
        SupplyReleaseActivity form = Robolectric.buildActivity(SupplyReleaseActivity.class).setup().get();
        // numUnit is filled from the server's reply after setup, so the test waits for its 4
        // entries before going on; the unit checked at the end comes from this list.
        PumpServerRule.await(() -> ((String[]) ReflectionHelpers.getField(form, "numUnit")).length == 4);
        assertEquals("浙江省", text(form, R.id.id_tv_province));
        setText(form, R.id.id_et_title, "测试供应泵");
        click(form, R.id.id_tv_classification);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_dialog_list)).getChildAt(1).performClick();
        assertEquals("潜水泵", text(form, R.id.id_tv_classification));
        setText(form, R.id.id_et_flow, "50");
        setText(form, R.id.id_et_lift, "30");
        setText(form, R.id.id_et_power, "7.5");
        setText(form, R.id.id_et_number, "6");

        RecyclerView pictures = form.findViewById(R.id.recyclerView);
        // With no pictures yet, position 0 is the add tile, and tapping it asks for permissions
        // first.
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The form's declared permissions are granted before the permission dialog is confirmed,
        // so the album can open.
        shadowOf(app).grantPermissions(NeedPermission.getNeedPermissions(form));
        clickInDialog(R.id.id_tv_permission_sure);
        pick(form, AlbumActivity.class, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The count is two pictures plus the add tile, which sits last.
        assertEquals(3, pictures.getAdapter().getItemCount());
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        PlusImageActivity preview = Robolectric.buildActivity(PlusImageActivity.class,
                shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
        preview.findViewById(R.id.id_tv_plus_delete).performClick();
        preview.onBackPressed();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(preview).getResultCode(),
                shadowOf(preview).getResultIntent());
        // One picture plus the add tile remain; the later pic check expects b.png, so the deleted
        // first picture was a.png.
        assertEquals(2, pictures.getAdapter().getItemCount());
        click(form, R.id.id_iv_video_url);
        pick(form, PickerActivity.class); // 确定 with nothing ticked: cancelled, the form keeps going
        click(form, R.id.id_iv_video_url);
        // Row 0 of the video picker is the clip.mp4 written above.
        pick(form, PickerActivity.class, 0);

        click(form, R.id.id_btn_release);
        // The confirmation dialog only appears after the server replies, hence the await before
        // tapping yes.
        PumpServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof GeneralDialog);
        clickInDialog(R.id.radish_general_yes);
        assertTrue(form.isFinishing());
        JSONObject post = listed("supplyType=2", "测试供应泵");
        assertEquals(0, post.getIntValue("status"));
        assertEquals("潜水泵", post.getString("categoryDesc"));
        assertEquals("6", post.getString("count"));
        assertEquals("台", post.getString("unit"));
        // The stored URL is the server's /files/ path, with a digit prefix before the original
        // name of the picture kept after the preview.
        assertTrue(post.getString("pic"), post.getString("pic").matches(".*/files/\\d+-b\\.png"));
        assertTrue(post.getString("videoUrl").endsWith("-clip.mp4"));
        assertEquals("data of b.png", new String(new java.net.URL(post.getString("pic")).openStream().readAllBytes()));
    }

    /** The preview's last picture deleted: the preview closes itself and answers an empty list. */
    @Test
    public void previewClosesWhenItsLastPictureIsDeleted() {
        Intent intent = new Intent().putStringArrayListExtra("img_list", new ArrayList<>(Arrays.asList("a.png")));
        PlusImageActivity preview = Robolectric.buildActivity(PlusImageActivity.class, intent).setup().get();
        preview.findViewById(R.id.id_tv_plus_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isFinishing());
        // The activity answers with an empty "img_list" rather than no extra.
        assertTrue(shadowOf(preview).getResultIntent().getStringArrayListExtra("img_list").isEmpty());
    }

    public static class Events {
        int demandRefreshes;

        @Subscribe
        public void onEvent(DemandRefreshBus bus) {
            demandRefreshes++;
        }
    }

    /** Purchase: an empty required field is refused with its message and sends nothing; a complete one by an administrator is published, closes the screen and refreshes the purchase list. */
    @Test
    public void releaseDemandRefusesEmptyFieldThenPublishes() throws Exception {
        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        Events events = new Events();
        // Registered before the form opens so the refresh posted on publish is counted, and
        // unregistered in finally so the default bus does not keep it after the test.
        EventBus.getDefault().register(events);
        try {
            DemandReleaseActivity form = Robolectric.buildActivity(DemandReleaseActivity.class).setup().get();
            setText(form, R.id.id_et_title, "测试采购泵");
            click(form, R.id.id_btn_release);
            // Only the title is set, so release stops at the classification check.
            assertEquals("请选择分类！", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());

            click(form, R.id.id_tv_classification);
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_dialog_list)).getChildAt(3).performClick();
            setText(form, R.id.id_et_flow, "20");
            setText(form, R.id.id_et_lift, "40");
            setText(form, R.id.id_et_power, "5.5");
            setText(form, R.id.id_et_number, "2");
            click(form, R.id.id_btn_release);
            // Unlike the supply form, no confirmation dialog is shown here: the form finishes by
            // itself once the server answers.
            PumpServerRule.await(form::isFinishing);
            assertEquals(1, events.demandRefreshes);
            JSONObject post = listed("supplyType=4&status=1", "测试采购泵");
            assertEquals("消防泵", post.getString("categoryDesc"));
            // The price was never entered, so it is stored as an empty string; no picture was
            // picked, so the post has no pic key.
            assertEquals("", post.getString("totalPrice"));
            assertEquals("广东省/广州市/天河区", post.getString("district"));
            assertFalse(post.containsKey("pic"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * Reads the private radishDialog field; a null dialog counts as not waiting.
     */
    private static boolean waiting(Activity form) {
        Dialog wait = ReflectionHelpers.getField(form, "radishDialog");
        return wait != null && wait.isShowing();
    }

    /**
     * No network, a picture and then a video the server can't take, and a refused
     * post each end the wait and keep the form (the refusal's message shown); the next try sends each picture once.
     */
    private void releaseThroughFailures(Activity form, String path) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mediaFile(app, "a.png");
        mediaFile(app, "clip.mp4");
        // Permissions are granted before the add tile is tapped, so it goes straight to the album
        // that pick expects.
        shadowOf(app).grantPermissions(NeedPermission.getNeedPermissions(form));
        PumpServerRule.network(false);
        click(form, R.id.id_btn_release);
        // When offline, release stops before the wait dialog is shown.
        assertFalse(waiting(form));
        PumpServerRule.network(true);
        // Every upload now gets a 500 reply, so picture uploads and, later, the video upload fail.
        server.server().refuse("/upload", "500");
        RecyclerView pictures = form.findViewById(R.id.recyclerView);
        // The last adapter item is the add tile.
        pictures.findViewHolderForAdapterPosition(pictures.getAdapter().getItemCount() - 1).itemView.performClick();
        pick(form, AlbumActivity.class, 0);
        // On pass 0 the picture upload fails; on pass 1 a video is added first, and the
        // still-refused uploads fail again. Each pass must end the wait and leave the form open.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                click(form, R.id.id_iv_video_url);
                pick(form, PickerActivity.class, 0);
            }
            click(form, R.id.id_btn_release);
            PumpServerRule.await(() -> !waiting(form));
            assertFalse(form.isFinishing());
        }
        // A null reply clears the refusal, so uploads succeed while the post itself gets the 500
        // and its message toast.
        server.server().refuse("/upload", null);
        server.server().refuse(path, "500");
        click(form, R.id.id_btn_release);
        PumpServerRule.await(() -> !waiting(form));
        assertEquals("请求被拒绝", ShadowToast.getTextOfLatestToast());
        server.server().refuse(path, null);
        click(form, R.id.id_btn_release);
        PumpServerRule.await(form::isFinishing);
    }

    @Test
    public void releaseEndsWaitOnFailuresAndSendsPicturesOnce() throws Exception {
        server.login(PumpServerRule.ADMIN_PHONE, PumpServerRule.ADMIN_PASSWORD);
        // Both screens run the same flow; the title is the screen's class name so that listed can
        // find each post afterwards.
        for (Class<? extends Activity> screen : Arrays.asList(SupplyReleaseActivity.class, DemandReleaseActivity.class)) {
            Activity form = Robolectric.buildActivity(screen).setup().get();
            setText(form, R.id.id_et_title, screen.getSimpleName());
            click(form, R.id.id_tv_classification);
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_dialog_list)).getChildAt(1).performClick();
            for (int id : new int[]{R.id.id_et_flow, R.id.id_et_lift, R.id.id_et_power, R.id.id_et_number}) setText(form, id, "5");
            releaseThroughFailures(form, "/supply/add");
            JSONObject post = listed(form instanceof SupplyReleaseActivity ? "supplyType=2" : "supplyType=4", screen.getSimpleName());
            // The only "http" is at index 0, so the pic field holds a single URL even after the
            // retries.
            assertEquals(0, post.getString("pic").lastIndexOf("http"));
            assertTrue(post.getString("videoUrl").endsWith("-clip.mp4"));
        }
    }

    @Test
    public void modificationEndsWaitOnFailuresAndSendsPicturesOnce() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity details = Robolectric.buildActivity(SupplyDemandDetailsActivity.class,
                new Intent().putExtra("supplyId", "1")).setup().get();
        // The bottom bar becoming visible is the sign that the details have loaded and the edit
        // entry can be used.
        PumpServerRule.await(() -> details.findViewById(R.id.id_ll_detail_bottom_supply_demand).getVisibility() == View.VISIBLE);
        click(details, R.id.id_ll_supply_demand_edit);
        // The modification screen is built from the intent that the edit tap started.
        releaseThroughFailures(Robolectric.buildActivity(SupplyDemandModificationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get(), "/supply/update");
        String pic = call("GET", "/supply/getDetail", "supplyId=1").getJSONObject("data").getString("pic");
        // Splitting a string that starts with "http" gives a leading empty piece, so length 4
        // means exactly three URLs in the stored pic.
        assertEquals(pic, 4, pic.split("http").length);
    }
}
