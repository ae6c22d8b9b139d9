// Replacement for the zhongjh album/camera picker library (com.zhongjh), written from its callers in this app.
package com.zhongjh.albumcamerarecorder.settings;

import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;
import com.zhongjh.common.enums.MimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** What the album offers: types, filters, numbered selection and the largest original (MB). */
public class AlbumSetting {
    final boolean mediaTypeExclusive;
    Set<MimeType> mimeTypes = MimeType.ofAll();
    boolean countable;
    final List<BaseFilter> filters = new ArrayList<>();
    boolean originalEnable;
    int maxOriginalSize = Integer.MAX_VALUE;

    public AlbumSetting(boolean mediaTypeExclusive) {
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public AlbumSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public AlbumSetting countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public AlbumSetting addFilter(BaseFilter filter) {
        filters.add(filter);
        return this;
    }

    public AlbumSetting originalEnable(boolean originalEnable) {
        this.originalEnable = originalEnable;
        return this;
    }

    public AlbumSetting maxOriginalSize(int maxOriginalSize) {
        this.maxOriginalSize = maxOriginalSize;
        return this;
    }
}
