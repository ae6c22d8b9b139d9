// Replacement for the wu.media video/picture picker library (com.wu.media), written from its callers in this app.
package com.wu.media.utils;

import android.os.Build;

public class AndroidQUtil {
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
