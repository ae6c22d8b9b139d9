// Replacement for the zhongjh album/camera picker library (com.zhongjh), written from its callers in this app.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.Intent;

import com.zhongjh.albumcamerarecorder.AlbumActivity;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.enums.MimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Entry point: MultiMediaSetting.from(activity).choose(types) ... forResult(requestCode). */
public class MultiMediaSetting {
    private final Activity activity;

    private MultiMediaSetting(Activity activity) {
        this.activity = activity;
    }

    public static MultiMediaSetting from(Activity activity) {
        return new MultiMediaSetting(activity);
    }

    public GlobalSetting choose(Set<MimeType> mimeTypes) {
        return new GlobalSetting(activity, mimeTypes);
    }

    /** The files chosen in the album, from the result Intent of forResult. */
    public static List<LocalFile> obtainLocalFileResult(Intent data) {
        ArrayList<LocalFile> files = data.getParcelableArrayListExtra(AlbumActivity.EXTRA_RESULT_SELECTION_LOCAL_FILE);
        return files == null ? new ArrayList<>() : files;
    }
}
