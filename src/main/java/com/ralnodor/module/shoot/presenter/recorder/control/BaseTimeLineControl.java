/*
 * Tracks recording state and committed clip boundaries for a segmented recorder, and turns
 * clip-manager progress into calls on abstract hooks that subclasses implement to redraw the time
 * line. start and stop flip isRecording and notify the control and state listeners.
 * toggleRecording starts at once but stops only after a short handler delay. As clips finish,
 * onCompleteClipTime records each end time in actualPointTimes, which starts as [0].
 * deleteLastClip and deleteAllPart shrink or reset that list alongside the clip manager.
 */
package com.ralnodor.module.shoot.presenter.recorder.control;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.licola.llogger.LLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间轴(进度响应) 控制类
 */
public abstract class BaseTimeLineControl {

    protected final AliyunIClipManager clipManager;
    protected final TextView tvRecordTime;

    protected final Handler handler;

    /**
     * End times of committed clips, starting with 0. Each entry is where one clip ends and the
     * next begins, e.g. clips of 2000 and 3000 give [0, 2000, 5000].
     */
    protected List<Integer> actualPointTimes;

    /**
     * True from start until stop, cancel or done. It also stays true during the STOP_DELAY wait
     * after a stop has been requested.
     */
    protected boolean isRecording;

    protected OnTimeLineOperateListener onTimeLineOperateListener;
    protected OnRecordControlListener onRecordControlListener;
    protected OnRecordStateListener onRecordStateListener;

    public BaseTimeLineControl(AliyunIClipManager clipManager, TextView tvRecordTime) {
        this.clipManager = clipManager;
        this.tvRecordTime = tvRecordTime;

        // Created on the constructing thread, so that thread needs a Looper; the delayed stop runs
        // there.
        handler = new Handler();

        actualPointTimes = loadInitPointTime();

        // Private, so this calls BaseTimeLineControl's own init even when a subclass declares a
        // method of the same name.
        init();
    }

    private void init() {
        isRecording = false;
    }

