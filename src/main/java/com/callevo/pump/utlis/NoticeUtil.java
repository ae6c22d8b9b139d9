package com.callevo.pump.utlis;

import android.app.Activity;
import android.widget.LinearLayout;

import com.callevo.pump.ui.fragment.mine.HomePageFragment;
import com.callevo.pump.view.AutoPollRecyclerView;

/**
 * The notice row of the supply and purchase tabs: the home page's notice row for their own
 * position.
 */
public class NoticeUtil {

    public static void setNoticeView(LinearLayout llNotice, AutoPollRecyclerView rvNotice, Activity activity, String annPosition) {
        HomePageFragment.setNoticeView(llNotice, rvNotice, activity, annPosition);
    }
}
