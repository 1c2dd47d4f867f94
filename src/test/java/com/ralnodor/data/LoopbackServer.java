package com.ralnodor.data;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralnodor.base.network.adapter.CatchCallableCallAdapterFactory;
import com.ralnodor.base.network.converter.MyGsonConverterFactory;
import com.ralnodor.base.network.interceptor.AppInfoInterceptor;
import com.ralnodor.base.network.interceptor.OnlySuccessInterceptor;
import com.ralnodor.base.network.interceptor.StatusTokenRefreshInterceptor;
import com.sun.net.httpserver.HttpExchange;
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
import java.util.function.Function;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** A loopback HTTP server for one test, answering in the backend's envelope, and the app's network stack pointed at it. */
final class LoopbackServer implements AutoCloseable {

    /** The request paths with their queries, in the order they came. */
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers {"status":…,"msg":…,"result":…} for the query parameters of each request to path. */
    void json(String path, Function<Map<String, String>, Object[]> statusMessageResult) {
        server.createContext(path, exchange -> {
            Map<String, String> query = query(exchange);
            Object[] answer = statusMessageResult.apply(query);
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("status", answer[0]);
            envelope.put("msg", answer[1]);
            if (answer[2] != null) {
                envelope.put("result", answer[2]);
            }
            send(exchange, "application/json;charset=utf8", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
        });
    }

    void bytes(String path, String contentType, byte[] body) {
        server.createContext(path, exchange -> {
            query(exchange);
            send(exchange, contentType, body);
        });
    }

    private Map<String, String> query(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestURI().getPath() + (raw == null ? "" : "?" + URLDecoder.decode(raw, "UTF-8")));
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Retrofit as chileme.Assemblies builds it (without the cache), with results on the main looper. */
    Retrofit retrofit(StatusTokenRefreshInterceptor.RefreshTokenTask refreshTokenTask) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AppInfoInterceptor("1.0"))
                .addInterceptor(new StatusTokenRefreshInterceptor(refreshTokenTask))
                .addInterceptor(new OnlySuccessInterceptor())
                .build();
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url())
                .callFactory(client)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(new CatchCallableCallAdapterFactory(main::post))
                .build();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
