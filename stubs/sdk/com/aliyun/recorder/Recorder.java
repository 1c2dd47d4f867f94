/*
 * Part of the Aliyun short-video SDK stand-in (no registry serves the SDK): the recorder. It has
 * no camera pipeline or encoder: the preview reports the camera as opened when the app holds the
 * camera permission and the device has a camera (else openFailed), with one black frame; a
 * recording measures the time between start and stop and writes a clip file of that length
 * (see ClipFile). Callbacks come on the main thread, after the call that causes them.
 */
package com.aliyun.recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.querrorcode.AliyunErrorCode;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.aliyun.svideo.sdk.internal.project.ClipFile;
import com.aliyun.svideo.sdk.internal.project.ProjectConfig;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class Recorder implements AliyunIRecorder {

    private static final long PROGRESS_INTERVAL = 50;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ClipManager clipManager = new ClipManager();

    private SurfaceView displayView;
    private String outputPath;
    private MediaInfo mediaInfo;
    private RecordCallback recordCallback;
    private OnFrameCallBack frameCallback;
    private int cameraId = CameraType.BACK.getType();

    private boolean previewing;
    private boolean recording;
    private boolean destroyed;
    private long recordStart;
    private String recordingPath;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - recordStart;
            if (recordCallback != null) {
                recordCallback.onProgress(elapsed);
            }
            if (clipManager.getDuration() + elapsed >= clipManager.getMaxDuration()) {
                if (recordCallback != null) {
                    recordCallback.onMaxDuration();
                }
                finishClip();
            } else {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    Recorder(Context context) {
        this.context = context;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void setDisplayView(SurfaceView displayView) {
        this.displayView = displayView;
    }

    @Override
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    // Encoder, camera and effect settings: there is no encoder or camera pipeline, so they change
    // nothing in the clip files.
    @Override
    public void setVideoQuality(VideoQuality quality) {
    }

    @Override
    public void setVideoQuality(com.aliyun.struct.common.VideoQuality quality) {
    }

    @Override
    public void setVideoBitrate(int bitrate) {
    }

    @Override
    public void setGop(int gop) {
    }

    @Override
    public void setLight(FlashType flashType) {
    }

    @Override
    public void setLight(com.aliyun.struct.recorder.FlashType flashType) {
    }

    @Override
    public void setZoom(float zoom) {
    }

    @Override
    public void setFocus(float x, float y) {
    }

    @Override
    public void setFocusMode(int mode) {
    }

    @Override
    public void setExposureCompensationRatio(float ratio) {
    }

    @Override
    public void setRotation(int rotation) {
    }

    @Override
    public void setRecordRotation(int rotation) {
    }

    @Override
    public void setMusic(String path, long startTime, long duration) {
    }

    @Override
    public void setOnTextureIdCallback(OnTextureIdCallBack callback) {
        // no GL rendering here, so no textures to hand out
    }

    @Override
    public void setRecordCallback(RecordCallback callback) {
        this.recordCallback = callback;
    }

    @Override
    public void setOnFrameCallback(OnFrameCallBack callback) {
        this.frameCallback = callback;
    }

    @Override
    public void setCamera(CameraType cameraType) {
        cameraId = cameraType.getType();
    }

    @Override
    public void setCamera(com.aliyun.struct.recorder.CameraType cameraType) {
        cameraId = cameraType.getType();
    }

    @Override
    public int switchCamera() {
        if (getCameraCount() > 1) {
            cameraId = cameraId == CameraType.BACK.getType() ? CameraType.FRONT.getType() : CameraType.BACK.getType();
        }
        return cameraId;
    }

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public void startPreview() {
        if (destroyed || previewing) {
            return;
        }
        previewing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!previewing) {
                    return;
                }
                boolean permitted = context.checkCallingOrSelfPermission(Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED;
                if (!permitted || displayView == null || getCameraCount() == 0) {
                    if (frameCallback != null) {
                        frameCallback.openFailed();
                    }
                    return;
                }
                if (recordCallback != null) {
                    recordCallback.onInitReady();
                }
                if (frameCallback != null) {
                    int width = videoWidth();
                    int height = videoHeight();
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    info.facing = cameraId;
                    // one NV21 frame: a luma plane and a half-size chroma plane
                    frameCallback.onFrameBack(new byte[width * height * 3 / 2], width, height, info);
                }
                if (recordCallback != null) {
                    recordCallback.onDrawReady();
                }
            }
        });
    }

    @Override
    public void stopPreview() {
        cancelRecording();
        previewing = false;
    }

    @Override
    public void startRecording() {
        if (destroyed || recording) {
            return;
        }
        if (outputPath == null) {
            postError(AliyunErrorCode.ERROR_INVALID_ARGUMENT);
            return;
        }
        if (clipManager.getDuration() >= clipManager.getMaxDuration()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null) {
                        recordCallback.onMaxDuration();
                    }
                }
            });
            return;
        }
        recording = true;
        recordingPath = outputPath;
        recordStart = SystemClock.uptimeMillis();
        handler.postDelayed(progressTick, PROGRESS_INTERVAL);
    }

    @Override
    public void stopRecording() {
        if (recording) {
            finishClip();
        }
    }

    @Override
    public void cancelRecording() {
        recording = false;
        handler.removeCallbacks(progressTick);
    }

    /** Ends the clip being recorded: its file is written and counted before onComplete. */
    private void finishClip() {
        recording = false;
        handler.removeCallbacks(progressTick);
        long room = clipManager.getMaxDuration() - (long) clipManager.getDuration();
        final long duration = Math.min(SystemClock.uptimeMillis() - recordStart, room);
        if (duration <= 0) {
            postComplete(false, 0);
            return;
        }
        try {
            ClipFile.write(new File(recordingPath), duration);
        } catch (IOException e) {
            postError(AliyunErrorCode.ERROR_IO);
            return;
        }
        clipManager.addPart(recordingPath, duration);
        postComplete(true, duration);
    }

    private void postComplete(final boolean valid, final long duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null) {
                    recordCallback.onComplete(valid, duration);
                }
            }
        });
    }

    private void postError(final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null) {
                    recordCallback.onError(errorCode);
                }
            }
        });
    }

    @Override
    public Uri finishRecordingForEdit() {
        List<String> paths = clipManager.getVideoPathList();
        List<Long> durations = clipManager.getDurations();
        ProjectConfig project = new ProjectConfig();
        project.width = videoWidth();
        project.height = videoHeight();
        for (int i = 0; i < paths.size(); i++) {
            project.clips.add(new ProjectConfig.Clip(paths.get(i), false, 0, durations.get(i)));
        }
        File dir = paths.isEmpty() ? context.getFilesDir() : new File(paths.get(0)).getParentFile();
        File file = new File(dir, "project-" + System.currentTimeMillis() + ".json");
        try {
            project.write(file);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    @Override
    public AliyunIClipManager getClipManager() {
        return clipManager;
    }

    @Override
    public void destroy() {
        cancelRecording();
        previewing = false;
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private int videoWidth() {
        return mediaInfo != null && mediaInfo.getVideoWidth() > 0 ? mediaInfo.getVideoWidth() : 720;
    }

    private int videoHeight() {
        return mediaInfo != null && mediaInfo.getVideoHeight() > 0 ? mediaInfo.getVideoHeight() : 1280;
    }
}
