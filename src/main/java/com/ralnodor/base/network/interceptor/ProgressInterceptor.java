/*
 * Wraps every response body so that reading it reports percent progress to one listener, keyed by
 * request url. Progress is computed only while the body is consumed, so the listener runs on
 * whichever thread reads it, and a body that is never read reports nothing.
 */
package com.ralnodor.base.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度：响应体被读取时按百分比通知，读完时done为true（进度100）
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * One listener for every response through this interceptor; it tells downloads apart only by
     * url.
     */
    private final OnProgressResponseListener listener;

    public ProgressInterceptor(OnProgressResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The url comes from the original request, not response.request(), so after a redirect the
        // listener still sees the address that was asked for.
        String url = chain.request().url().toString();
        return response.newBuilder()
                .body(new ProgressResponseBody(url, response.body(), listener))
                .build();
    }

    public interface OnProgressResponseListener {
        /**
         * @param url 请求地址
         * @param progress 0到100
         * @param done 是否已读完
         */
        void onProgress(String url, int progress, boolean done);
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final String url;
        private final ResponseBody body;
        private final OnProgressResponseListener listener;
        /**
         * Cached so repeated source() calls share one stream and one counter; a new wrapper on
         * each call would restart totalRead at 0.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(String url, ResponseBody body, OnProgressResponseListener listener) {
            this.url = url;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(body.source()) {
                    // Per body state: bytes read so far, and the last percent reported, where -1
                    // means none yet.
                    long totalRead = 0;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        boolean done = read == -1;
                        if (!done) {
                            totalRead += read;
                        }
                        // The wrapped body's declared length, or -1 when it is unknown.
                        long length = contentLength();
                        int progress;
                        if (done) {
                            progress = 100;
                        } else if (length > 0) {
                            // Multiplying before dividing keeps small fractions, and long
                            // arithmetic keeps large files from overflowing; for example 150 of
                            // 300 bytes gives 15000 / 300 = 50.
                            progress = (int) (totalRead * 100 / length);
                        } else {
                            // With no known length the listener sees 0 once, then a single 100
                            // with done true at the end.
                            progress = 0;
                        }
                        // 只在百分比变化或读完时通知
                        if (progress != lastProgress || done) {
                            lastProgress = progress;
                            listener.onProgress(url, progress, done);
                        }
                        return read;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
