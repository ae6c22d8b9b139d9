// Replacement for the zhongjh album/camera picker library (com.zhongjh), written from its callers in this app.
package com.zhongjh.common.entity;

/** Width, height and duration (ms) read from a media file. */
public class MediaExtraInfo {
    private final int width;
    private final int height;
    private final long duration;

    public MediaExtraInfo(int width, int height, long duration) {
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }
}
