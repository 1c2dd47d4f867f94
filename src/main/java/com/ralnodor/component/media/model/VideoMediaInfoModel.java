/*
 * A video media model that extends the base description with an integer duration and bitrate. It
 * is parceled as the base fields followed by these two, in the same order on write and read.
 */
package com.ralnodor.component.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoMediaInfoModel extends BaseMediaInfoModel implements Parcelable {

  /**
   * The code fixes no units for these two values; they are stored and parceled exactly as given.
   */
  private final int duration;
  private final int bitrate;

  public VideoMediaInfoModel(String path, int width, int height, int rotation, String mimeType,
      int duration, int bitrate) {
    super(path, width, height, rotation, mimeType);
    this.duration = duration;
    this.bitrate = bitrate;
  }

  public int getDuration() {
    return duration;
  }

  public int getBitrate() {
    return bitrate;
  }

//------------------------the next is custom Parcelable-----------------------------------------

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Base fields come first, then duration and bitrate. The Parcel constructor reads them in this
    // same order.
    super.writeToParcel(dest, flags);
    dest.writeInt(this.duration);
    dest.writeInt(this.bitrate);
  }

  /**
   * super(in) consumes the five base fields, so the two reads that follow line up with the values
   * appended in writeToParcel.
   */
  protected VideoMediaInfoModel(Parcel in) {
    super(in);
    this.duration = in.readInt();
    this.bitrate = in.readInt();
  }

  public static final Parcelable.Creator<VideoMediaInfoModel> CREATOR = new Parcelable.Creator<VideoMediaInfoModel>() {
    @Override
    public VideoMediaInfoModel createFromParcel(Parcel source) {
      return new VideoMediaInfoModel(source);
    }

    @Override
    public VideoMediaInfoModel[] newArray(int size) {
      return new VideoMediaInfoModel[size];
    }
  };
}
