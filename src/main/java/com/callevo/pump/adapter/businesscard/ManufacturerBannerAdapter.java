package com.callevo.pump.adapter.businesscard;

import android.content.Context;
import android.widget.ImageView;

import com.radish.framelibrary.banner.BannerAdapter;

/**
 * Banner pages of pictures (URLs) cropped to fill the banner.
 */
public class ManufacturerBannerAdapter extends BannerAdapter {

    public ManufacturerBannerAdapter(Context context, Object[] imageUrls) {
        super(context, ImageView.ScaleType.CENTER_CROP, imageUrls);
    }
}
