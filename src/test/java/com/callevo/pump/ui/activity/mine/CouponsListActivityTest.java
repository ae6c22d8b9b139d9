package com.callevo.pump.ui.activity.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.ui.activity.businesscard.BusinessCardTest;
import com.callevo.pump.ui.activity.circle.CircleListActivity;
import com.callevo.pump.ui.activity.circle.CircleReleaseActivity;
import com.callevo.pump.video.activity.VideoInformationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsListActivityTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    private static int coupons(Activity activity) {
        return ((ListView) activity.findViewById(R.id.id_list_view_coupons)).getAdapter().getCount();
    }

    @Test
    public void couponsListShowsTheUsersCouponsAsThePromptDoes() throws Exception {
        // logged out the server refuses and the list stays empty
        assertEquals(0, coupons(BusinessCardTest.start(CouponsListActivity.class, null)));

        server.login(PumpServerRule.USER_PHONE, PumpServerRule.USER_PASSWORD);
        Activity activity = BusinessCardTest.start(CouponsListActivity.class, null);
        ListView list = activity.findViewById(R.id.id_list_view_coupons);
        assertEquals(2, coupons(activity));
        assertEquals("会员立减券  50元", list.getAdapter().getItem(0));
        assertEquals("资料折扣券  20元", list.getAdapter().getItem(1));
    }

    @Test
    public void circleVideoAndOrderEntriesOpenTitledScreens() throws Exception {
        Class<?>[] screens = {CircleListActivity.class, CircleReleaseActivity.class, VideoInformationActivity.class, MemberOrderListActivity.class};
        String[] titles = {"圈子", "发布圈子", "短视频", "我的订单"};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = BusinessCardTest.start(screens[i].asSubclass(Activity.class), null);
            assertEquals(titles[i], ((TextView) activity.findViewById(R.id.title_middle_textview)).getText().toString());
        }
    }
}
