/*
 * Drives a segmented camera recording, in which the user records several clips in turn while the
 * control keeps a timeline of where each clip ends. It builds and configures the recorder itself.
 * Recorder events reach it through a HandlerRecordCallback that posts them to the main-looper
 * handler, and it passes state changes on to an OnRecordStateListener, which must be set before
 * events arrive. actualPointTimes begins as [0] and gains the cumulative end time of each valid
 * clip. Subclasses supply the three abstract hooks that refresh progress and button state.
 */
package com.ralnodor.module.shoot.component.video.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.licola.llogger.LLogger;
import com.qu.preview.callback.OnFrameCallBack;
import com.ralnodor.base.commonality.base.BaseActivity;
import com.ralnodor.base.commonality.utils.Logg;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.model.VideoProjectModel;
import com.ralnodor.module.shoot.utils.FileVideoUtils;
import com.ralnodor.module.shoot.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseTimeLineControl implements OnRecordControlCallback {

    private static final String TAG = "BaseTimeLineControl";
    /**
     * Delay in milliseconds before a toggled stop takes effect. Another toggle inside this window
     * restarts the wait.
     */
    private static final long STOP_DELAY = 300;

    protected final AliyunIRecorder recorder;
    protected final AliyunIClipManager clipManager;
    protected final BaseActivity activity;
    protected final SurfaceView surfaceView;
    protected final Handler handler;

    /**
     * Cumulative clip end times after a leading 0 placeholder. Example: clips of 1500 and 2000
     * give [0, 1500, 3500].
     */
    protected List<Integer> actualPointTimes;

    protected OnTimeLineOperateListener onTimeLineOperateListener;

    protected OnRecordStateListener onRecordStateListener;

    private CameraType cameraType = CameraType.BACK;
    private FlashType flashType = FlashType.OFF;

    /**
     * Starting exposure given to both the recorder and RecordGestureListener. The listener keeps
     * its own copy, so later gestures never change this field.
     */
    private float exposureCompensationRatio = 0.5f;
    private int focusMode = 0;

    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;

    /**
     * Set when the camera fails to open and cleared by any frame that arrives. start refuses to
     * record while it is set.
     */
    private boolean isOpenFailed;

    private Runnable stopRecordRunnable = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    protected boolean isRecording = false;

    public BaseTimeLineControl(BaseActivity activity, SurfaceView surfaceView) {
        this.activity = activity;
        this.surfaceView = surfaceView;

        this.handler = new Handler(Looper.getMainLooper());

        //加载录制控制器
        recorder = onLoadRecorder(activity, surfaceView);
        // Routes recorder events through the handler back to this object's OnRecordControlCallback
        // methods.
        recorder.setRecordCallback(new HandlerRecordCallback(handler, this));

        //加载视频片段管理器
        this.clipManager = recorder.getClipManager();

        this.actualPointTimes = loadInitPointTime();

        //注册缩放手势
        scaleGestureDetector = new ScaleGestureDetector(activity,
                new RecordScaleGestureListener(recorder));
        //注册手势
        gestureDetector = new GestureDetector(activity,
                new RecordGestureListener(recorder, surfaceView, exposureCompensationRatio));
    }

    @Override
    public void onComplete(boolean validClip, long clipDuration) {
        // Turns the light from torch back to plain ON after recording. This runs for invalid
        // completions too, including recorder errors passed on as onComplete(false, 0).
        if (flashType == FlashType.ON) {
            recorder.setLight(flashType);
        }

        // The code treats the finished clip as already counted, so its index is the part count
        // minus one.
        int currentRecordAtIndex = clipManager.getPartCount() - 1;

        if (!validClip) {
            return;
        }

        Logg.d(TAG, "valid clip record at " + currentRecordAtIndex + " complete, durationLong " + clipDuration);

        int clipDurationInt = (int) clipDuration;

        // The clip's start time is the entry at its own index. Example: for the second clip, index
        // 1 gives start 1500, plus 2000 makes 3500, which is appended as the new end.
        int actualCompleteTime = actualPointTimes.get(currentRecordAtIndex) + clipDurationInt;

        actualPointTimes.add(actualCompleteTime);//记录上次时间 缓存起来

        updateEnableState();

        completeClipTime(clipDurationInt, actualCompleteTime, currentRecordAtIndex);

        onRecordStateListener.onComplete();
    }

    @Override
    public void onProgress(long duration) {
        // The clip being recorded is not counted yet, so the part count is its index.
        int currentRecordAtIndex = clipManager.getPartCount();

        Logg.d(TAG, "recording clip at " + currentRecordAtIndex + ", current progress: " + duration);

        updateProgressView(false, currentRecordAtIndex, (int) duration);
    }

    @Override
    public void onInitReady() {
        onReady(recorder);
    }

    /**
     * The default only notifies the listener; subclasses may override it to use the recorder or
     * the first-clip flag.
     */
    protected void ready(AliyunIRecorder recorder, boolean isFirstClip) {
        onRecordStateListener.onReady();
    }

    public void onReady(AliyunIRecorder recorder) {
        // isFirstClip is true only while no part has been recorded.
        ready(recorder, clipManager.getPartCount() == 0);
    }

    public boolean start() {
        if (isRecording) {
            return false;
        }
        LLogger.d();
        // Set first, and each failed check below clears it again so a later call can retry.
        isRecording = true;

        if (isOpenFailed) {
            activity.showToast(R.string.shoot_no_camera_permission);
            isRecording = false;
            return false;
        }

        if (!FileVideoUtils.checkFreeSize()) {
            activity.showToast(R.string.shoot_no_free_disk);
            isRecording = false;
            return false;
        }

        File tempOutDir = FileVideoUtils.getVideoTempOutDir(activity);
        // A unique name keeps each clip in its own file in the temp directory.
        String outputPath = new File(tempOutDir, FileVideoUtils.makeUniqueName() + ".mp4").getAbsolutePath();
        LLogger.d("开始录制:" + outputPath);
        recorder.setOutputPath(outputPath);

        recorder.startRecording();

        //录制时闪光灯切换为常亮
        if (flashType == FlashType.ON) {
            recorder.setLight(FlashType.TORCH);
        }

        onRecordStateListener.onRecord();
        return true;
    }

    public boolean stop() {
        if (!isRecording) {
            return false;
        }

        LLogger.d();
        // Only asks the recorder to stop; the clip's result arrives later through onComplete.
        isRecording = false;

        recorder.stopRecording();
        onRecordStateListener.onStopping();
        return true;
    }

    public void onResume() {
        LLogger.d("开始预览视频");
        surfaceView.setVisibility(View.VISIBLE);

        if (recorder != null) {
            recorder.startPreview();
        }
    }

    public void onPause() {
        LLogger.d();
        // Drops any pending delayed stop, since the recording is cancelled below anyway.
        handler.removeCallbacks(stopRecordRunnable);
        isRecording = false;

        recorder.cancelRecording();
        recorder.stopPreview();

        surfaceView.setVisibility(View.INVISIBLE);
    }

    public void onDestroy() {
        // Tears down the recorder and its parts, then resets the timeline to the single 0
        // placeholder.
        recorder.destroy();
        clipManager.deleteAllPart();

        actualPointTimes.clear();
        actualPointTimes.add(0);//开始时间 占位
    }

    protected void done() {
        LLogger.d();
        isRecording = false;
    }

    public void switchCameraType() {
        // A returned type that matches neither camera leaves cameraType unchanged.
        int type = recorder.switchCamera();
        if (type == CameraType.BACK.getType()) {
            cameraType = CameraType.BACK;
        } else if (type == CameraType.FRONT.getType()) {
            cameraType = CameraType.FRONT;
        }
    }

    public boolean switchLight() {
        if (flashType == FlashType.OFF) {
            flashType = FlashType.ON;
        } else {
            flashType = FlashType.OFF;
        }
        // Applied at once, even while recording. The return value is true when the flash is now
        // ON.
        recorder.setLight(flashType);

        return (flashType == FlashType.ON);
    }

    public boolean handlerTouch(View v, MotionEvent event) {
        // Two or more pointers go to pinch zoom, and one pointer goes to tap focus and scroll
        // exposure; the event is always reported as handled.
        if (event.getPointerCount() >= 2) {
            scaleGestureDetector.onTouchEvent(event);
        } else if (event.getPointerCount() == 1) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public void toggleRecording() {
        if (!isRecording) {
            start();
        } else {
            // The stop waits STOP_DELAY, and each further toggle while still recording restarts
            // that wait.
            tryDelayedStop();
        }
    }


    public void deleteLastClip() {
        // Expects at least one recorded clip, so the entry removed next is that clip's end time
        // and the leading 0 stays. Progress is then marked cancelled at the new part count.
        clipManager.deletePart();
        actualPointTimes.remove(actualPointTimes.size() - 1);
        updateEnableState();
        updateProgressView(true, clipManager.getPartCount(), 0);
    }

    public VideoProjectModel getRecordProject() {
        Uri projectSavePath = recorder.finishRecordingForEdit();

        Logg.d(TAG, "generated record project.json, path " + projectSavePath.getPath());

        List<String> videoPathList = recorder.getClipManager().getVideoPathList();

        int[] pointTimes = intListToArray(actualPointTimes);

        // The last timeline entry is the total recorded length. Example: [0, 1500, 3500] gives
        // 3500, and with no clips it gives 0.
        int lastTiming = pointTimes[pointTimes.length - 1];

        LLogger.d(projectSavePath.toString(), lastTiming, Arrays.toString(pointTimes));

        return new VideoProjectModel(projectSavePath.getPath(), videoPathList, lastTiming, pointTimes);
    }

    private void tryDelayedStop() {
        handler.removeCallbacks(stopRecordRunnable);
        handler.postDelayed(stopRecordRunnable, STOP_DELAY);
    }

    private static List<Integer> loadInitPointTime() {
        List<Integer> actualPointTimes = new ArrayList<>();
        actualPointTimes.add(0);//开始时间 占位
        return actualPointTimes;
    }

    private static int[] intListToArray(@NonNull List<Integer> integers) {
        int[] ints = new int[integers.size()];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = integers.get(i);
        }
        return ints;
    }

    /**
     * Runs from inside the constructor; field initializers have already run, so cameraType and
     * flashType hold their defaults here.
     */
    private AliyunIRecorder onLoadRecorder(Context context, SurfaceView surfaceView) {
        LLogger.d("配置录制参数 开始");
        AliyunIRecorder recorder = AliyunRecorderCreator.getRecorderInstance(context);
        recorder.setDisplayView(surfaceView);

        VideoUtils.setDefaultRecorderArgs(recorder);

        // A device with only one camera is forced to the back camera.
        cameraType = ((recorder.getCameraCount() == 1) ? CameraType.BACK : cameraType);
        recorder.setCamera(cameraType);
        recorder.setLight(flashType);
        recorder.setExposureCompensationRatio(exposureCompensationRatio);
        recorder.setFocusMode(focusMode);

        recorder.setOnFrameCallback(new OnFrameCallBack() {
            boolean initDraw = false;

            @Override
            public void onFrameBack(byte[] bytes, int i, int i1, Camera.CameraInfo cameraInfo) {
                // Any frame that arrives means the camera is open, so an earlier failure flag is
                // cleared.
                isOpenFailed = false;
                // initDraw makes onReadyDraw fire once, on the first frame this callback receives.
                if (!initDraw) {
                    initDraw = true;
                    onRecordStateListener.onReadyDraw();
                }
            }

            @Override
            public void openFailed() {
                isOpenFailed = true;
            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> list, Camera.Size size) {
                return null;
            }
        });
        LLogger.d("配置录制参数 结束");
        return recorder;
    }

    public void setOnTimeLineOperateListener(OnTimeLineOperateListener onTimeLineOperateListener) {
        this.onTimeLineOperateListener = onTimeLineOperateListener;
    }

    public void setOnRecordStateListener(OnRecordStateListener onRecordStateListener) {
        this.onRecordStateListener = onRecordStateListener;
    }

    public void setRecordRotation(int orientation) {
        recorder.setRecordRotation(orientation);
    }

    protected abstract void completeClipTime(int duration, int actualCompleteTime, int currentRecordAtIndex);

    protected abstract void updateEnableState();

    protected abstract void updateProgressView(boolean cancel, int index, int duration);
}
