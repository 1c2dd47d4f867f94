/*
 * Stand-in for the Aliyun short-video SDK's camera recorder (no registry serves the SDK). Both SDK
 * generations' constants are taken (com.aliyun.struct.* and com.aliyun.svideo.sdk.external.struct.*).
 */
package com.aliyun.recorder.supply;

import android.net.Uri;
import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

public interface AliyunIRecorder {

    void setDisplayView(SurfaceView displayView);

    void setOutputPath(String outputPath);

    void setMediaInfo(MediaInfo mediaInfo);

    void setVideoQuality(VideoQuality quality);

    void setVideoQuality(com.aliyun.struct.common.VideoQuality quality);

    void setVideoBitrate(int bitrate);

    void setGop(int gop);

    void setRecordCallback(RecordCallback callback);

    void setOnFrameCallback(OnFrameCallBack callback);

    void setOnTextureIdCallback(OnTextureIdCallBack callback);

    void setCamera(CameraType cameraType);

    void setCamera(com.aliyun.struct.recorder.CameraType cameraType);

    /** Switches between the back and front camera; returns the new camera's type number. */
    int switchCamera();

    int getCameraCount();

    void setLight(FlashType flashType);

    void setLight(com.aliyun.struct.recorder.FlashType flashType);

    void setZoom(float zoom);

    void setFocus(float x, float y);

    void setFocusMode(int mode);

    void setExposureCompensationRatio(float ratio);

    void setRotation(int rotation);

    void setRecordRotation(int rotation);

    /** Background music for the recording: file, start and length in ms. */
    void setMusic(String path, long startTime, long duration);

    void startPreview();

    void stopPreview();

    void startRecording();

    void stopRecording();

    /** Drops the clip being recorded; no callback follows. */
    void cancelRecording();

    /** Writes the project file of the recorded clips and returns it, or null when writing fails. */
    Uri finishRecordingForEdit();

    AliyunIClipManager getClipManager();

    void destroy();
}
