/*
 * Downloads a URL into a named file inside a directory, either asynchronously with a
 * SimpleCallback or synchronously by returning the file. Both paths take their client from
 * HttpClientApi.makeClientSuccess and mark the target file with deleteOnExit, so a downloaded file
 * lasts only as long as the running JVM.
 */
package com.ralnodor.base.network.downloader;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.SimpleCallback;
import com.ralnodor.base.network.HttpClientApi;
import com.ralnodor.base.network.helper.FileIOHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class HttpDownLoad {




    /**
     * The Callback runs on an OkHttp dispatcher thread, so simpleCallback is invoked there rather
     * than on the caller's thread; onFail receives either the IOException message or a fixed text.
     */
    public static void downLoadFile(String url, final File dir, final String targetFileName,
                                    final SimpleCallback<File> simpleCallback) {
        final File targetFile = new File(dir,targetFileName);
        //目标文件在虚拟机退出时删除
        targetFile.deleteOnExit();

        OkHttpClient mClient = HttpClientApi.makeClientSuccess();
        Request request = new Request.Builder()
                .url(url)
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                simpleCallback.onFail(e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // wireFile returns null when reading the body or writing the file fails; that is
                // reported through simpleCallback.onFail.
                File file = FileIOHelper.wireFile(response.body().source(), targetFile);
                if (file == null) {
                    simpleCallback.onFail("下载失败请重试");
                    return;
                }
                simpleCallback.onSuccess(file);

            }
        });
    }

    /**
     同步下载到目标文件，失败返回null
     */
    public static File downLoadToPath(String url, final File dir, final String targetFileName){
        // Gives null when the call fails before a body source is obtained or when writing fails;
        // otherwise it returns the file from inside the try after the finally has closed both
        // streams.
        File file = new File(dir,targetFileName);
        //目标文件在虚拟机退出时删除
        file.deleteOnExit();

        OkHttpClient mClient = HttpClientApi.makeClientSuccess();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call executeCall = mClient.newCall(request);


        BufferedSource source = null;
        try {
            // execute blocks the calling thread until the response arrives, unlike the enqueue
            // used by downLoadFile.
            Response execute = executeCall.execute();
            source = execute.body().source();
        } catch (IOException e) {
            LLogger.e(e);
        }
        // source remains null only when execute or body access threw, which has already been
        // logged.
        if (source == null){
            return null;
        }

        BufferedSink sink = null;

        try {
            // Okio.sink creates or truncates the file, writeAll copies the whole body, and closing
            // the sink in finally flushes any buffered bytes.
            sink = Okio.buffer(Okio.sink(file));
            sink.writeAll(source);

            return file;
        }catch (IOException e){
            LLogger.e(e);
        }finally {
            try {
                source.close();
            } catch (IOException e){
                e.printStackTrace();
            }
            if (sink != null){
                try {
                    sink.close();
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
