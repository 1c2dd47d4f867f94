/*
 * Stand-in for the Aliyun short-video SDK's crop callback (no registry serves the SDK).
 */
package com.aliyun.crop.supply;

public interface CropCallback {

    /** 0 to 100. */
    void onProgress(int progress);

    void onError(int errorCode);

    /** Crop done; the time it took in ms. */
    void onComplete(long duration);

    void onCancelComplete();
}
