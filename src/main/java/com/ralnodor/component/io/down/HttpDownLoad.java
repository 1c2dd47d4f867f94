/*
 * Downloads a URL to a file with OkHttp, either asynchronously with a callback or blocking with a
 * returned file. Both paths build a new client through makeClientSuccess and request the URL. Each
 * copies the response body into a file with the given name inside the given directory.
 */
package com.ralnodor.component.io.down;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.SimpleCallback;
import com.ralnodor.base.network.helper.FileIOHelper;
import com.ralnodor.base.network.interceptor.OnlySuccessInterceptor;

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

/**
 * 文件下载
 */
public class HttpDownLoad {

    /**
     * Each call builds a separate client with OnlySuccessInterceptor added, so nothing is shared
     * between downloads.
     */
    public static OkHttpClient makeClientSuccess() {
        return new OkHttpClient.Builder()
                .addInterceptor(new OnlySuccessInterceptor())
                .build();
    }

    public static void downLoadFile(final String url,final File parentFile,final String name, final SimpleCallback<File> callback) {
        final File downFile = new File(parentFile, name);
        downFile.deleteOnExit();

        Request.Builder builder = new Request.Builder();
        OkHttpClient client = makeClientSuccess();
        Call call = client.newCall(builder.url(url).build());
        // enqueue runs these callbacks on an OkHttp worker thread, not the caller's thread. A null
        // from wireFile is reported as a failure with a fixed message.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File outFile = FileIOHelper.wireFile(response.body().source(),downFile);
                if (outFile == null) {
                    callback.onFail("下载失败请重试");
                    return;
                }
                callback.onSuccess(outFile);
            }
        });
    }

    /**
     * Blocks on call.execute, so it must not run on the Android main thread. Returns the target
     * file once the body is fully written, or null if the request or the write fails.
     */
    public static File downLoadToPath(String url, File fileDir, String name) {
        File targetFile = new File(fileDir, name);
        targetFile.deleteOnExit();

        Request.Builder builder = new Request.Builder();
        OkHttpClient client = makeClientSuccess();
        Call call = client.newCall(builder.url(url).build());

        BufferedSource source = null;
        try {
            Response response = call.execute();
            source = response.body().source();
        } catch (IOException e) {
            LLogger.e(e);
        }

        // A failed execute leaves source null and returns here before any file is opened, so the
        // finally block below never sees a null source.
        if (source == null) {
            return null;
        }

        BufferedSink outFile = null;
        try {
            outFile = Okio.buffer(Okio.sink(targetFile));
            outFile.writeAll(source);
            return targetFile;
        } catch (IOException e) {
            LLogger.e(e);
            return null;
        } finally {
            if (outFile != null) {
                try {
                    outFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
