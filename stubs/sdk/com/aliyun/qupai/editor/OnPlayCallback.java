/*
 * Stand-in for the older Aliyun short-video SDK's player callback (no registry serves the SDK); the
 * stand-in renders no GL textures, so it never calls onTextureIDCallback.
 */
package com.aliyun.qupai.editor;

public interface OnPlayCallback {

    void onPlayStarted();

    void onSeekDone();

    void onPlayCompleted();

    void onError(int errorCode);

    int onTextureIDCallback(int textureId, int width, int height);
}
