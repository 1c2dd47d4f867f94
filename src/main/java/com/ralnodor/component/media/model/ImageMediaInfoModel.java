/*
 * An image-specific media model that adds no fields to the base, so its parcel layout is identical
 * to the base layout. It exists so that images and videos can be told apart by type.
 */
package com.ralnodor.component.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageMediaInfoModel extends BaseMediaInfoModel implements Parcelable {

  public ImageMediaInfoModel(String path, int width, int height, int rotation, String mimeType) {
    super(path, width, height, rotation, mimeType);
  }

  //------------------------the next is custom Parcelable-----------------------------------------

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // With no extra fields, writing the base fields fully covers what the Parcel constructor reads
    // back.
    super.writeToParcel(dest, flags);
  }

  protected ImageMediaInfoModel(Parcel in) {
    super(in);
  }

  /**
   * This creator hides the base CREATOR, so unparceling through this class yields an
   * ImageMediaInfoModel.
   */
  public static final Parcelable.Creator<ImageMediaInfoModel> CREATOR = new Parcelable.Creator<ImageMediaInfoModel>() {
    @Override
    public ImageMediaInfoModel createFromParcel(Parcel source) {
      return new ImageMediaInfoModel(source);
    }

    @Override
    public ImageMediaInfoModel[] newArray(int size) {
      return new ImageMediaInfoModel[size];
    }
  };
}
