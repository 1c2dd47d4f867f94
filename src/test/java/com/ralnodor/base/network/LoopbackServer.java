package com.ralnodor.base.network;

import com.ralnodor.base.network.adapter.CatchCallableCallAdapterFactory;
import com.ralnodor.base.network.converter.MyGsonConverterFactory;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** A loopback HTTP server for the tests, and the app's Retrofit set-up pointed at it. */
public final class LoopbackServer {

    public static final String ENVELOPE_TYPE = "application/json;charset=utf8";

    private final HttpServer server;

    public LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /** Serves path with the given code and Content-Type; the body is made from the query. */
    public void serve(String path, int code, String contentType, Function<Map<String, String>, String> body) {
        server.createContext("/" + path, exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            byte[] bytes = body.apply(query).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public void envelope(String path, Function<Map<String, String>, String> body) {
        serve(path, 200, ENVELOPE_TYPE, body);
    }

    public void stop() {
        server.stop(0);
    }

    /** Retrofit as Assemblies builds it: the app's converter and call adapter. */
    public Retrofit retrofit(OkHttpClient client, Executor callbackExecutor) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .callFactory(client)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(new CatchCallableCallAdapterFactory(callbackExecutor))
                .build();
    }

    /** Stands in for the main thread: callbacks wait here until the test runs them. */
    public static final class QueueExecutor implements Executor {
        private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

        @Override
        public void execute(Runnable runnable) {
            queue.add(runnable);
        }

        public void runNext() throws InterruptedException {
            Runnable runnable = queue.poll(5, TimeUnit.SECONDS);
            if (runnable == null) throw new AssertionError("nothing delivered");
            runnable.run();
        }
    }
}
