/*
 * Stand-in for the app's backend: a small HTTP server on a loopback port that does the work of every
 * endpoint the app's Retrofit interfaces call, with its state in memory (seeded by Seed at start).
 *
 * Start: BackendServer.start(port) (0 = a free port) from tests, or the main method:
 *   java ... com.ralnodor.stub.server.BackendServer [port]   (or -Dbackend.port=..., default 8089;
 *   -Dbackend.host=... changes the loopback address it binds to and writes into URLs).
 *
 * Envelope: {"status","msg","result"} with Content-Type exactly "application/json;charset=utf8".
 * status 0 = ok; -100 = token expired or unknown; -200 = token missing where a user is needed;
 * 400 bad parameter, 403 not allowed, 404 unknown id, 1001 wrong or expired captcha, 1002 refresh
 * token invalid. A Call<Void> answer has no "result". Paged results are {current,next,total_pages,items}
 * from page 1 with the request's limit (default 20). All are GET with query parameters unless noted;
 * "token" is optional where the caller only changes flags (liked, followed, collected).
 *
 * Accounts: /phone/getCaptcha?phone (the code is printed in the log; tests read it with captchaOf),
 *   /user/register?phone&code (creates the user on first login), POST form /account/thirdLogin
 *   (third_type=wx|qq|wb, third_id, avatar, nickname, unionid), /token/refresh?refresh_token (a new
 *   token and refresh token; the old pair stops working), /user/check?token (0 = profile complete),
 *   /user/checkToken?token (the user id).
 * Users: /user/info?token, /user/other?token&user_id, /user/update?token&avatar&nickname&signature&sex
 *   &birthday, /user/follow|unfollow?token&user_id, /ta/fansList?token&user_id[&page&limit],
 *   /ta/followList?token&user_id&page&limit.
 * Templates: /templategroup/list, /templategroup/nav, /templategroup/detail?token&id, /template/list, /template/detail?id,
 *   /template/captionText?id&timestamp, /template/packets?id, /favorite/addTemplate|subTemplate?token&id,
 *   /user/favoriteTemplates?token, /music/list. zipUrl of a template is /media/template/template_N.zip
 *   (folder template_N/ with config.json, sample.mp4, cover.jpg, music, paster and caption files);
 *   packets are /media/packet/music_N.zip and paster_N.zip (folder with config.json and files).
 * Works: /video/auth?token (STS-like credentials), /video/add?token&hash&template_id&shop_id&name&content
 *   &star (hash = a videoId from /vod/upload; returns the new id), /video/detail?token&id (counts a play),
 *   /video/delete?token&id (own only), /video/like|unlike?token&id, /video/addShare?token&id,
 *   /video/home, /video/home2 (the same list), /user/followVideos, /user/works?user_id, /user/likeWorks?user_id, /template/videos?template_id,
 *   /shop/videos?shop_id (each with token&page&limit), /user//worksMonth?token&date&direction&limit,
 *   /user/worksCount?token&date, /user//worksYear?token&date (counts per year).
 * Comments: /comment/list|tree?token&video_id&page&limit, /comment/subTree?token&comment_id&page&limit,
 *   /comment/add?token&video_id&parent_id&content, /comment/like|unlike?token&comment_id.
 * Shops: /shop/list?keyword&latitude&longitude&page&limit (distance in metres), /shop/history?token&page
 *   &limit (shops the user attached to a work or whose works list the user opened), /shop/detail?id.
 * Other: /banner/list, /version/between?start&end, /feedback/add?phone&content (tests read feedbacks()).
 * Avatar upload: /aliyun/ossSign?token&filename gives {url, parameter:{key,OSSAccessKeyId,policy,Signature}};
 *   the bucket is this server: POST multipart to / or /bucket (key, OSSAccessKeyId, policy, Signature,
 *   success_action_status, file) checks the signed policy, stores the file and answers 201 with XML;
 *   GET /bucket/{key} serves it back at the url the sign call returned.
 * Video upload (for the upload SDK stand-in): POST /vod/upload, multipart with a "video" file part
 *   and/or an "image" file part (or one "file" part, image or video by its content type); optional text
 *   parts "AccessKeyId" (from /video/auth: the upload then belongs to that user) and "videoId" (with an
 *   image only: it becomes that video's cover). Answers plain JSON {"videoId","url","imageUrl"}; errors
 *   answer 4xx with {"code","message"}. Uploaded and seeded media are served from /media/...
 */
