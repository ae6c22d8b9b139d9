package com.callevo.pump.utlis;

import com.callevo.pump.config.JGApplication;
import com.radish.framelibrary.utils.SPUtils;

/**
 * App flags kept across starts: the privacy-agreement consent (stored as "registrationId") and,
 * per banner key, whether the user closed the banner and when.
 */
public class SharedPreferencesHelper {

    private static final String REGISTRATION = "registrationId";

    /** True once the user has accepted the privacy agreement. */
    public static boolean isAgreementAccepted() {
        return SPUtils.get(JGApplication.context, REGISTRATION, false);
    }

    public static void saveAgreementAccepted(boolean agreed) {
        SPUtils.put(JGApplication.context, REGISTRATION, agreed);
    }

    public static void saveBannerView(String key, boolean closed) {
        SPUtils.put(JGApplication.context, key, closed);
    }

    public static boolean getBannerView(String key) {
        return SPUtils.get(JGApplication.context, key, false);
    }

    public static void saveBannerViewTime(String key, long time) {
        SPUtils.put(JGApplication.context, key, time);
    }

    public static long getBannerViewTime(String key) {
        return SPUtils.get(JGApplication.context, key, 0L);
    }
}
