// Replacement for the zhongjh album/camera picker library (com.zhongjh), written from its callers in this app.
package com.zhongjh.common.entity;

/**
 * Where taken photos would be stored (public or app storage, FileProvider authority, folder). This replacement
 * has no camera, so the album ignores it.
 */
public class SaveStrategy {

    public SaveStrategy(boolean isPublic, String authority, String directory) {
    }
}
