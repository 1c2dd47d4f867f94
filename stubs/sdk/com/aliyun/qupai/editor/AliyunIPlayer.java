/*
 * Stand-in for the older Aliyun short-video SDK's project player (no registry serves the SDK).
 */
package com.aliyun.qupai.editor;

import com.aliyun.struct.common.VideoDisplayMode;

public interface AliyunIPlayer {

    int start();

    int pause();

    int resume();

    int stop();

    void setDisplayMode(VideoDisplayMode mode);

    void setFillBackgroundColor(int color);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnPlayCallbackListener(OnPlayCallback callback);

    int getVideoWidth();

    int getVideoHeight();
}
