package com.callevo.pump.utlis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.callevo.pump.R;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.ConfigSystem;
import com.radish.framelibrary.utils.StringUtils;

/**
 * Opens the dialer with a number filled in; the user places the call.
 */
public class CallPhoneUtils {

    public static void DIALPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Dials customer service: the number from the system config, else R.string.custom_phone.
     */
    public static void DIALPhoneCustomerService(Activity activity) {
        ConfigSystem config = JGApplication.getConfigSystem();
        String phone = config == null || config.getData() == null ? null : config.getData().getCustomerServicePhone();
        if (StringUtils.isEmpty(phone)) {
            phone = activity.getString(R.string.custom_phone);
        }
        DIALPhone(activity, phone);
    }
}
