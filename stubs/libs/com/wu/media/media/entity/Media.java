// Replacement for the wu.media video/picture picker library (com.wu.media), written from its callers in this app.
package com.wu.media.media.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A picked file: its path and name. */
public class Media implements Parcelable {
    public String path;
    public String name;

    public Media(String path, String name) {
        this.path = path;
        this.name = name;
    }

    protected Media(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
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
