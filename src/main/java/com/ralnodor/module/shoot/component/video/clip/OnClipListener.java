package com.ralnodor.module.shoot.component.video.clip;

import com.ralnodor.component.media.model.BaseMediaInfoModel;

import java.util.List;

/**
 * Receives clip events from ClipControl: start first, then success or failure, each followed by
 * finish.
 */
public interface OnClipListener {
  void onClipStart();

  void onClipSuccess(boolean isLandscape, List<Integer> clipDurations, List<BaseMediaInfoModel> clipOutputMediaInfos);

  void onClipFailed(String error);

  void onClipFinish();
}
