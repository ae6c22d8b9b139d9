// Replacement for the radish framelibrary's ImageLoaderManager (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/** Loads URLs, files and drawable resources into ImageViews through Glide. */
public class ImageLoaderManager {

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }

    public static void loadImage(Context context, File file, ImageView view) {
        Glide.with(context).load(file).into(view);
    }

    public static void loadRoundImage(Context context, String url, ImageView view, int radius) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(view);
    }

    public static void loadRoundImage(Context context, int resId, ImageView view, int radius) {
        Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(view);
    }
}
