/*
 * Album filter that rejects GIFs too small or too large; the library calls filter for each file, a
 * null answer keeps it selectable and a non-null string rejects it with that text.
 */
package com.callevo.pump.utlis.configuration;

import android.content.Context;

import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;
import com.zhongjh.common.entity.LocalFile;

/**
 * 相册过滤：GIF 图小于最小宽高或大于最大字节数时不提供选择
 */
public class GifSizeFilter extends BaseFilter {
    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public String filter(Context context, LocalFile item) {
        if (!"image/gif".equals(item.getMimeType())) {
            return null;
        }
        if (item.getWidth() < mMinWidth || item.getHeight() < mMinHeight || item.getSize() > mMaxSize) {
            // The byte limit is printed in whole megabytes by integer division, so 5,000,000 bytes
            // reads as 4M.
            return "GIF 图片需至少 " + mMinWidth + "x" + mMinHeight + "，且不超过 " + mMaxSize / 1024 / 1024 + "M";
        }
        return null;
    }
}
