/*
 * Queues file downloads keyed by URL, writes each response to a target file, and hands that file
 * to an OnDownHandlerLoader to produce a result. State is reported to listeners through
 * mainExecutor. The client runs one request at a time. addTask records the call in tasks, and
 * onProgress, fed by ProgressInterceptor, moves a URL into inFlightTasks. dispatchSuccess or
 * dispatchFailed then removes the URL from tasks, tags and inFlightTasks. OnDownListener receives
 * final outcomes; OnDownStateListener receives queue, in-flight and progress updates.
 */
package com.ralnodor.component.io.down;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.licola.llogger.LLogger;
import com.ralnodor.base.network.helper.FileIOHelper;
import com.ralnodor.base.network.interceptor.HttpLoggerInterceptor;
import com.ralnodor.base.network.interceptor.OnlySuccessInterceptor;
import com.ralnodor.base.network.interceptor.ProgressInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDownProgressLoader<T> implements ProgressInterceptor.OnProgressResponseListener {

    /**
     * Every listener callback is posted through this executor, so listeners run wherever it runs
     * them rather than on OkHttp threads.
     */
    private Executor mainExecutor;

    private OkHttpClient client;
    @NonNull
    private final OnDownHandlerLoader<T> onDownHandlerLoader;
    private List<OnDownListener<T>> onDownListeners;
    private List<OnDownStateListener> onDownStateListeners;
    /**
     * Maps each URL to its call from addTask until that task finishes. While a URL is present
     * here, addTask ignores a second request for it.
     */
    private ConcurrentHashMap<String, Call> tasks;
    /**
     * Optional per-URL tag handed to onHandler; stored only when non-null, so tags.get returns
     * null otherwise.
     */
    private ConcurrentHashMap<String,Object> tags;

    /**
     * Subset of tasks that have reported progress below 100, meaning their body has started
     * downloading.
     */
    private ConcurrentHashMap<String, Call> inFlightTasks;

    public HttpDownProgressLoader(Executor mainExecutor, @NonNull OnDownHandlerLoader<T> onDownHandlerLoader) {
        this.mainExecutor = mainExecutor;
        this.onDownHandlerLoader = onDownHandlerLoader;
        this.client = onLoadClient();
        this.tasks = new ConcurrentHashMap<>();
        this.tags = new ConcurrentHashMap<>();
        this.inFlightTasks = new ConcurrentHashMap<>();
    }

    /**
     * Given to the dispatcher so at most one download runs at once; calls enqueued later wait in
     * the dispatcher queue.
     */
    private static final int maxRunning = 1;

    @NonNull
    private OkHttpClient onLoadClient() {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(maxRunning);
        HttpLoggerInterceptor loggingInterceptor = new HttpLoggerInterceptor(LLogger.create(false,"OkHttp-Down"), HttpLoggerInterceptor.Level.BASIC);
        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new OnlySuccessInterceptor())
                .addInterceptor(new ProgressInterceptor(this))
                .dispatcher(dispatcher)
                .build();
    }

    public boolean registerLoaderListener(OnDownListener<T> listener) {
        if (onDownListeners == null) {
            onDownListeners = new ArrayList<>();
        }
        return onDownListeners.add(listener);
    }


    public boolean unregisterLoaderListener(OnDownListener<T> listener) {
        if (isEmpty(onDownListeners)) {
            return false;
        }
        return onDownListeners.remove(listener);
    }

    /**
     * Adding a state listener triggers dispatchAddTask and dispatchInFlightTasks, so the new
     * listener gets the current queue and in-flight sets at once. Listeners already registered
     * receive them again as well.
     */
    public boolean registerDownListener(OnDownStateListener listener) {
        if (onDownStateListeners == null) {
            onDownStateListeners = new ArrayList<>();
        }
        boolean added = onDownStateListeners.add(listener);
        if (added) {
            dispatchAddTask();
            dispatchInFlightTasks();
        }
        return added;
    }


    public boolean unregisterDownListener(OnDownStateListener listener) {
        if (isEmpty(onDownStateListeners)) {
            return false;
        }
        return onDownStateListeners.remove(listener);
    }

    public void addTask(String url, File outFileDir, String targetName) {
        addTask(url, outFileDir, targetName, null);
    }

    /**
     * tag may be null. The directory is prepared before the call is recorded, so a directory
     * failure reports onDownFailed without the URL ever entering tasks.
     */
    public void addTask(final String url, final File outFileDir, final String targetName, Object tag) {
        if (tasks.get(url) != null) {
            LLogger.d("已经加入下载队列");
            return;
        }


        final File fileDir = makeFileDir(outFileDir);
        if (fileDir == null) {
            LLogger.e("构建下载目录失败");
            dispatchFailed(url,new IOException("下载目录操作失败"));
            return;
        }

        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        tasks.put(url, call);
        if (tag != null) {
            tags.put(url,tag);
        }
        dispatchAddTask();

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LLogger.e(e);
                dispatchFailed(url,e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LLogger.d();
                File outFile = FileIOHelper.wireFile(response.body().source(), new File(fileDir, targetName));
                if (outFile == null) {
                    dispatchFailed(url,new IOException("outFile is null"));
                    return;
                }
                try {
                    T o = onDownHandlerLoader.onHandler(url,outFile,tags.get(url));
                    dispatchSuccess(url, o);
                    LLogger.d(outFile);
                } catch (Exception e) {
                    dispatchFailed(url,e);
                }
            }
        });
    }

    @Override
    public void onProgress(String url, @IntRange(from = 0L, to = 100L) int progress, boolean done) {
        if (progress != 100 && !inFlightTasks.containsKey(url) && tasks.containsKey(url)) {
            inFlightTasks.put(url,tasks.get(url));
            dispatchInFlightTasks();
        }
        dispatchProgress(url, progress, done);
    }

    /**
     * Clears the URL from all three maps so the same URL can be added again, then notifies load
     * listeners. The in-flight update is sent only if the URL had been in flight.
     */
    private void dispatchFailed(final String url,final Throwable throwable) {
        if (inFlightTasks.remove(url) != null) {
            dispatchInFlightTasks();
        }
        tasks.remove(url);
        tags.remove(url);

        if (isEmpty(onDownListeners)) {
            return;
        }

        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (OnDownListener listener : onDownListeners) {
                    listener.onDownFailed(url, throwable);
                }
            }
        });
    }

    /**
     * Mirrors dispatchFailed: the same cleanup, then result is delivered to every load listener
     * through mainExecutor.
     */
    private void dispatchSuccess(final String url, final T result) {
        if (inFlightTasks.remove(url) != null) {
            dispatchInFlightTasks();
        }

        tasks.remove(url);
        tags.remove(url);

        if (isEmpty(onDownListeners)) {
            return;
        }
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (OnDownListener<T> listener : onDownListeners) {
                    listener.onDownSuccess(url, result);
                }
            }
        });
    }

    private void dispatchProgress(final String url, @IntRange(from = 0L, to = 100L) final int progress, final boolean done) {
        if (isEmpty(onDownStateListeners)) {
            return;
        }
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (OnDownStateListener listener : onDownStateListeners) {
                    listener.onDownProgress(url, progress, done);
                }
            }
        });
    }

    /**
     * keySet is a live view of the map, so listeners see its contents when the posted runnable
     * runs, not when it was scheduled.
     */
    public void dispatchAddTask() {
        if (isEmpty(onDownStateListeners)) {
            return;
        }
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (OnDownStateListener listener : onDownStateListeners) {
                    listener.onDownReady(tasks.keySet());
                }
            }
        });
    }

    public void dispatchInFlightTasks() {
        if (isEmpty(onDownStateListeners)) {
            return;
        }
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (OnDownStateListener listener : onDownStateListeners) {
                    listener.onDownInFlight(inFlightTasks.keySet());
                }
            }
        });
    }

    private static <E> boolean isEmpty(List<E> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns a directory ready to use, or null. An existing non-directory file is deleted and the
     * call repeats, which then reaches mkdirs. A missing path is created together with its
     * parents.
     */
    public static File makeFileDir(@Nullable File file) {
        if (file == null) {
            return null;
        }

        if (file.exists()) {
            if (file.isDirectory()) {
                return file;
            } else {
                // 文件已存在，且不是文件夹，删除当前文件
                if (file.delete()) {
                    return makeFileDir(file);
                } else {
                    // 文件无法删除，操作失败
                    return null;
                }
            }

        } else {

            if (file.mkdirs()) {
                return file;
            } else {
                return null;
            }
        }
    }

}
