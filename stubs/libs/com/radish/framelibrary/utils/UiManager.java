// Replacement for the radish framelibrary's UiManager (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiManager {

    public static void startActivity(Activity activity, Class<?> target) {
        startActivity(activity, target, null);
    }

    public static void startActivity(Activity activity, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
