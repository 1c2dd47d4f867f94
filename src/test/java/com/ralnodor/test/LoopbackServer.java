/*
 * Each served path becomes a context on a JDK HttpServer bound to a free loopback port. Its
 * handler records the decoded path and query, parses the query into a map, asks the test's
 * function for the body and writes it with the chosen status and type. serve, bytes, envelope and
 * json layer on top of one another and all end in handle, while the retrofit methods aim the app's
 * converter, call adapter and interceptors at url(). QueueExecutor holds delivered callbacks until
 * the test runs them one by one.
 */
package com.ralnodor.test;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralnodor.base.network.adapter.CatchCallableCallAdapterFactory;
import com.ralnodor.base.network.converter.MyGsonConverterFactory;
import com.ralnodor.base.network.interceptor.AppInfoInterceptor;
import com.ralnodor.base.network.interceptor.OnlySuccessInterceptor;
import com.ralnodor.base.network.interceptor.StatusTokenRefreshInterceptor;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** A loopback HTTP server for one test, answering in the backend's envelope, and the app's Retrofit set-up pointed at it. */
public final class LoopbackServer implements AutoCloseable {

    /**
     * The Content-Type that envelope and json send with every answer.
     */
    public static final String ENVELOPE_TYPE = "application/json;charset=utf8";

    /** The request paths with their queries, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public LoopbackServer() throws IOException {
        // Port 0 picks a free port, and backlog 0 leaves it to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // No executor is set, so handlers run on the server's own thread, one exchange at a time.
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves path with the given code and Content-Type; the body is made from the query. */
    public void serve(String path, int code, String contentType, Function<Map<String, String>, String> body) {
        // The query map is parsed per request, so the body function sees that request's
        // parameters.
        handle(path, code, contentType, query -> body.apply(query).getBytes(StandardCharsets.UTF_8));
    }

    public void bytes(String path, String contentType, byte[] body) {
        // The same array is sent to every request, whatever its query.
        handle(path, 200, contentType, query -> body);
    }

    public void envelope(String path, Function<Map<String, String>, String> body) {
        serve(path, 200, ENVELOPE_TYPE, body);
    }

    /** Answers {"status":…,"msg":…,"result":…} for the query parameters of each request to path. */
    public void json(String path, Function<Map<String, String>, Object[]> statusMessageResult) {
        envelope(path, query -> {
            Object[] answer = statusMessageResult.apply(query);
            Map<String, Object> envelope = new LinkedHashMap<>();
            // The function's array needs at least three elements: status, message and result, in
            // that order.
            envelope.put("status", answer[0]);
            envelope.put("msg", answer[1]);
            // With a null result the envelope carries only status and msg; the LinkedHashMap keeps
            // the keys in status, msg, result order.
            if (answer[2] != null) {
                envelope.put("result", answer[2]);
            }
            return new Gson().toJson(envelope);
        });
    }

    private void handle(String path, int code, String contentType, Function<Map<String, String>, byte[]> body) {
        // A context answers every path that begins with path, the longest registered prefix
        // winning; registering the same path twice throws.
        server.createContext(path, exchange -> {
            String raw = exchange.getRequestURI().getRawQuery();
            // The recorded query is decoded, so "/a?q=x%20y" is logged as "/a?q=x y".
            requests.add(exchange.getRequestURI().getPath() + (raw == null ? "" : "?" + URLDecoder.decode(raw, "UTF-8")));
            Map<String, String> query = new HashMap<>();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    // "a=1&b&c=x=y" gives a → "1", b → "" and c → "x=y", since the split stops at
                    // the first '='; a repeated key keeps its last value.
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            byte[] bytes = body.apply(query);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            // For an empty body the HttpServer treats length 0 as a chunked response of unknown
            // length.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Retrofit as Assemblies builds it: the app's converter and call adapter. */
    public Retrofit retrofit(OkHttpClient client, Executor callbackExecutor) {
        return new Retrofit.Builder()
                .baseUrl(url())
                .callFactory(client)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(new CatchCallableCallAdapterFactory(callbackExecutor))
                .build();
    }

    /** Retrofit as Assemblies builds it (without the cache), with results on the main looper. */
    public Retrofit retrofit(StatusTokenRefreshInterceptor.RefreshTokenTask refreshTokenTask) {
        // OkHttp runs application interceptors in the order they were added, so the app-info
        // interceptor is outermost and the only-success one sits nearest the network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AppInfoInterceptor("1.0"))
                .addInterceptor(new StatusTokenRefreshInterceptor(refreshTokenTask))
                .addInterceptor(new OnlySuccessInterceptor())
                .build();
        // Handler.post as an Executor: callbacks run only when the test idles the main looper.
        return retrofit(client, new Handler(Looper.getMainLooper())::post);
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** Stands in for the main thread: callbacks wait here until the test runs them. */
    public static final class QueueExecutor implements Executor {
        /**
         * Unbounded, so execute never blocks the thread that delivers.
         */
        private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

        @Override
        public void execute(Runnable runnable) {
            queue.add(runnable);
        }

        public void runNext() throws InterruptedException {
            // Runs the oldest callback on the calling thread, waiting up to 5 s for one to arrive.
            Runnable runnable = queue.poll(5, TimeUnit.SECONDS);
            if (runnable == null) throw new AssertionError("nothing delivered");
            runnable.run();
        }
    }
}
