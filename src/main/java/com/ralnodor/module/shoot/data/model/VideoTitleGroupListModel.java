/*
 * Title group entry that adds an array of video item beans to the shared title flag and date.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;

public class VideoTitleGroupListModel extends VideoTitleGroupModel {

  public final ProdVideoItemBean[] videos;

  public VideoTitleGroupListModel(boolean showTitle, String date, ProdVideoItemBean[] videos) {
    super(showTitle, date);
    this.videos = videos;
  }

}
