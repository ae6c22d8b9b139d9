// Replacement for the radish framelibrary's LogUtils (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "pump";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
