// Replacement for the zhongjh album/camera picker library (com.zhongjh), written from its callers in this app.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zhongjh.albumcamerarecorder.AlbumActivity;
import com.zhongjh.albumcamerarecorder.album.engine.ImageEngine;
import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.util.List;
import java.util.Set;

/** The settings of one pick; forResult hands them to the album screen, onDestroy releases them. */
public class GlobalSetting {
    private static GlobalSetting current;
    private Activity activity;
    final Set<MimeType> mimeTypes;
    AlbumSetting albumSetting = new AlbumSetting(false);
    ImageEngine imageEngine;
    /** null = no limit on the total. */
    Integer maxSelectable;
    int maxImageSelectable;
    int maxVideoSelectable;
    int alreadyImageCount;
    int alreadyVideoCount;

    GlobalSetting(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    /** The settings of the pick in progress, read by the album screen. */
    public static GlobalSetting getCurrent() {
        return current;
    }

    public GlobalSetting albumSetting(AlbumSetting albumSetting) {
        this.albumSetting = albumSetting;
        return this;
    }

    /** No camera here, so nothing is stored. */
    public GlobalSetting allStrategy(SaveStrategy saveStrategy) {
        return this;
    }

    public GlobalSetting imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** Limits per type, less what the caller already holds (audio is not offered here). */
    public GlobalSetting maxSelectablePerMediaType(Integer maxSelectable, Integer maxImageSelectable, Integer maxVideoSelectable,
                                                   Integer maxAudioSelectable, Integer alreadyImageCount, Integer alreadyVideoCount,
                                                   Integer alreadyAudioCount) {
        this.maxSelectable = maxSelectable;
        this.maxImageSelectable = maxImageSelectable == null ? 0 : maxImageSelectable;
        this.maxVideoSelectable = maxVideoSelectable == null ? 0 : maxVideoSelectable;
        this.alreadyImageCount = alreadyImageCount == null ? 0 : alreadyImageCount;
        this.alreadyVideoCount = alreadyVideoCount == null ? 0 : alreadyVideoCount;
        return this;
    }

    public void forResult(int requestCode) {
        current = this;
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class), requestCode);
    }

    public void onDestroy() {
        if (current == this) {
            current = null;
        }
        activity = null;
    }

    /** @return why the album does not offer this file, or null when it does. */
    public String refusal(Context context, LocalFile file) {
        MimeType type = MimeType.ofPath(file.getPath());
        if (type == null || !mimeTypes.contains(type) || !albumSetting.mimeTypes.contains(type) || roomFor(type) <= 0) {
            return "不支持的文件";
        }
        if (albumSetting.originalEnable && file.getSize() > albumSetting.maxOriginalSize * 1024L * 1024L) {
            return "文件过大";
        }
        for (BaseFilter filter : albumSetting.filters) {
            String cause = filter.filter(context, file);
            if (cause != null) {
                return cause;
            }
        }
        return null;
    }

    /** Whether one more file may join the chosen ones (per-type and total limits, one type only when exclusive). */
    public boolean canAdd(List<LocalFile> chosen, LocalFile file) {
        int sameType = 0;
        for (LocalFile item : chosen) {
            if (item.isVideo() == file.isVideo()) {
                sameType++;
            } else if (albumSetting.mediaTypeExclusive) {
                return false;
            }
        }
        int total = maxSelectable == null ? Integer.MAX_VALUE : maxSelectable - alreadyImageCount - alreadyVideoCount;
        return sameType < roomFor(MimeType.ofPath(file.getPath())) && chosen.size() < total;
    }

    private int roomFor(MimeType type) {
        return type.isVideo() ? maxVideoSelectable - alreadyVideoCount : maxImageSelectable - alreadyImageCount;
    }

    public boolean isCountable() {
        return albumSetting.countable;
    }

    public ImageEngine getImageEngine() {
        return imageEngine;
    }
}
