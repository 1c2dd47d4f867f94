// Stand-in for the Aliyun VOD upload SDK's com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback
// (not served by any registry): the callbacks this code implements.
package com.alibaba.sdk.android.vod.upload;

public interface VODSVideoUploadCallback {

    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onSTSTokenExpried();

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();
}
