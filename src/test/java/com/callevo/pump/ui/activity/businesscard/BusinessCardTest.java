/*
 * Robolectric tests that drive the business-card screens against the PumpServerRule server: the
 * home page's card list, the card list activities reached from the home tiles, and
 * ManufacturerDetailsActivity. Each test reaches a screen the way a user would. tap clicks a view
 * and captures the intent that the click started, and start builds that intent's activity, so the
 * details screen gets its input only from the intent a list handed over. Both helpers follow the
 * click or launch with an await, so server responses are on screen before anything is read. Login
 * and membership changes go through the rule's server field.
 */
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

import com.callevo.pump.AppStart;
import com.callevo.pump.MainActivity;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.entity.businesscard.CardDetailBean;
import com.callevo.pump.ui.activity.mine.ShareActivity;
import com.callevo.pump.ui.activity.other.ImagePreActivity;
import com.callevo.pump.utlis.SharedPreferencesHelper;
import com.callevo.pump.wxapi.WXCallBack;
import com.google.android.material.tabs.TabLayout;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.widget.GeneralDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    /** Builds the activity of the intent and waits for its requests. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup() runs the activity through create, start, resume and visible, so its first
        // requests are already sent when await is reached.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        PumpServerRule.await(() -> true);
        return activity;
    }

    /** The app's start with consent given: the home page of MainActivity. */
    static View homePage() throws Exception {
        // Consent is saved before the launch, as the helper's contract needs. The home page is
        // then read from the fragment pager.
        SharedPreferencesHelper.saveAgreementAccepted(true);
        MainActivity main = AppStart.<MainActivity>launch().get();
        PumpServerRule.await(() -> true);
        // The home fragment's view is taken as the pager's child at index 0, which holds as long
        // as the home page is the first page created.
        return ((ViewPager) main.findViewById(R.id.id_vp_fragment)).getChildAt(0);
    }

    /** Clicks the view and returns the intent that the click started (null if none). */
    static Intent tap(View view) throws InterruptedException {
        PumpServerRule.click(view);
        PumpServerRule.await(() -> true);
        // getNextStartedActivity takes the intent off the shadow's queue, so each tap sees only
        // what its own click started. A refused click gives null.
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static RecyclerView cards(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Reads the company name of each row that the RecyclerView has laid out, in on-screen order,
     * so only the rendered part of a long list is counted.
     */
    static List<String> companyNames(RecyclerView cards) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            names.add(((TextView) cards.getChildAt(i).findViewById(R.id.id_tv_company_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void homePageCardOpensManufacturerDetailsWithTabsPreviewCallAndShare() throws Exception {
        RecyclerView home = cards(homePage(), R.id.id_recycler_view_home_business_car);
        // the member-only card is refused with the permission dialog
        assertNull(tap(home.getChildAt(3)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GeneralDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Row 0 is an open card. Its intent must name ManufacturerDetailsActivity before start
        // builds it, so the details below come only from that intent and the server.
        Intent started = tap(home.getChildAt(0));
        assertEquals(ManufacturerDetailsActivity.class.getName(), started.getComponent().getClassName());
        ManufacturerDetailsActivity activity = start(ManufacturerDetailsActivity.class, started);

        assertEquals("温州某泵业有限公司", text(activity, R.id.id_tv_corporate_name));
        assertEquals("张三", text(activity, R.id.id_tv_member_name));
        assertEquals("13900000001", text(activity, R.id.id_tv_telephone));
        assertEquals("主营：潜水泵、深井泵", text(activity, R.id.id_tv_main_products));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_ll_address).getVisibility());
        BannerView banner = activity.findViewById(R.id.id_banner_view_enterprise_map);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_rl_enterprise_map).getVisibility());
        // The banner's first child is its ViewPager, and 2 pages means both enterprise pictures
        // arrived.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // products first; the second tab shows the company text instead
        RecyclerView pictures = activity.findViewById(R.id.id_recycler_view_product_pic);
        TextView details = activity.findViewById(R.id.id_tv_company_details);
        assertEquals(2, pictures.getChildCount());
        // Rows follow the server's order, so the second picture row is captioned 深井泵.
        assertEquals("深井泵", ((TextView) pictures.getChildAt(1).findViewById(R.id.id_tv_text)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.id_tab_classification);
        // After tab 1 is selected, the visibility swap is checked at once. The return to tab 0 is
        // checked only after the main looper has run its queued tasks.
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
        // The preview gets the clicked row's index (1) and the full list of 2 picture addresses,
        // so it can open on the second picture.
        assertEquals(1, preview.getIntExtra("imagePosition", -1));
        assertEquals(2, preview.getStringArrayListExtra("imageList").size());

        Intent dial = tap(activity.findViewById(R.id.id_ll_telephone));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the telephone shown above with the tel: scheme. ACTION_DIAL
        // opens the dialer without placing a call.
        assertEquals("tel:13900000001", dial.getDataString());

        Intent share = tap(activity.findViewById(R.id.id_ll_share));
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("温州某泵业有限公司", share.getStringExtra("shareTitle"));
        assertTrue(share.getStringExtra("shareUrl").endsWith("about.html"));
        assertEquals("1", WXCallBack.detailsId);
        assertEquals("13", WXCallBack.moduleType);
    }

    @Test
    public void cardListsFromTheHomePageListTheirCardsAndOpenDetailsOrRefuse() throws Exception {
        View home = homePage();
        // The business-card tile starts BusinessCardListActivity and the more-cards link starts
        // PowerfulEnterpriseActivity, and each title confirms which list was built.
        Activity list = start(BusinessCardListActivity.class, tap(home.findViewById(R.id.id_ll_business_card)));
        assertEquals("企业名片", text(list, R.id.title_middle_textview));
        list = start(PowerfulEnterpriseActivity.class, tap(home.findViewById(R.id.id_ll_more_business_card)));
        assertEquals("实力企业", text(list, R.id.title_middle_textview));
        RecyclerView cards = cards(list.getWindow().getDecorView(), R.id.id_recycler_view_business_card);
        // top cards first, then the recommended ones, as on the home page
        assertEquals(Arrays.asList("温州某泵业有限公司", "温州某泵业有限公司", "广州某消防设备公司", "上海某工业泵厂"), companyNames(cards));

        // While logged out, the fourth row starts nothing and shows a GeneralDialog. After login
        // and grantMembership("2") the same row opens, and its intent carries the whole card as a
        // serialized CardDetailBean rather than an id.
        assertNull(tap(cards.getChildAt(3)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GeneralDialog);
        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        server.grantMembership("2");
        CardDetailBean bean = (CardDetailBean) tap(cards.getChildAt(3)).getSerializableExtra("cardDetailBean");
        assertEquals("上海某工业泵厂", bean.getData().getCompanyName());

        // each pump tile lists the cards of its class under its name
        int[] tiles = {R.id.id_ll_impurity_pump, R.id.id_ll_submersible_pump, R.id.id_ll_industrial_pump, R.id.id_ll_fire_pump};
        // Each entry holds a tile's title followed by the companies expected under it. subList(1,
        // length) drops the title, so 杂质泵 expects an empty list and each other tile expects one
        // card.
        String[][] classes = {{"杂质泵"}, {"潜水泵", "温州某泵业有限公司"}, {"工业泵", "上海某工业泵厂"}, {"消防泵", "广州某消防设备公司"}};
        for (int i = 0; i < tiles.length; i++) {
            // list and cards are reassigned on each pass, so after the loop they belong to the
            // last tile, 消防泵.
            list = start(ManufactorListActivity.class, tap(home.findViewById(tiles[i])));
            assertEquals(classes[i][0], text(list, R.id.title_middle_textview));
            cards = cards(list.getWindow().getDecorView(), R.id.id_recycler_view_business_card);
            assertEquals(Arrays.asList(classes[i]).subList(1, classes[i].length), companyNames(cards));
        }
        // Row 0 of that fire-pump list is 广州某消防设备公司, and its bean carries the full card data.
        bean = (CardDetailBean) tap(cards.getChildAt(0)).getSerializableExtra("cardDetailBean");
        assertEquals("广州某消防设备公司", bean.getData().getCompanyName());
    }
}
