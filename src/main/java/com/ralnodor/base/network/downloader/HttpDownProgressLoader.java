/*
 * Runs URL downloads through a client limited to one request at a time, writes each body to a file
 * and passes that file to an OnHandlerLoader to produce a T. The tasks map, keyed by URL, is the
 * shared state: addTask inserts, dispatchSuccess and dispatchFailed remove, and dispatchAddTask
 * publishes its keys. ProgressInterceptor calls back into onProgress, and every event is delivered
 * to listeners through mainExecutor; an event raised while no listeners are registered is dropped.
 */
package com.ralnodor.base.network.downloader;

import android.support.annotation.NonNull;

import com.licola.llogger.LLogger;
import com.ralnodor.base.network.helper.FileIOHelper;
import com.ralnodor.base.network.interceptor.OnlySuccessInterceptor;
import com.ralnodor.base.network.interceptor.ProgressInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;

public class HttpDownProgressLoader<T> implements ProgressInterceptor.OnProgressResponseListener {

    /**
     * Used as the Dispatcher's maximum request count, so only one download runs at a time and
     * later enqueued calls wait their turn.
     */
    private static final int maxRunning = 1;

    private OkHttpClient client;

    /**
     * Keyed by URL; written from the caller's thread in addTask and from OkHttp callback threads
     * when tasks finish.
     */
    private ConcurrentHashMap<String, Call> tasks;
    /**
     * Both listener lists stay null until the first register call, which is why the dispatch and
     * unregister methods check isEmpty.
     */
    private List<OnDownListener> onDownListeners;

    private List<OnLoaderListener<T>> onLoaderListeners;

    private OnHandlerLoader<T> onHandlerLoader;

    private Executor mainExecutor;


    public HttpDownProgressLoader(Executor mainExecutor, OnHandlerLoader<T> onHandlerLoader) {

        this.mainExecutor = mainExecutor;
        this.onHandlerLoader = onHandlerLoader;
        // The client's ProgressInterceptor receives this instance, so its progress callbacks
        // arrive at onProgress.
        this.client = onLoadClient();
        this.tasks = new ConcurrentHashMap<>();

    }

    @NonNull
    private OkHttpClient onLoadClient() {
        // A dedicated Dispatcher keeps the one-request limit confined to this loader's client.
        Dispatcher dispatcher = new Dispatcher();
        //设置多个URL的情况下同时访问数
        dispatcher.setMaxRequests(maxRunning);

        return new OkHttpClient.Builder()
                .addInterceptor(new OnlySuccessInterceptor())
                .addInterceptor(new ProgressInterceptor(this))
                .dispatcher(dispatcher)
                .build();
    }

    public boolean registerLoaderListener(OnLoaderListener<T> onLoaderListener) {

        if (onLoaderListeners == null) {
            onLoaderListeners = new ArrayList<>();
        }

        return onLoaderListeners.add(onLoaderListener);

    }

    public boolean unregisterLoaderListener(OnLoaderListener<T> onLoaderListener) {

        if (isEmpty(onLoaderListeners)) {
            return false;
        }

        return onLoaderListeners.remove(onLoaderListener);

    }

    public boolean registerDownListener(OnDownListener onDownListener) {

        if (onDownListeners == null) {
            onDownListeners = new ArrayList<>();
        }

        boolean isAdd = onDownListeners.add(onDownListener);

        // dispatchAddTask notifies every registered down listener, not only the new one, with the
        // current task URLs.
        if (isAdd) {
            //进行初始化 当前任务列表，可通知给界面
            dispatchAddTask();
        }

        return isAdd;

    }

    public boolean unregisterDownListener(OnDownListener onDownListener) {

        if (isEmpty(onDownListeners)) {
            return false;
        }
        return onDownListeners.remove(onDownListener);

    }

