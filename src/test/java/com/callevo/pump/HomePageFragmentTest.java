/*
 * Robolectric tests that start the app through the launcher against the seeded server rule. They
 * check the home tab's sections and the screens its rows and tiles open, pull-to-refresh under
 * refused or offline requests, notice dialling, and the banner's close timeout. start relaunches
 * the app and takes the first pager page as the home view, so view lookups must follow it. Started
 * intents are read from the main activity's shadow, which hands each out once, so assertions
 * follow the order of the clicks.
 */
package com.callevo.pump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevo.pump.ui.activity.businesscard.BusinessCardListActivity;
import com.callevo.pump.ui.activity.businesscard.ManufactorListActivity;
import com.callevo.pump.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.callevo.pump.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.callevo.pump.ui.activity.circle.CircleListActivity;
import com.callevo.pump.ui.activity.industry.IndustryDataActivity;
import com.callevo.pump.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.pump.utlis.SharedPreferencesHelper;
import com.callevo.pump.video.activity.VideoInformationActivity;
import com.callevo.pump.view.dialog.NoticeNewsDialog;
import com.radish.framelibrary.banner.BannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab with the replacement server's seed: ad banner, notices, card, supply and purchase
 * sections, and the tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();
    private MainActivity main;
    private View home;

    /**
     * Accepting the agreement up front keeps the first-start consent dialog from blocking the home
     * tab.
     */
    @Before
    public void consented() {
        SharedPreferencesHelper.saveAgreementAccepted(true);
    }

    /**
     * May be called again within one test to relaunch; main and home then point at the new
     * activity.
     */
    private void start() throws Exception {
        main = AppStart.<MainActivity>launch().get();
        home = ((ViewPager) main.findViewById(R.id.id_vp_fragment)).getChildAt(0);
    }

    /**
     * Waits until the adapter has items and the RecyclerView has laid out child views, so callers
     * can click rows through getChildAt right away.
     */
    private static RecyclerView rows(View root, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        PumpServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /**
     * Idling the main looper runs posted click work before the started intent is read. Implicit
     * intents come back as action plus data, such as android.intent.action.DIAL tel:400-800-6688,
     * and explicit ones as the target class name.
     */
    private String clickAndStarted(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        return started.getAction() != null ? started.getAction() + " " + started.getDataString() : started.getComponent().getClassName();
    }

    private String tap(int id) {
        return clickAndStarted(home.findViewById(id));
    }

    @Test
    public void sectionsFillFromServerAndOpenTheirScreens() throws Exception {
        start();
        RecyclerView cards = rows(home, R.id.id_recycler_view_home_business_car);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            names.add(((TextView) cards.getChildAt(i).findViewById(R.id.id_tv_company_name)).getText().toString());
        }
        // The top manufacturer first, then the recommended cards (the top one is recommended too).
        assertEquals(List.of("温州某泵业有限公司", "温州某泵业有限公司", "广州某消防设备公司", "上海某工业泵厂"), names);
        // The card click starts its screen asynchronously. The test waits on peek, which does not
        // consume the intent, and then takes it.
        cards.getChildAt(0).performClick();
        PumpServerRule.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(ManufacturerDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertNotNull(card.getExtras().getSerializable("cardDetailBean"));

        // Supply and demand each show the seed's two entries, and the first supply row carries id
        // 1 into the details screen.
        RecyclerView supply = rows(home, R.id.id_recycler_view_supply);
        assertEquals(2, supply.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_ll_home_supply).getVisibility());
        assertEquals(2, rows(home, R.id.id_recycler_view_demand).getAdapter().getItemCount());
        supply.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(SupplyDemandDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getExtras().getString("supplyId"));

        // The industrial pump tile opens the manufacturer list filtered to class 2.
        home.findViewById(R.id.id_ll_industrial_pump).performClick();
        Intent pump = shadowOf(main).getNextStartedActivity();
        assertEquals(ManufactorListActivity.class.getName(), pump.getComponent().getClassName());
        assertEquals("2", pump.getStringExtra("manufacturerClassificationId"));
        // Runs main-thread work left by the previous click before the next tile is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IndustryDataActivity.class.getName(), tap(R.id.id_ll_industry_information));
        assertEquals(CircleListActivity.class.getName(), tap(R.id.id_ll_circle));
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_ll_video).getVisibility());
        assertEquals(VideoInformationActivity.class.getName(), tap(R.id.id_ll_video));
        assertEquals(BusinessCardListActivity.class.getName(), tap(R.id.id_ll_business_card));
        assertEquals(PowerfulEnterpriseActivity.class.getName(), tap(R.id.id_ll_more_business_card));
        assertEquals(Intent.ACTION_DIAL + " tel:400-800-6688", tap(R.id.id_ll_customer_service));

        ViewPager pager = main.findViewById(R.id.id_vp_fragment);
        // These two links switch the main pager instead of starting a screen: demand goes to page
        // 2 and more supply to page 1. Resetting to page 0 in between makes the second switch
        // observable.
        home.findViewById(R.id.id_ll_demand).performClick();
        assertEquals(2, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0);
        home.findViewById(R.id.id_ll_more_supply).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void refusedOrOfflineListsEndThePullAndAWorkingOneFillsTheSection() throws Exception {
        // The supply list is refused before launch, so the first load leaves that section empty
        // while the cards still arrive.
        server.server().refuse("/supply/getNewSupplyList", "401");
        start();
        rows(home, R.id.id_recycler_view_home_business_car);
        SmartRefreshLayout refresh = home.findViewById(R.id.id_smart_refresh_layout_home_page);
        server.server().refuse("/card/getRecommendList", "401");
        server.server().refuse("/card/getTopManufactor", "401");
        // With the card endpoints refused too, the pull must still end and return the state to
        // None, and supply stays empty.
        assertTrue(refresh.autoRefresh());
        PumpServerRule.await(() -> refresh.getState() == RefreshState.None);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.id_recycler_view_supply)).getAdapter().getItemCount());
        // A pull made while offline must also end.
        PumpServerRule.network(false);
        assertTrue(refresh.autoRefresh());
        PumpServerRule.await(() -> refresh.getState() == RefreshState.None);
        PumpServerRule.network(true);
        // Passing null lifts the refusal, so the third pull fills the supply section with the
        // seed's two rows.
        server.server().refuse("/supply/getNewSupplyList", null);
        assertTrue(refresh.autoRefresh());
        assertEquals(2, rows(home, R.id.id_recycler_view_supply).getAdapter().getItemCount());
    }

    @Test
    public void noticesPollAndDialTheirPhoneOrCustomerService() throws Exception {
        start();
        RecyclerView notices = rows(home, R.id.id_tv_old_express_news);
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_ll_old_express_news).getVisibility());
        assertEquals(2, notices.getAdapter().getItemCount());
        String[] dialled = new String[2];
        for (int i = 0; i < 2; i++) {
            // Each notice opens a NoticeNewsDialog whose sure button dials. The first notice dials
            // the customer service number also used by the home tile, and the second dials its own
            // phone number.
            notices.findViewHolderForAdapterPosition(i).itemView.performClick();
            NoticeNewsDialog dialog = (NoticeNewsDialog) ShadowDialog.getLatestDialog();
            dialled[i] = clickAndStarted(dialog.findViewById(R.id.id_btn_dialog_sure));
        }
        assertEquals(Intent.ACTION_DIAL + " tel:400-800-6688", dialled[0]);
        assertEquals(Intent.ACTION_DIAL + " tel:13900000001", dialled[1]);
    }

    @Test
    public void closedBannerStaysHiddenForTheConfiguredDays() throws Exception {
        start();
        BannerView banner = home.findViewById(R.id.id_banner_view_home_page);
        // The banner's first child is its page ViewPager and its second is the close button.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        PumpServerRule.await(() -> pages.getAdapter() != null);
        assertEquals(1, pages.getAdapter().getCount());
        View close = banner.getChildAt(1);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Closing asks for confirmation, and yes hides the banner.
        close.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.radish_general_yes).performClick();
        assertEquals(View.GONE, banner.getVisibility());

        // A relaunch keeps the banner hidden while the stored close time is recent.
        start();
        assertEquals(View.GONE, home.findViewById(R.id.id_banner_view_home_page).getVisibility());
        // Moving the stored close time four days back, which is 345,600,000 ms, makes the next
        // start show the banner and load its pages again.
        SharedPreferencesHelper.saveBannerViewTime("7Time", System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
        start();
        BannerView again = home.findViewById(R.id.id_banner_view_home_page);
        assertEquals(View.VISIBLE, again.getVisibility());
        PumpServerRule.await(() -> ((ViewPager) again.getChildAt(0)).getAdapter() != null);
    }
}