package com.ralnodor.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    public static final int DEFAULT_PORT = 8089;

    /** A stored feedback, as tests read it. */
    public record Feedback(String phone, String content, long time) {
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;
    private final Map<String, Backend.Route> routes;

    private BackendServer(HttpServer server, Backend backend) {
        this.server = server;
        this.backend = backend;
        this.routes = backend.routes();
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Binds the loopback address (port 0 = a free one), seeds the state and starts serving. */
    public static BackendServer start(int port) throws IOException {
        String host = System.getProperty("backend.host", InetAddress.getLoopbackAddress().getHostAddress());
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        String urlHost = host.contains(":") ? "[" + host + "]" : host;
        Backend backend = new Backend("http://" + urlHost + ":" + server.getAddress().getPort());
        Seed.load(backend);
        BackendServer backendServer = new BackendServer(server, backend);
        server.start();
        Backend.log("listening on " + backend.baseUrl);
        return backendServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8089, the base URL the app should use. */
    public String getBaseUrl() {
        return backend.baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The code last sent to this phone number and not used yet, or null. */
    public String captchaOf(String phone) {
        synchronized (backend) {
            Backend.Captcha captcha = backend.captchas.get(Backend.normalizePhone(phone));
            return captcha == null ? null : captcha.code();
        }
    }

    public List<Feedback> feedbacks() {
        synchronized (backend) {
            List<Feedback> list = new ArrayList<>();
            for (Backend.Feedback feedback : backend.feedbacks) {
                list.add(new Feedback(feedback.phone(), feedback.content(), feedback.time()));
            }
            return list;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Map<String, String> params = decodeParameters(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            List<Media.Part> parts = List.of();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(decodeParameters(new String(body, StandardCharsets.UTF_8)));
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parts = Media.multipart(body, contentType);
            }
            Backend.Request request = new Backend.Request(method, path, params, parts);
            if ("GET".equals(method) && (path.startsWith("/media/") || path.startsWith("/bucket/")
                    || path.startsWith("/page/"))) {
                Media.Blob blob = backend.media.get(path);
                if (blob == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, blob.contentType(), blob.bytes());
                }
                return;
            }
            if ("POST".equals(method) && (path.equals("/") || path.equals("/bucket") || path.equals("/bucket/"))) {
                Object[] answer;
                synchronized (backend) {
                    answer = backend.bucketPost(request);
                }
                send(exchange, (Integer) answer[0], (String) answer[1], (byte[]) answer[2]);
                return;
            }
            if ("POST".equals(method) && path.equals("/vod/upload")) {
                Object[] answer;
                synchronized (backend) {
                    answer = backend.vodUpload(request);
                }
                send(exchange, (Integer) answer[0], "application/json",
                        answer[1].toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Backend.Route route = routes.get(path);
            if (route == null) {
                sendEnvelope(exchange, 404, Backend.STATUS_NOT_FOUND, "接口不存在 " + path, null);
                return;
            }
            Object result;
            try {
                synchronized (backend) {
                    result = route.handle(request);
                }
            } catch (Backend.Refusal refusal) {
                Backend.log(method + " " + path + " -> " + refusal.status + " " + refusal.getMessage());
                sendEnvelope(exchange, 200, refusal.status, refusal.getMessage(), null);
                return;
            }
            sendEnvelope(exchange, 200, 0, "ok", result == Backend.NO_RESULT ? null : Backend.element(result));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendEnvelope(exchange, 500, 500, "服务器异常", null);
        }
    }

    private static Map<String, String> decodeParameters(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(name, value);
        }
        return params;
    }

    private static void sendEnvelope(HttpExchange exchange, int httpStatus, int status, String message,
            JsonElement result) throws IOException {
        JsonObject envelope = Backend.json("status", status, "msg", message);
        if (result != null) {
            envelope.add("result", result);
        }
        send(exchange, httpStatus, "application/json;charset=utf8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int httpStatus, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(httpStatus, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        BackendServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
