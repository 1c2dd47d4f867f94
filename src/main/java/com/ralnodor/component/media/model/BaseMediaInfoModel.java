/*
 * An immutable description of a media file: its path, pixel size, rotation and MIME type. It can
 * be passed between components as a Parcelable. The image and video models extend it and reuse its
 * parcel layout as their prefix.
 */
package com.ralnodor.component.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseMediaInfoModel implements Parcelable {

  /**
   * These are angle values in degrees. The constructor does not check the rotation against them,
   * so any int is stored.
   */
  public static final int ROTATION_0 = 0;
  public static final int ROTATION_90 = 90;
  public static final int ROTATION_180 = 180;
  public static final int ROTATION_270 = 270;

  private final String path;
  private final int width;
  private final int height;
  private final int rotation;
  private final String mimeType;

  public BaseMediaInfoModel(String path, int width, int height, int rotation, String mimeType) {
    this.path = path;
    this.width = width;
    this.height = height;
    this.rotation = rotation;
    this.mimeType = mimeType;
  }

  public String getPath() {
    return path;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public String getMimeType() {
    return mimeType;
  }

  public int getRotation() {
    return rotation;
  }

  //------------------------the next is custom Parcelable-----------------------------------------

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order (path, width, height, rotation, mimeType) must match the read order in the
    // Parcel constructor. Subclasses append their own fields after these.
    dest.writeString(this.path);
    dest.writeInt(this.width);
    dest.writeInt(this.height);
    dest.writeInt(this.rotation);
    dest.writeString(this.mimeType);
  }

  /**
   * Protected so that subclasses can call super(in) to consume the base fields before they read
   * their own.
   */
  protected BaseMediaInfoModel(Parcel in) {
    this.path = in.readString();
    this.width = in.readInt();
    this.height = in.readInt();
    this.rotation = in.readInt();
    this.mimeType = in.readString();
  }

  /**
   * This creator always builds a BaseMediaInfoModel. Each subclass declares its own CREATOR so
   * that unparceling yields the subclass.
   */
  public static final Parcelable.Creator<BaseMediaInfoModel> CREATOR = new Parcelable.Creator<BaseMediaInfoModel>() {
    @Override
    public BaseMediaInfoModel createFromParcel(Parcel source) {
      return new BaseMediaInfoModel(source);
    }

    @Override
    public BaseMediaInfoModel[] newArray(int size) {
      return new BaseMediaInfoModel[size];
    }
  };
}