    private static List<Integer> loadInitPointTime() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(0);
        return list;
    }

    /**
     * 是否准备就绪
     *
     * @param recorder 录制器
     */
    public void onReady(AliyunIRecorder recorder) {
        // Tells the hook whether the clip manager holds no part yet, letting a subclass react
        // differently when nothing has been recorded.
        ready(recorder, clipManager.getPartCount() == 0);
    }

    protected void ready(AliyunIRecorder recorder, boolean isEmpty) {
    }

    /**
     * 是否正在录制
     *
     * @return true 是 正在录制 false 否
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Returns false and notifies no one if already recording. Otherwise both listeners are called
     * directly, so they must be set beforehand.
     */
    protected boolean start() {
        if (isRecording) {
            return false;
        }
        LLogger.d();

        isRecording = true;
        onRecordControlListener.onStart();
        onRecordStateListener.onRecord();

        return true;
    }

    protected boolean stop() {
        if (!isRecording) {
            return false;
        }
        LLogger.d();

        isRecording = false;
        onRecordControlListener.onStop();
        onRecordStateListener.onStopping();

        return true;
    }

    /**
     * Removes any pending delayed stop first so it cannot fire stop() after the cancel. Only the
     * control listener is notified.
     */
    public void cancel() {
        LLogger.d();

        handler.removeCallbacks(stopRecordRunnable);

        isRecording = false;
        onRecordControlListener.onCancel();
    }

    protected void done() {
        LLogger.d();

        isRecording = false;
        onRecordControlListener.onDone();
    }

    /**
     * Starting is immediate, but stopping goes through tryDelayedStop. While the delay runs,
     * isRecording is still true, so another toggle reposts the stop rather than starting again.
     */
    public void toggleRecording() {
        if (!isRecording()) {
            start();
        } else {
            tryDelayedStop();
        }
    }

    public void deleteAllPart() {
        clipManager.deleteAllPart();

        restPointTimes();
    }

    private void restPointTimes() {
        actualPointTimes.clear();
        actualPointTimes.add(0);
    }

    public void deleteLastClip() {
        //ApI调用删除 关键帧
        clipManager.deletePart();
        // Drops the last boundary to match the part the clip manager just removed.
        actualPointTimes.remove(actualPointTimes.size() - 1);

        //更新删除按钮状态
        updateEnableState();
        int duration = clipManager.getDuration();
        // Redraws progress from the remaining duration with requestLayout true and a clip time of
        // 0, because no clip is in progress.
        updateProgressView(true, clipManager.getPartCount(), duration, 0);
    }

    public final void onUpdateTimeProgress(long clipTime) {
        // Adds the running clip to the committed total, e.g. 5000 stored plus 1200 in progress
        // gives 6200.
        int totalDuration = (int) (clipManager.getDuration() + clipTime);
        updateProgressView(false, clipManager.getPartCount(), totalDuration, (int) clipTime);
    }

    public final void onCompleteClipTime(boolean isSuccess, int clipTime) {
        tvRecordTime.setVisibility(View.GONE);

        int duration = clipManager.getDuration();
        // Zero-based index of the newest part, e.g. a count of 3 gives 2.
        int partCount = clipManager.getPartCount() - 1;
        // Only a successful clip adds a boundary. A failed one leaves actualPointTimes unchanged,
        // while the hooks and listener below still run.
        if (isSuccess) {
            actualPointTimes.add(duration);
        }

        LLogger.d(clipTime, duration, partCount);

        //更新删除按钮状态
        updateEnableState();
        //更新进度条 关键帧指示器
        completeClipTime(clipTime, duration, partCount);

        onRecordStateListener.onComplete();
    }

    protected abstract void updateProgressView(boolean requestLayout, int partCount, int totalDuration, int clipTime);

    protected abstract void updateEnableState();

    protected abstract void completeClipTime(int clipTime, int totalDuration, int partCount);

    public int[] getActualPointTimes() {
        return getActualSectionStart(actualPointTimes);
    }

    /**
     * Copies into a new array, so changes by the caller do not reach the list.
     */
    private static int[] getActualSectionStart(List<Integer> actualPointTimes) {
        int[] startTime = new int[actualPointTimes.size()];
        for (int i = 0; i < startTime.length; i++) {
            startTime[i] = actualPointTimes.get(i);
        }
        return startTime;
    }

    public int getActualDuration() {
        return clipManager.getDuration();
    }

    private static final long STOP_DELAY = 300;

    /**
     * 延迟停止录制
     */
    private Runnable stopRecordRunnable = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    /**
     * Removing first keeps at most one pending stop and restarts the 300 wait on each call.
     */
    private void tryDelayedStop() {
        handler.removeCallbacks(stopRecordRunnable);
        handler.postDelayed(stopRecordRunnable, STOP_DELAY);
    }

    public void setOnTimeLineOperateListener(OnTimeLineOperateListener onTimeLineOperateListener) {
        this.onTimeLineOperateListener = onTimeLineOperateListener;
    }

    public void setOnRecordControlListener(OnRecordControlListener onRecordControlListener) {
        this.onRecordControlListener = onRecordControlListener;
    }

    public void setOnRecordStateListener(OnRecordStateListener onRecordStateListener) {
        this.onRecordStateListener = onRecordStateListener;
    }

    public interface OnTimeLineOperateListener {

        /**
         * 是否能够继续拍摄
         *
         * @param enable
         */
        void onEnableRecord(boolean enable);

        /**
         * 是否能够删除
         *
         * @param enable
         */
        void onEnableDelete(boolean enable);

        /**
         * 是否能够完成
         *
         * @param enable
         */
        void onEnableDone(boolean enable);
    }

    public interface OnRecordControlListener {

        /**
         * 开始录制时的回调
         */
        void onStart();

        /**
         * 停止录制时的回调
         */
        void onStop();

        /**
         * 取消录制时的回调
         */
        void onCancel();

        /**
         * 完成录制时的回调
         */
        void onDone();
    }

    /**
     * 录制 状态
     */
    public interface OnRecordStateListener {

        void onRecord();

        void onStopping();

        void onComplete();

    }
}
