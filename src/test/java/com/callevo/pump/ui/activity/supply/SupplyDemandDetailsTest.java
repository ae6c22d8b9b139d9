package com.callevo.pump.ui.activity.supply;

import static com.callevo.pump.ui.activity.supply.SupplyTestSupport.*;
import static org.junit.Assert.assertEquals;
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

/** Jobs 2-6: the details of a post, its contact, collect, share, the owner's edit and close, report, media preview. */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandDetailsTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    private SupplyDemandDetailsActivity open(String supplyId) throws InterruptedException {
        SupplyDemandDetailsActivity a = Robolectric.buildActivity(SupplyDemandDetailsActivity.class,
                new Intent().putExtra("supplyId", supplyId)).setup().get();
        PumpServerRule.await(() -> text(a, R.id.id_tv_details_title).startsWith("【"));
        return a;
    }

    /** Job 2: another user's post shows its fields, no owner bar, recommendations of its type, and shares its link. */
    @Test
    public void detailsShowPostRecommendationsAndShare() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity a = open("2");
        assertEquals("【供应】供应消防泵组", text(a, R.id.id_tv_details_title));
        assertEquals("供应价格：电议", text(a, R.id.id_tv_detail_price));
        assertEquals("供应数量：5套", text(a, R.id.id_tv_detail_num));
        assertEquals("扬程:80", text(a, R.id.id_tv_lift));
        assertEquals("联系人：王管理", text(a, R.id.id_tv_contacts));
        assertEquals(View.GONE, a.findViewById(R.id.id_ll_detail_bottom_supply_demand).getVisibility());
        PumpServerRule.await(() -> a.findViewById(R.id.id_ll_supply_demand_recommendation).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.id_recycler_view_supply)).getAdapter().getItemCount());

        click(a, R.id.id_ll_detail_share);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("供应消防泵组", share.getStringExtra("shareTitle"));
        assertTrue(share.getStringExtra("shareUrl").endsWith("about.html"));
    }

    /** Job 2: the contact number stays behind its cover until the server allows it (the permission dialog otherwise); then it dials. */
    @Test
    public void contactNeedsPermissionThenDials() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity a = open("2");
        click(a, R.id.id_iv_shelter_contact);
        PumpServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("开通会员后可查看联系方式", text(ShadowDialog.getLatestDialog(), R.id.radish_general_content));
        assertEquals(View.GONE, a.findViewById(R.id.id_ll_contact).getVisibility());

        server.grantMembership("2");
        click(a, R.id.id_iv_shelter_contact);
        PumpServerRule.await(() -> a.findViewById(R.id.id_ll_contact).getVisibility() == View.VISIBLE);
        assertEquals("联系电话：13800000000", text(a, R.id.id_tv_contact_information));
        assertEquals(View.GONE, a.findViewById(R.id.id_iv_shelter_contact).getVisibility());
        click(a, R.id.id_tv_phone);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    private static boolean collected(String id) throws Exception {
        JSONArray mine = call("GET", "/supply/collect/mine", "supplyType=2").getJSONObject("data").getJSONArray("content");
        return mine.stream().anyMatch(o -> id.equals(((com.alibaba.fastjson.JSONObject) o).getString("id")));
    }

    /** Job 2: collect, then uncollect after the confirmation. */
    @Test
    public void collectAndUncollect() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity a = open("2");
        click(a, R.id.id_ll_detail_collect);
        PumpServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("2"));
        click(a, R.id.id_ll_detail_collect);
        clickInDialog(R.id.radish_general_yes);
        PumpServerRule.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!collected("2"));
    }

    /** Job 3: the owner edits: the form is filled from the post (both unit choosers open), the change is saved and shown in details and lists. */
    @Test
    public void ownerEditsPost() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity a = open("1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_ll_detail_bottom_supply_demand).getVisibility());
        click(a, R.id.id_ll_supply_demand_edit);
        SupplyDemandModificationActivity m = Robolectric.buildActivity(SupplyDemandModificationActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("供应QJ型井用潜水泵", text(m, R.id.id_et_title));
        assertEquals("20", text(m, R.id.id_et_number));
        assertEquals("潜水泵", text(m, R.id.id_tv_classification));
        assertEquals(3, ((RecyclerView) m.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(m, R.id.id_tv_release_price_unit);
        assertEquals("元", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        setText(m, R.id.id_et_title, "供应QJ型潜水泵（新款）");
        setText(m, R.id.id_et_price, "");
        click(m, R.id.id_btn_release);
        PumpServerRule.await(m::isFinishing);
        PumpServerRule.await(() -> text(a, R.id.id_tv_details_title).equals("【供应】供应QJ型潜水泵（新款）"));
        assertEquals("供应价格：电议", text(a, R.id.id_tv_detail_price));
        assertNotNull(listed("supplyType=2&status=1", "供应QJ型潜水泵（新款）"));
    }

    /** Job 4: the owner closes the post; it leaves the public list. */
    @Test
    public void ownerClosesPost() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity a = open("3");
        click(a, R.id.id_ll_supply_demand_close);
        clickInDialog(R.id.radish_general_yes);
        PumpServerRule.await(a::isFinishing);
        assertNull(listed("supplyType=4&status=1", "求购不锈钢离心泵"));
    }

    /** Job 5: the report screen refuses an empty text, shows a refusal's message, then sends the text and the tapped reason, which the server keeps. */
    @Test
    public void reportIsSentAndKept() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        SupplyDemandDetailsActivity a = open("2");
        a.findViewById(R.id.title_right_textview).performClick();
        SupplyDemandReportActivity r = Robolectric.buildActivity(SupplyDemandReportActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        click(r, R.id.id_btn_confirm_submission);
        assertEquals("请输入举报内容！", ShadowToast.getTextOfLatestToast());
        setText(r, R.id.circle_release_content_et, "联系电话打不通");
        ListView reasons = r.findViewById(R.id.id_list_view_report);
        reasons.performItemClick(reasons.getChildAt(2), 2, 2);
        server.server().refuse("/supply/complain/add", "500");
        click(r, R.id.id_btn_confirm_submission);
        PumpServerRule.await(() -> "请求被拒绝".equals(ShadowToast.getTextOfLatestToast()));
        server.server().refuse("/supply/complain/add", null);
        click(r, R.id.id_btn_confirm_submission);
        PumpServerRule.await(r::isFinishing);
        assertEquals(1, server.server().complaints().size());
        assertEquals("联系电话打不通", server.server().complaints().get(0).getString("content"));
        assertEquals("2", server.server().complaints().get(0).getString("supplyId"));
        assertEquals("3", server.server().complaints().get(0).getString("reportType"));
    }

    /** The banner page at position, tapped. */
    private static void tapBanner(SupplyDemandDetailsActivity a, int position) {
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.id_banner_view_supply)).getChildAt(0);
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
    }

    /** Job 6: the video (first) and the pictures of a post open the preview at the tapped one. */
    @Test
    public void bannerOpensPreviewAtTappedItem() throws Exception {
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        String video = server.server().base() + "files/demo.mp4";
        call("POST", "/supply/update", "supplyId=1&videoUrl=" + video);
        SupplyDemandDetailsActivity a = open("1");
        tapBanner(a, 0);
        Intent first = shadowOf(a).getNextStartedActivity();
        assertEquals(0, first.getIntExtra("imagePosition", -1));
        assertEquals(3, first.getStringArrayListExtra("imageList").size());
        assertEquals(video, first.getStringArrayListExtra("imageList").get(0));
        ImagePreActivity preview = Robolectric.buildActivity(ImagePreActivity.class, first).setup().get();
        ViewPager pages = preview.findViewById(R.id.id_view_pager_image);
        assertTrue(pages.getChildAt(0) instanceof VideoView);

        tapBanner(a, 2);
        Intent third = shadowOf(a).getNextStartedActivity();
        assertEquals(2, third.getIntExtra("imagePosition", -1));
        preview = Robolectric.buildActivity(ImagePreActivity.class, third).setup().get();
        assertEquals("3/3", text(preview, R.id.id_tv_image_index));
    }
}
