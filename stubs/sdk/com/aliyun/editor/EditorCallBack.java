/*
 * Stand-in for the Aliyun short-video SDK's editor callback (no registry serves the SDK). Times in
 * milliseconds. The stand-in editor renders no GL frames, so it never calls the two render hooks.
 */
package com.aliyun.editor;

public abstract class EditorCallBack {

    /** Playback reached the end of the project. */
    public abstract void onEnd(int state);

    public abstract void onError(int errorCode);

    public abstract int onCustomRender(int srcTextureId, int width, int height);

    public abstract int onTextureRender(int srcTextureId, int width, int height);

    /** Position in the project, and position in the clip playing. */
    public abstract void onPlayProgress(long currentPlayTime, long currentStreamPlayTime);

    /** The project is loaded. */
    public abstract void onDataReady();
}
