// Replacement for the zhongjh album/camera picker library (com.zhongjh), written from its callers in this app.
package com.zhongjh.albumcamerarecorder.album.engine;

import android.content.Context;
import android.widget.ImageView;

/** Draws the album's thumbnails. */
public interface ImageEngine {
    void loadThumbnail(Context context, int resize, ImageView imageView, String path);
}
