// Replacement for the wu.media video/picture picker library (com.wu.media), written from its callers in this app.
package com.wu.media.media.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A picked file: path, name, size in bytes, and whether it is a video. */
public class Media implements Parcelable {
    public String path;
    public String name;
    public long size;
    public boolean video;

    public Media(String path, String name, long size, boolean video) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.video = video;
    }

    protected Media(Parcel in) {
        this(in.readString(), in.readString(), in.readLong(), in.readInt() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeInt(video ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
