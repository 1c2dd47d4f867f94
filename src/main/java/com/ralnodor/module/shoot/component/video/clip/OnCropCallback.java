package com.ralnodor.module.shoot.component.video.clip;

/**
 * Reports that crop work finished, or failed with an SDK error code.
 */
public interface OnCropCallback {
  void onComplete();

  void onError(int error);
}
