/*
 * Lets the album library load thumbnails through Glide.
 */
package com.callevo.pump.utlis.configuration;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhongjh.albumcamerarecorder.album.engine.ImageEngine;

/**
 * 相册缩略图用 Glide 加载
 */
public class Glide4Engine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, String path) {
        // Each thumbnail is scaled to a resize-by-resize square and center-cropped, so wide and
        // tall images fill the cell alike.
        Glide.with(context).load(path).override(resize, resize).centerCrop().into(imageView);
    }
}
