/*
 * Holds the result of a recording project as fixed values: a project URI, a list of temporary file
 * paths, the actual duration and the segment time points. The constructor stores the list and
 * array as given, and the getters hand back those same objects.
 */
package com.ralnodor.module.shoot.data.model;

import java.io.Serializable;
import java.util.List;

public class VideoProjectModel implements Serializable {

  private final String projectUri;

  private final List<String> tempFileList;

  private final int actualDuration;

  private final int[] actualPointTimes;

  public VideoProjectModel(String projectUri, List<String> tempFileList, int actualDuration
          , int[] actualPointTimes) {
    this.projectUri = projectUri;
    this.tempFileList = tempFileList;
    this.actualDuration = actualDuration;
    this.actualPointTimes = actualPointTimes;
  }

  public String getProjectUri() {
    return projectUri;
  }

  public List<String> getTempFileList() {
    return tempFileList;
  }

  /**
   * 获取实际的视频时长.
   */
  public int getActualDuration() {
    return actualDuration;
  }

  /**
   * 获取实拍的视频分段时间点.
   */
  public int[] getActualPointTimes() {
    return actualPointTimes;
  }
}
