/*
 * Stand-in for the Aliyun short-video SDK's compose callback (no registry serves the SDK).
 */
package com.aliyun.qupai.editor;

public interface AliyunIComposeCallBack {

    void onComposeError(int errorCode);

    /** 0 to 100. */
    void onComposeProgress(int progress);

    void onComposeCompleted();
}
