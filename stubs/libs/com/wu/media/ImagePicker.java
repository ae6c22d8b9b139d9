// Replacement for the wu.media video/picture picker library (com.wu.media), written from its callers in this app.
package com.wu.media;

import android.app.Activity;
import android.content.Intent;

import com.wu.media.media.entity.Media;

import java.util.ArrayList;

/**
 * new ImagePicker.Builder()...builder().start(activity, requestCode, resultCode) opens PickerActivity, which
 * answers with resultCode and the chosen files under "select_result" (ArrayList of Media).
 */
public class ImagePicker {
    /** selectMode: pictures only, pictures and videos, videos only. */
    public static final int PICKER_IMAGE = 100;
    public static final int PICKER_IMAGE_VIDEO = 101;
    public static final int PICKER_VIDEO = 102;
    private final Builder builder;

    private ImagePicker(Builder builder) {
        this.builder = builder;
    }

    public void start(Activity activity, int requestCode, int resultCode) {
        Intent intent = new Intent(activity, PickerActivity.class)
                .putExtra(PickerActivity.MAX_NUM, builder.maxNum)
                .putExtra(PickerActivity.SELECT_GIF, builder.selectGif)
                .putExtra(PickerActivity.MAX_IMAGE_SIZE, builder.maxImageSize)
                .putExtra(PickerActivity.MAX_VIDEO_SIZE, builder.maxVideoSize)
                .putExtra(PickerActivity.SELECT_MODE, builder.selectMode)
                .putExtra(PickerActivity.RESULT_CODE, resultCode)
                .putParcelableArrayListExtra(PickerActivity.DEFAULT_LIST, builder.defaultList);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        int maxNum = 1;
        boolean selectGif = true;
        long maxImageSize = Long.MAX_VALUE;
        long maxVideoSize = Long.MAX_VALUE;
        int selectMode = PICKER_IMAGE_VIDEO;
        ArrayList<Media> defaultList = new ArrayList<>();

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder setSelectGif(boolean selectGif) {
            this.selectGif = selectGif;
            return this;
        }

        public Builder maxImageSize(long maxImageSize) {
            this.maxImageSize = maxImageSize;
            return this;
        }

        public Builder maxVideoSize(long maxVideoSize) {
            this.maxVideoSize = maxVideoSize;
            return this;
        }

        /** The listed files are the app's own, so a plain path serves on every version; the flag is accepted. */
        public Builder isReturnUri(boolean returnUri) {
            return this;
        }

        public Builder selectMode(int selectMode) {
            this.selectMode = selectMode;
            return this;
        }

        public Builder defaultSelectList(ArrayList<Media> defaultList) {
            this.defaultList = defaultList;
            return this;
        }

        /** This replacement has no camera tile; the flag is accepted. */
        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public ImagePicker builder() {
            return new ImagePicker(this);
        }
    }
}
