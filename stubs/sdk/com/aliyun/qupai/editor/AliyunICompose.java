/*
 * Stand-in for the older Aliyun short-video SDK's composer with its own upload (no registry serves
 * the SDK).
 */
package com.aliyun.qupai.editor;

public interface AliyunICompose extends AliyunIBaseCompose {

    interface AliyunIComposeCallBack extends com.aliyun.qupai.editor.AliyunIComposeCallBack {
    }

    interface AliyunIUploadCallBack {

        void onUploadSucceed(String videoId, String imageUrl);

        void onUploadFailed(String code, String message);

        void onUploadProgress(long uploadedSize, long totalSize);

        void onSTSTokenExpired();

        void onUploadRetry(String code, String message);

        void onUploadRetryResume();
    }

    /**
     * Uploads a video with temporary credentials. The info argument is the upload SDK's SvideoInfo
     * (a stand-in of its own), taken as Object so this package does not depend on it.
     */
    int uploadWithVideoAndImg(String videoPath, String accessKeyId, String accessKeySecret,
                              String securityToken, String expiration, Object info,
                              boolean isTranscode, AliyunIUploadCallBack callback);
}
