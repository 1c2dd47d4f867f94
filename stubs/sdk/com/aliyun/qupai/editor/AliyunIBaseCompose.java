/*
 * Stand-in for the Aliyun short-video SDK's composer (no registry serves the SDK): renders a project
 * (or a single media file) into one output video.
 */
package com.aliyun.qupai.editor;

import android.content.Context;

public interface AliyunIBaseCompose {

    int init(Context context);

    /** 0 when the compose started, else an AliyunErrorCode (also sent to onComposeError). */
    int compose(String projectPath, String outputPath, AliyunIComposeCallBack callback);

    int cancelCompose();

    void release();
}