    /**
     * 添加下载任务  开始下载, 已在队列中的url不会重复添加
     */
    public void addTask(final String url, final String outDirPath, final String targetName) {

        // A URL that is already queued or running is ignored, even if outDirPath or targetName
        // differ from the first request.
        Call call = tasks.get(url);

        if (call != null) {
            LLogger.d("已经加入下载队列");
            return;
        }


        Request request = new Request.Builder()
                .url(url)
                .build();

        final Call newCall = client.newCall(request);


        // The URL is stored before dispatchAddTask and enqueue, so the published task set already
        // includes it and a quick failure can find it to remove.
        tasks.put(url, newCall);

        dispatchAddTask();

        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LLogger.e(e);
                dispatchFailed(url, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LLogger.d();
                BufferedSource inputSource = response.body().source();
                // The output file is outDirPath joined with targetName.
                File outFile = new File(outDirPath, targetName);

                // If writing or onHandler throws, dispatchFailed runs so the URL leaves tasks.
                File wireFile;
                T result;
                try {
                    // A null result from wireFile is reported as an IOException failure, the same
                    // way a thrown exception is.
                    wireFile = FileIOHelper.wireFile(inputSource, outFile);
                    if (wireFile == null) {
                        dispatchFailed(url, new IOException("outFile is null"));
                        return;
                    }

                    // onHandler runs on the OkHttp callback thread, not on mainExecutor; any
                    // exception it throws is caught below and reported as a failure.
                    result = onHandlerLoader.onHandler(url, wireFile);
                } catch (Exception e) {
                    LLogger.e(e);
                    dispatchFailed(url, e);
                    return;
                }

                // The URL leaves tasks only after both writing and onHandler have succeeded.
                dispatchSuccess(url, result);

                LLogger.d(wireFile);

            }
        });


    }


    /**
     * Forwards progress without touching tasks, so done=true keeps the URL in tasks until the file
     * is written and handled.
     */
    @Override
    public void onProgress(String url, int progress, boolean done) {

        dispatchProgress(url, progress, done);

    }


    /**
     * The URL is removed before the listener check, so it is freed even with no listeners, and
     * addTask can queue it again.
     */
    private void dispatchFailed(final String url, final Throwable throwable) {
        //如果在执行过程完成或者失败都需要去除
        tasks.remove(url);

        if (isEmpty(onLoaderListeners)) {
            return;
        }

        // The listener list is read when the Runnable runs, so listeners registered or removed
        // between dispatch and execution change who receives the event.
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (OnLoaderListener onLoaderListener : onLoaderListeners) {
                    onLoaderListener.onLoaderFailed(url, throwable);
                }

            }
        });

    }


    private void dispatchSuccess(final String url, final T result) {
        //如果在执行过程完成或者失败都需要去除
        tasks.remove(url);

        if (isEmpty(onLoaderListeners)) {
            return;
        }

        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (OnLoaderListener onLoaderListener : onLoaderListeners) {
                    onLoaderListener.onLoaderSuccess(url, result);
                }

            }
        });

    }

    private void dispatchProgress(final String url, final int progress, final boolean done) {

        if (isEmpty(onDownListeners)) {
            return;
        }

        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (OnDownListener onDownListener : onDownListeners) {
                    onDownListener.onDownProgress(url, progress, done);
                }
            }
        });
    }

    //调度目前任务列表 通知当前所有任务
    public void dispatchAddTask() {

        if (isEmpty(onDownListeners)) {
            return;
        }
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (OnDownListener onDownListener : onDownListeners) {
                    // keySet is a live view of tasks, so listeners see the map's contents at the
                    // time they read it, which may differ from the moment dispatch was called.
                    onDownListener.onDownReady(tasks.keySet());
                }

            }
        });

    }

    public interface OnDownListener {
        void onDownProgress(String url, int progress, boolean done);

        void onDownReady(Set<String> taskTags);
    }

    public interface OnLoaderListener<T> {
        void onLoaderSuccess(String url, T result);

        void onLoaderFailed(String url, Throwable throwable);
    }

    /**
     * Turns the file just written for a URL into the T handed to onLoaderSuccess; it is called on
     * the OkHttp callback thread.
     */
    public interface OnHandlerLoader<T> {
        T onHandler(String url, File reFile);
    }

    //tools

    private static <E> boolean isEmpty(List<E> list) {
        // A list that was never created counts as empty, so unregistering before any register
        // returns false.
        return list == null || list.isEmpty();
    }

}
