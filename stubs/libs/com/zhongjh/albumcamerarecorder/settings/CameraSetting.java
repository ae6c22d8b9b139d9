// Replacement for the zhongjh album/camera picker library (com.zhongjh), written from its callers in this app.
package com.zhongjh.albumcamerarecorder.settings;

import com.zhongjh.common.enums.MimeType;

import java.util.Set;

/** Camera options; this replacement has no camera, so they are ignored. */
public class CameraSetting {

    public CameraSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        return this;
    }
}
