/*
 * Robolectric tests for the supply and demand details screen and the screens it opens, using the
 * static helpers of `SupplyTestSupport` for text, clicks, server calls and list lookups. `open`
 * builds the details activity with a "supplyId" extra and waits until the title has been filled.
 * Posts 1 and 3 show the owner bar for the logged-in user, and post 2 does not. Follow-on screens
 * (share, edit form, report, image preview) are built from the next intent the details screen
 * started. Results are checked both on screen and against server state.
 */
package com.callevo.pump.ui.activity.supply;

import static com.callevo.pump.ui.activity.supply.SupplyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.ui.activity.mine.ShareActivity;
import com.callevo.pump.ui.activity.other.ImagePreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The details of a post, its contact, collect, share, the owner's edit and close, report, media preview. */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandDetailsTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    private SupplyDemandDetailsActivity open(String supplyId) throws InterruptedException {
        SupplyDemandDetailsActivity details = Robolectric.buildActivity(SupplyDemandDetailsActivity.class,
                new Intent().putExtra("supplyId", supplyId)).setup().get();
        // The title gains its bracketed type prefix only once the post has loaded, as in
        // "【供应】供应消防泵组".
        PumpServerRule.await(() -> text(details, R.id.id_tv_details_title).startsWith("【"));
        return details;
    }

    /** Another user's post shows its fields, no owner bar, recommendations of its type, and shares its link. */
    @Test
    public void detailsShowPostRecommendationsAndShare() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity details = open("2");
        assertEquals("【供应】供应消防泵组", text(details, R.id.id_tv_details_title));
        assertEquals("供应价格：电议", text(details, R.id.id_tv_detail_price));
        assertEquals("供应数量：5套", text(details, R.id.id_tv_detail_num));
        assertEquals("扬程:80", text(details, R.id.id_tv_lift));
        assertEquals("联系人：王管理", text(details, R.id.id_tv_contacts));
        // The owner bar stays hidden for a post the user does not own.
        assertEquals(View.GONE, details.findViewById(R.id.id_ll_detail_bottom_supply_demand).getVisibility());
        // Recommendations load separately from the post, so the test waits for their section
        // before counting.
        PumpServerRule.await(() -> details.findViewById(R.id.id_ll_supply_demand_recommendation).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.id_recycler_view_supply)).getAdapter().getItemCount());

        click(details, R.id.id_ll_detail_share);
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("供应消防泵组", share.getStringExtra("shareTitle"));
        assertTrue(share.getStringExtra("shareUrl").endsWith("about.html"));
    }

    /** The contact number stays behind its cover until the server allows it (the permission dialog otherwise); then it dials. */
    @Test
    public void contactNeedsPermissionThenDials() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity details = open("2");
        click(details, R.id.id_iv_shelter_contact);
        PumpServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        // Without membership, tapping the cover raises a dialog with this message, and the contact
        // row stays hidden.
        assertEquals("开通会员后可查看联系方式", text(ShadowDialog.getLatestDialog(), R.id.radish_general_content));
        assertEquals(View.GONE, details.findViewById(R.id.id_ll_contact).getVisibility());

        // Once the server grants membership, the same tap must reveal the number and hide the
        // cover.
        server.grantMembership("2");
        click(details, R.id.id_iv_shelter_contact);
        PumpServerRule.await(() -> details.findViewById(R.id.id_ll_contact).getVisibility() == View.VISIBLE);
        assertEquals("联系电话：13800000000", text(details, R.id.id_tv_contact_information));
        assertEquals(View.GONE, details.findViewById(R.id.id_iv_shelter_contact).getVisibility());
        click(details, R.id.id_tv_phone);
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    /**
     * Checks the server's collection list for supply type 2 rather than the screen, so it shows
     * what was actually stored.
     */
    private static boolean collected(String id) throws Exception {
        JSONArray mine = call("GET", "/supply/collect/mine", "supplyType=2").getJSONObject("data").getJSONArray("content");
        return mine.stream().anyMatch(o -> id.equals(((com.alibaba.fastjson.JSONObject) o).getString("id")));
    }

    /** Collect, then uncollect after the confirmation. */
    @Test
    public void collectAndUncollect() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity details = open("2");
        click(details, R.id.id_ll_detail_collect);
        PumpServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("2"));
        click(details, R.id.id_ll_detail_collect);
        // Uncollecting happens only after the confirmation dialog is accepted.
        clickInDialog(R.id.radish_general_yes);
        PumpServerRule.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected("2"));
    }

    /** The owner edits: the form is filled from the post (both unit choosers open), the change is saved and shown in details and lists. */
    @Test
    public void ownerEditsPost() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity details = open("1");
        assertEquals(View.VISIBLE, details.findViewById(R.id.id_ll_detail_bottom_supply_demand).getVisibility());
        click(details, R.id.id_ll_supply_demand_edit);
        SupplyDemandModificationActivity form = Robolectric.buildActivity(SupplyDemandModificationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("供应QJ型井用潜水泵", text(form, R.id.id_et_title));
        assertEquals("20", text(form, R.id.id_et_number));
        assertEquals("潜水泵", text(form, R.id.id_tv_classification));
        // The form's recycler is filled from the post with three items.
        assertEquals(3, ((RecyclerView) form.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(form, R.id.id_tv_release_price_unit);
        // The price unit chooser opens as a list whose first choice is "元"; it is dismissed before
        // editing.
        assertEquals("元", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        setText(form, R.id.id_et_title, "供应QJ型潜水泵（新款）");
        // Clearing the price must save as no price, which details shows as "电议".
        setText(form, R.id.id_et_price, "");
        click(form, R.id.id_btn_release);
        PumpServerRule.await(form::isFinishing);
        PumpServerRule.await(() -> text(details, R.id.id_tv_details_title).equals("【供应】供应QJ型潜水泵（新款）"));
        assertEquals("供应价格：电议", text(details, R.id.id_tv_detail_price));
        // `listed` finds the new title in the public supply list, so the edit reached the server
        // and not just the screen.
        assertNotNull(listed("supplyType=2&status=1", "供应QJ型潜水泵（新款）"));
    }

    /** The owner closes the post; it leaves the public list. */
    @Test
    public void ownerClosesPost() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity details = open("3");
        click(details, R.id.id_ll_supply_demand_close);
        clickInDialog(R.id.radish_general_yes);
        PumpServerRule.await(details::isFinishing);
        // Post 3 must no longer appear in the public list for supply type 4.
        assertNull(listed("supplyType=4&status=1", "求购不锈钢离心泵"));
    }

    /** The report screen refuses an empty text, shows a refusal's message, then sends the text and the tapped reason, which the server keeps. */
    @Test
    public void reportIsSentAndKept() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity details = open("2");
        details.findViewById(R.id.title_right_textview).performClick();
        SupplyDemandReportActivity report = Robolectric.buildActivity(SupplyDemandReportActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // An empty text is refused locally with a toast, before any request.
        click(report, R.id.id_btn_confirm_submission);
        assertEquals("请输入举报内容！", ShadowToast.getTextOfLatestToast());
        setText(report, R.id.circle_release_content_et, "联系电话打不通");
        ListView reasons = report.findViewById(R.id.id_list_view_report);
        // Tapping reason position 2 is stored as report type "3", as the final check shows.
        reasons.performItemClick(reasons.getChildAt(2), 2, 2);
        // A "500" refusal must show the refusal toast and keep the screen open; null then clears
        // the refusal.
        server.server().refuse("/supply/complain/add", "500");
        click(report, R.id.id_btn_confirm_submission);
        PumpServerRule.await(() -> "请求被拒绝".equals(ShadowToast.getTextOfLatestToast()));
        server.server().refuse("/supply/complain/add", null);
        click(report, R.id.id_btn_confirm_submission);
        PumpServerRule.await(report::isFinishing);
        // Only one complaint is stored, so the refused attempt left nothing behind.
        assertEquals(1, server.server().complaints().size());
        assertEquals("联系电话打不通", server.server().complaints().get(0).getString("content"));
        assertEquals("2", server.server().complaints().get(0).getString("supplyId"));
        assertEquals("3", server.server().complaints().get(0).getString("reportType"));
    }

    /** The banner page at position, tapped. */
    private static void tapBanner(SupplyDemandDetailsActivity details, int position) {
        // The banner's first child is its `ViewPager`.
        ViewPager pager = (ViewPager) ((ViewGroup) details.findViewById(R.id.id_banner_view_supply)).getChildAt(0);
        pager.setCurrentItem(position, false);
        // Idling the main looper lets the page change settle before the visible page is found.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen;
            // with pages of width w, position 2 gives offset 2w. Only that child is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
    }

    /** The video (first) and the pictures of a post open the preview at the tapped one. */
    @Test
    public void bannerOpensPreviewAtTappedItem() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        String video = server.server().base() + "files/demo.mp4";
        // Giving post 1 a video URL on the test server makes the video the first banner item.
        call("POST", "/supply/update", "supplyId=1&videoUrl=" + video);
        SupplyDemandDetailsActivity details = open("1");
        tapBanner(details, 0);
        Intent first = shadowOf(details).getNextStartedActivity();
        assertEquals(0, first.getIntExtra("imagePosition", -1));
        // The list holds the video first and then the pictures, three entries in all.
        assertEquals(3, first.getStringArrayListExtra("imageList").size());
        assertEquals(video, first.getStringArrayListExtra("imageList").get(0));
        ImagePreActivity preview = Robolectric.buildActivity(ImagePreActivity.class, first).setup().get();
        ViewPager pages = preview.findViewById(R.id.id_view_pager_image);
        // The preview shows the first entry, the video, as a `VideoView`.
        assertTrue(pages.getChildAt(0) instanceof VideoView);

        tapBanner(details, 2);
        Intent third = shadowOf(details).getNextStartedActivity();
        assertEquals(2, third.getIntExtra("imagePosition", -1));
        preview = Robolectric.buildActivity(ImagePreActivity.class, third).setup().get();
        // The index label is position plus one over the total, so position 2 shows "3/3".
        assertEquals("3/3", text(preview, R.id.id_tv_image_index));
    }
}
