package com.callevo.pump.ui.activity.businesscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.entity.businesscard.CardDetailBean;
import com.callevo.pump.ui.activity.mine.ShareActivity;
import com.callevo.pump.ui.activity.other.ImagePreActivity;
import com.callevo.pump.wxapi.WXCallBack;
import com.google.android.material.tabs.TabLayout;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    /** Idles the main looper until no request is in flight (10 s at most). */
    public static void await() throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        do {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        } while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() + OkHttpUtils.getOkHttpClient().dispatcher().queuedCallsCount() > 0
                && System.nanoTime() < deadline);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        await();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> companyNames(Activity list) {
        RecyclerView cards = list.findViewById(R.id.id_recycler_view_business_card);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            names.add(((TextView) cards.getChildAt(i).findViewById(R.id.id_tv_company_name)).getText().toString());
        }
        return names;
    }

    /** Taps the card at position and returns the intent the tap started (null if none). */
    static Intent tapCard(Activity list, int position) throws InterruptedException {
        RecyclerView cards = list.findViewById(R.id.id_recycler_view_business_card);
        cards.getChildAt(position).performClick();
        await();
        return shadowOf(list).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past ButterKnife's debounce
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardOpensManufacturerDetailsWithTabsPreviewCallAndShare() throws Exception {
        Activity list = start(BusinessCardListActivity.class, null);
        Intent started = tapCard(list, 0);
        assertEquals(ManufacturerDetailsActivity.class.getName(), started.getComponent().getClassName());
        ManufacturerDetailsActivity activity = start(ManufacturerDetailsActivity.class, started);

        assertEquals("温州某泵业有限公司", text(activity, R.id.id_tv_corporate_name));
        assertEquals("张三", text(activity, R.id.id_tv_member_name));
        assertEquals("13900000001", text(activity, R.id.id_tv_telephone));
        assertEquals("主营：潜水泵、深井泵", text(activity, R.id.id_tv_main_products));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_ll_address).getVisibility());
        BannerView banner = activity.findViewById(R.id.id_banner_view_enterprise_map);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_rl_enterprise_map).getVisibility());
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // products first; the second tab shows the company text instead
        RecyclerView pictures = activity.findViewById(R.id.id_recycler_view_product_pic);
        TextView details = activity.findViewById(R.id.id_tv_company_details);
        assertEquals(2, pictures.getChildCount());
        assertEquals("深井泵", ((TextView) pictures.getChildAt(1).findViewById(R.id.id_tv_text)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.id_tab_classification);
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, pictures.getVisibility());
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("专业生产潜水泵二十年。", details.getText().toString());
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(View.GONE, details.getVisibility());

        // a product picture opens the preview at its index
        pictures.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("imagePosition", -1));
        assertEquals(2, preview.getStringArrayListExtra("imageList").size());

        click(activity, R.id.id_ll_telephone);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        click(activity, R.id.id_ll_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("温州某泵业有限公司", share.getStringExtra("shareTitle"));
        assertTrue(share.getStringExtra("shareUrl").endsWith("about.html"));
        assertEquals("1", WXCallBack.detailsId);
        assertEquals("13", WXCallBack.moduleType);
    }

    @Test
    public void refusedCardShowsThePermissionDialogUntilMembershipIsGranted() throws Exception {
        Activity list = start(PowerfulEnterpriseActivity.class, null);
        assertEquals("实力企业", text(list, R.id.title_middle_textview));
        // top cards first, then the recommended ones, as on the home page
        assertEquals(Arrays.asList("温州某泵业有限公司", "温州某泵业有限公司", "广州某消防设备公司", "上海某工业泵厂"), companyNames(list));

        assertNull(tapCard(list, 3));
        GeneralDialog dialog = (GeneralDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        server.server().grantMembership("2");
        Intent started = tapCard(list, 3);
        CardDetailBean bean = (CardDetailBean) started.getSerializableExtra("cardDetailBean");
        assertEquals("上海某工业泵厂", bean.getData().getCompanyName());
    }

    @Test
    public void eachPumpClassListsItsCardsUnderItsName() throws Exception {
        String[][] classes = {{"1", "潜水泵", "温州某泵业有限公司"}, {"2", "工业泵", "上海某工业泵厂"}, {"3", "消防泵", "广州某消防设备公司"}, {"4", "杂质泵"}};
        for (String[] c : classes) {
            Activity list = start(ManufactorListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ManufactorListActivity.class)
                    .putExtra("manufacturerClassificationId", c[0]).putExtra("manufacturerClassificationName", c[1]));
            assertEquals(c[1], text(list, R.id.title_middle_textview));
            assertEquals(Arrays.asList(c).subList(2, c.length), companyNames(list));
        }
    }
}
