/*
 * Title group entry that adds a count to the shared title flag and date.
 */
package com.ralnodor.module.shoot.data.model;

public class VideoTitleGroupCountModel extends VideoTitleGroupModel {

  public final int count;

  public VideoTitleGroupCountModel(boolean showTitle, String date, int count) {
    super(showTitle, date);
    this.count = count;
  }
}
