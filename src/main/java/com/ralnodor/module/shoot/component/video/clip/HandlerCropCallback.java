/*
 * Adapts the crop SDK's CropCallback to OnCropCallback by posting completion and errors to the
 * given Handler, so the wrapped callback runs on that handler's thread. The completion time,
 * progress and cancel events are dropped.
 */
package com.ralnodor.module.shoot.component.video.clip;

import android.os.Handler;

import com.aliyun.crop.supply.CropCallback;

public class HandlerCropCallback implements CropCallback {

  private final Handler handler;
  private final OnCropCallback onCropCallback;

  public HandlerCropCallback(Handler handler, OnCropCallback onCropCallback) {
    this.handler = handler;
    this.onCropCallback = onCropCallback;
  }

  @Override
  public void onError(final int error) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        onCropCallback.onError(error);
      }
    });
  }

  @Override
  public void onComplete(long time) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        onCropCallback.onComplete();
      }
    });
  }

  @Override
  public void onProgress(int i) {

  }

  @Override
  public void onCancelComplete() {

  }
}
