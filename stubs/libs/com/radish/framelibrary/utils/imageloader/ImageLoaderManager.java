// Replacement for the radish framelibrary's ImageLoaderManager (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Loads URLs, files and drawable resources (any Glide model) into ImageViews through Glide. */
public class ImageLoaderManager {

    public static void loadImage(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).into(view);
    }

    public static void loadRoundImage(Context context, Object model, ImageView view, int radius) {
        Glide.with(context).load(model).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(view);
    }
}
