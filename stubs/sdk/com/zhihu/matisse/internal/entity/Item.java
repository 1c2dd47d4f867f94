/*
 * Stand-in for the media chooser library com.zhihu.matisse (no registry serves it): one media file
 * of the device's media store. Duration in milliseconds (0 for images).
 */
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;

/**
 * Holds one media store entry as an id, MIME type, size and duration, builds its content uri from
 * the collection its MIME type picks, and writes the four fields to a Parcel in order.
 */
public class Item implements Parcelable {

    public final long id;
    public final String mimeType;
    public final long size;
    public final long duration;

    public Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    public Uri getContentUri() {
        Uri collection = isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        return ContentUris.withAppendedId(collection, id);
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isGif() {
        return MimeType.GIF.getMimeTypeName().equals(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source.readLong(), source.readString(), source.readLong(), source.readLong());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
