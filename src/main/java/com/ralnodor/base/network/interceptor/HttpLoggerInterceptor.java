/*
 * Logs one debug line when a request goes out and one when its response comes back, giving method
 * and url, then status, message, final url, elapsed time and declared body length. A failed
 * exchange logs the IOException and rethrows it unchanged. The body is never read, so logging does
 * not consume it.
 */
package com.ralnodor.base.network.interceptor;

import android.util.Log;

import com.licola.llogger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络日志：BASIC级别记录请求行和响应行（状态码、耗时、内容长度）
 */
public class HttpLoggerInterceptor implements Interceptor {

    public enum Level {
        BASIC
    }

    private final Logger logger;
    private final Level level;

    public HttpLoggerInterceptor(Logger logger, Level level) {
        this.logger = logger;
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Printed before proceeding, so a request that never completes still leaves a line.
        logger.printLog(Log.DEBUG, "--> " + request.method() + " " + request.url());

        // The timing covers only the rest of the chain and the network up to the headers, not the
        // later reading of the body.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.printLog(Log.DEBUG, "<-- HTTP FAILED: " + e);
            // Rethrown so the caller still sees the failure after it has been logged.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        // -1 is the body's "unknown length" value, for example for chunked responses.
        long contentLength = response.body() != null ? response.body().contentLength() : -1;
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.printLog(Log.DEBUG, "<-- " + response.code() + " " + response.message() + " "
                + response.request().url() + " (" + tookMs + "ms, " + bodySize + " body)");
        return response;
    }
}
