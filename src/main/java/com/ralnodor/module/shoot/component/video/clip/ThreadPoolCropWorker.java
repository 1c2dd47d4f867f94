/*
 * Runs a batch of video crop jobs in parallel on a thread pool of fixed size and reports one
 * result for the whole batch. startCrop records the batch and queues one task per CropParam. Each
 * pool thread lazily creates its own crop instance and reuses it, keyed by thread name in a shared
 * map. Each crop reports back through a HandlerCropCallback built from the main-looper handler and
 * this worker, and both onComplete and onError count taskTimes down. onComplete tells the caller
 * once the count reaches zero, onError tells the caller on the first error, and reaching zero on
 * either path disposes all crop instances.
 */
package com.ralnodor.module.shoot.component.video.clip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.MapUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolCropWorker implements VideoCropWorker, OnCropCallback {

    /**
     * Sizes both the pool and the crop-instance map, so at most this many crop threads run at
     * once.
     */
    private static final int PROCESSORS = Runtime.getRuntime().availableProcessors();

    private Handler handler = new Handler(Looper.getMainLooper());

    private final ThreadPoolExecutor workExecutor;
    /**
     * One crop instance per pool thread name, so every task that runs on the same thread reuses
     * that thread's instance.
     */
    private final ConcurrentHashMap<String, AliyunICrop> threadHashCrop = new ConcurrentHashMap<>(
            MapUtils.capacity(PROCESSORS));

    private Context context;

    private OnCropCallback callback;

    private long startTime;
    private List<CropParam> cropParams;
    /**
     * Tasks still waiting to report back: set to the batch size, then lowered by each completion
     * or error.
     */
    private int taskTimes;

    public ThreadPoolCropWorker(Context context) {
        this.context = context.getApplicationContext();
        // Core and maximum size are equal and the queue is unbounded, so extra tasks wait in the
        // queue instead of adding threads.
        workExecutor = new ThreadPoolExecutor(PROCESSORS, PROCESSORS,
                5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {

            int threadIndex = 0;

            @Override
            public Thread newThread(Runnable r) {
                // A thread that replaces one that timed out gets a new index, and so a new crop
                // instance in the map.
                String threadName = "clip-work-" + (threadIndex++);
                LLogger.d(threadName, Thread.currentThread());
                Thread thread = new Thread(r, threadName);
                thread.setDaemon(false);
                return thread;
            }
        });
        //是否允许核心线程超时退出
        workExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void startCrop(final List<CropParam> cropParams, OnCropCallback callback) {
        this.callback = callback;
        this.cropParams = cropParams;

        // An empty list queues nothing, so neither callback fires for it.
        taskTimes = cropParams.size();
        startTime = System.currentTimeMillis();
        LLogger.d("裁剪开始：" + PROCESSORS);
        for (final CropParam cropParam : cropParams) {
            workExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String name = Thread.currentThread().getName();

                    AliyunICrop cropInstance = threadHashCrop.get(name);
                    if (cropInstance == null) {
                        cropInstance = AliyunCropCreator.createCropInstance(context);
                        threadHashCrop.put(name, cropInstance);
                    }

                    long currentTimeMillis = System.currentTimeMillis();
                    cropInstance.setCropParam(cropParam);
                    // A new callback is built for each task, so this worker's onComplete or
                    // onError is reached through the main-looper handler.
                    cropInstance.setCropCallback(new HandlerCropCallback(handler, ThreadPoolCropWorker.this));
                    cropInstance.startCrop();

                    LLogger.d("裁剪方法完成:" + (System.currentTimeMillis() - currentTimeMillis),
                            cropParam.getOutputPath(), Thread.currentThread().toString());
                }
            });
        }
    }

    @Override
    public void onComplete() {
        // cropParams is null after reset, so a completion that arrives then is dropped.
        if (cropParams == null) {
            return;
        }
        taskTimes--;
        LLogger.d("裁剪片段完成", taskTimes);
        // Example: three params give taskTimes 3, the first two completions return here, and the
        // third reports to the caller and releases.
        if (taskTimes > 0) {
            return;
        }

        LLogger.d("裁剪全部完成:" + (System.currentTimeMillis() - startTime) + "ms",
                "核心线程数" + workExecutor.getPoolSize(),
                "共创建裁剪器：" + threadHashCrop.size(), "任务总数：" + cropParams.size());
        if (callback != null) {
            callback.onComplete();
        }
        release();
    }

    @Override
    public void onError(int invokeError) {
        LLogger.d(invokeError);
        if (callback != null) {
            callback.onError(invokeError);
            callback = null;
        }
        // Only the first error is reported. An error counts down taskTimes like a completion, and
        // the crop instances are disposed only once every task has called back.
        taskTimes--;
        if (taskTimes > 0) {
            return;
        }
        release();
    }

    /**
     * Detaches each instance's callback before disposing it, then empties the map so the next
     * batch creates fresh instances.
     */
    private void release() {
        for (Map.Entry<String, AliyunICrop> next : threadHashCrop.entrySet()) {
            AliyunICrop crop = next.getValue();
            if (crop != null) {
                crop.setCropCallback(null);
                crop.dispose();
            }
        }
        threadHashCrop.clear();
    }

    @Override
    public void reset() {
        release();

        // Clearing cropParams makes onComplete ignore crops that report after the reset.
        callback = null;
        cropParams = null;
        taskTimes = 0;
        startTime = 0L;
    }
}
