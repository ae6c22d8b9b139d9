// Replacement for the zhongjh album/camera picker library (com.zhongjh), written from its callers in this app.
package com.zhongjh.albumcamerarecorder.album.filter;

import android.content.Context;

import com.zhongjh.common.entity.LocalFile;

/** A rule the album applies to each file before it is offered. */
public abstract class BaseFilter {
    /** @return why the file is refused, or null when it may be offered. */
    public abstract String filter(Context context, LocalFile item);
}
