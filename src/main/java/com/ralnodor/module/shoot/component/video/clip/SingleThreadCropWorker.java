/*
 * Runs a list of crop params strictly one after another. Each job is posted to a single non-daemon
 * executor thread, which lazily creates the SDK crop instance, attaches the param and a
 * HandlerCropCallback bound to the main looper, and starts it. Completion of one job, delivered on
 * the main thread, schedules the next index. After the last job, the caller's callback fires and
 * the instance is disposed; an error is forwarded, disposes the instance and stops scheduling.
 */
package com.ralnodor.module.shoot.component.video.clip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.licola.llogger.LLogger;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SingleThreadCropWorker implements VideoCropWorker, OnCropCallback {

  /**
   * Only logged; scheduling does not use it.
   */
  private static final int PROCESSORS = Runtime.getRuntime().availableProcessors();

  private final Executor workExecutor;

  /**
   * Main-looper handler, so every crop event reaches this class, and through it the caller, on the
   * main thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  private Context context;
  private List<CropParam> cropParams;
  private OnCropCallback callback;

  /**
   * Count of jobs not yet completed; the next index to run is size - taskTimes.
   */
  private int taskTimes;

  /**
   * Volatile because it is created on the executor thread and disposed from the main thread in
   * release.
   */
  private volatile AliyunICrop aliyunICrop;
  private long cur;

  public SingleThreadCropWorker(Context context) {
    this.context = context.getApplicationContext();

    workExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {

      int threadIndex = 0;

      @Override
      public Thread newThread(Runnable r) {
        String threadName = "clip-work-" + (threadIndex++);
        LLogger.d(threadName, Thread.currentThread());
        Thread thread = new Thread(r, threadName);
        thread.setDaemon(false);
        return thread;
      }
    });
  }

  @Override
  public void startCrop(List<CropParam> cropParams, OnCropCallback callback) {
    this.callback = callback;
    this.cropParams = cropParams;
    // An empty list sets 0, and scheduleTask(0) fails its bounds check, so no callback ever fires.
    this.taskTimes = cropParams.size();
    cur = System.currentTimeMillis();

    LLogger.d("裁剪开始：" + PROCESSORS);
    scheduleTask(0);
  }

  private void scheduleTask(int index) {
    if (cropParams == null) {
      return;
    }
    if (index < 0 || index >= cropParams.size()) {
      return;
    }

    final CropParam cropParam = cropParams.get(index);
    workExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // Reused across the jobs of one run; release nulls it, so the first job after a finish or
        // error creates a fresh instance.
        if (aliyunICrop == null) {
          aliyunICrop = AliyunCropCreator.createCropInstance(context);
        }

        // This local shadows the field cur and times only the startCrop call.
        final long cur = System.currentTimeMillis();
        aliyunICrop.setCropParam(cropParam);
        aliyunICrop.setCropCallback(new HandlerCropCallback(handler, SingleThreadCropWorker.this));
        aliyunICrop.startCrop();

        LLogger.d("裁剪方法完成:" + (System.currentTimeMillis() - cur), cropParam.getOutputPath(),
            Thread.currentThread().toString());
      }
    });
  }

  @Override
  public void onComplete() {
    // Null after reset, so a completion arriving for a reset run is ignored.
    if (cropParams == null) {
      return;
    }
    taskTimes--;
    LLogger.d("裁剪片段完成", taskTimes);

    if (taskTimes > 0) {
      // With 3 jobs: taskTimes 2 schedules index 1, taskTimes 1 schedules index 2, and taskTimes 0
      // finishes the run.
      scheduleTask(cropParams.size() - taskTimes);
    } else {
      LLogger.d("裁剪全部完成:" + (System.currentTimeMillis() - cur) + "ms", "任务总数：" + cropParams.size());

      if (callback != null) {
        callback.onComplete();
      }

      release();
    }
  }

  @Override
  public void onError(int error) {
    LLogger.d(error);

    if (callback != null) {
      callback.onError(error);
    }

    release();
  }

  private void release() {
    if (aliyunICrop != null) {
      aliyunICrop.dispose();
      aliyunICrop = null;
    }
  }

  @Override
  public void reset() {
    release();
    this.callback = null;
    this.cropParams = null;
    this.taskTimes = 0;
    this.cur = 0L;
  }

}
