/*
 * Base of the title group entries, holding a fixed show-title flag and date string.
 */
package com.ralnodor.module.shoot.data.model;

public class VideoTitleGroupModel {

  public final boolean showTitle;
  public final String date;

  public VideoTitleGroupModel(boolean showTitle, String date) {
    this.showTitle = showTitle;
    this.date = date;
  }

}
