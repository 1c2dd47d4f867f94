/*
 * Describes a clip window within a video as a start time and a fixed duration, with optional X and
 * Y offsets that stay null when unset. It implements Parcelable so it can be passed through
 * Android parcels. writeToParcel and the Parcel constructor must keep the same field order. The
 * copy constructor lets callers edit a duplicate through the setters without touching the source,
 * and the duration can never change after construction.
 */
package com.ralnodor.module.shoot.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.FloatRange;

public class VideoClipConfigModel implements Parcelable {
    private int startTime;
    private final int duration;
    /**
     * The annotation states the expected 0 to 1 range for lint checks only. Nothing here enforces
     * it at runtime, and null means no offset has been set.
     */
    @FloatRange(from = 0.0f, to = 1.0f)
    private Float offsetX;
    @FloatRange(from = 0.0f, to = 1.0f)
    private Float offsetY;

    public VideoClipConfigModel(VideoClipConfigModel model) {
        this.startTime = model.startTime;
        this.duration = model.duration;
        this.offsetX = model.offsetX;
        this.offsetY = model.offsetY;
    }

    public VideoClipConfigModel(int startTime, int duration, Float offsetX, Float offsetY) {
        this.startTime = startTime;
        this.duration = duration;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Builds a clip that starts at 0 with both offsets null, for use when only the length is
     * known.
     */
    public VideoClipConfigModel(int duration) {
        this.duration = duration;
        this.startTime = 0;
        this.offsetX = null;
        this.offsetY = null;
    }

    public int getDuration() {
        return duration;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public Float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(Float offsetX) {
        this.offsetX = offsetX;
    }

    public Float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(Float offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.startTime);
        dest.writeInt(this.duration);
        // writeValue is used because the offsets are boxed and may be null, which writeFloat could
        // not carry.
        dest.writeValue(this.offsetX);
        dest.writeValue(this.offsetY);
    }

    /**
     * Reads in exactly the order writeToParcel writes: start time, duration, offset X, then offset
     * Y. Reordering either side would swap values.
     */
    protected VideoClipConfigModel(Parcel in) {
        this.startTime = in.readInt();
        this.duration = in.readInt();
        this.offsetX = (Float) in.readValue(Float.class.getClassLoader());
        this.offsetY = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideoClipConfigModel> CREATOR = new Parcelable.Creator<VideoClipConfigModel>() {
        @Override
        public VideoClipConfigModel createFromParcel(Parcel source) {
            return new VideoClipConfigModel(source);
        }

        @Override
        public VideoClipConfigModel[] newArray(int size) {
            return new VideoClipConfigModel[size];
        }
    };
}
