/*
 * Title group entry that adds one video item bean to the shared title flag and date.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;

public class VideoTitleGroupSingleModel extends VideoTitleGroupModel {

  public final ProdVideoItemBean video;

  public VideoTitleGroupSingleModel(boolean showTitle, String date, ProdVideoItemBean video) {
    super(showTitle, date);
    this.video = video;
  }

}
