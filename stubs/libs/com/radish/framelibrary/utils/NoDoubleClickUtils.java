// Replacement for the radish framelibrary's NoDoubleClickUtils (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.utils;

import android.os.SystemClock;

import com.radish.framelibrary.base.BaseApplication;

public class NoDoubleClickUtils {
    private static final long INTERVAL = 500;
    private static long lastClickTime = Long.MIN_VALUE / 2;
    // the application the last click belongs to: a new one starts with no click behind it
    private static Object lastApp;

    /** True when an accepted click happened less than INTERVAL ms ago (SystemClock time). */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastApp == BaseApplication.getInstance() && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastApp = BaseApplication.getInstance();
        lastClickTime = now;
        return false;
    }
}
