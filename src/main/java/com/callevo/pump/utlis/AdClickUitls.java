package com.callevo.pump.utlis;

import android.app.Activity;
import android.content.Intent;

import com.callevo.pump.entity.advertisement.AdvertisementBean;
import com.callevo.pump.ui.activity.other.MyWebActivity;
import com.radish.framelibrary.utils.StringUtils;

/**
 * A tapped banner ad opens its page; an ad without a page does nothing.
 */
public class AdClickUitls {

    public static void openAdvertisement(Activity activity, AdvertisementBean advertisementBean) {
        if (StringUtils.isNotEmpty(advertisementBean.getUrl())) {
            activity.startActivity(new Intent(activity, MyWebActivity.class)
                    .putExtra("name", advertisementBean.getTitle()).putExtra("url", advertisementBean.getUrl()));
        }
    }
}
