// Replacement for the radish framelibrary's NeedPermission (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

/** The permissions that picking and shooting photos and videos needs on this Android version. */
public class NeedPermission {

    public static String[] getNeedPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
