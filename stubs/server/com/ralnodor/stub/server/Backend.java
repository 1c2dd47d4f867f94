package com.ralnodor.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * State and logic of the backend stand-in: users, captcha codes, tokens, templates, works, likes,
 * comments, follows, favourites, shops, banners, versions, feedback and uploads, all in memory.
 * Each endpoint is a method taking the parsed request and returning the envelope's result
 * ({@link #NO_RESULT} for Call&lt;Void&gt;) or throwing a {@link Refusal}. Callers hold the lock.
 */
final class Backend {

    /**
     * Envelope statuses a Refusal carries. The two negative ones separate a token that is unknown
     * or expired (-100) from no token at all (-200), as requireUser shows.
     */
    static final int STATUS_TOKEN_EXPIRED = -100;
    static final int STATUS_TOKEN_MISSING = -200;
    static final int STATUS_BAD_REQUEST = 400;
    static final int STATUS_FORBIDDEN = 403;
    static final int STATUS_NOT_FOUND = 404;
    static final int STATUS_CAPTCHA_WRONG = 1001;
    static final int STATUS_REFRESH_INVALID = 1002;

    /**
     * Lifetimes in milliseconds: access token 2 hours (7,200,000), refresh token 30 days, captcha
     * 5 minutes, upload credential 1 hour, bucket POST policy 10 minutes.
     */
    static final long ACCESS_TOKEN_MILLIS = 2 * 3600_000L;
    static final long REFRESH_TOKEN_MILLIS = 30 * 24 * 3600_000L;
    static final long CAPTCHA_MILLIS = 5 * 60_000L;
    static final long CREDENTIAL_MILLIS = 3600_000L;
    static final long POLICY_MILLIS = 10 * 60_000L;
    /** Replies carried inside each root comment of a tree page; the rest come from /comment/subTree. */
    static final int FIRST_BATCH_REPLIES = 2;
    /**
     * Page size page() uses when limit is missing or below 1.
     */
    static final int DEFAULT_LIMIT = 20;

    static final Object NO_RESULT = new Object();

    /**
     * Ends a request with one of the statuses above and a message. It is unchecked, so it passes
     * through the Route lambdas and helper methods without declarations.
     */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * Handler for one path; routes() fills these with method references and lambdas that work on
     * this Backend's state.
     */
    interface Route {
        Object handle(Request request);
    }

    /** Query and form parameters (already decoded) plus multipart parts of one request. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> params;
        final List<Media.Part> parts;

        Request(String method, String path, Map<String, String> params, List<Media.Part> parts) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.parts = parts;
        }

        /**
         * An empty value counts as missing, so every helper below sees null for both. The value
         * itself is returned untrimmed.
         */
        String text(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        String required(String name) {
            String value = text(name);
            if (value == null) {
                throw new Refusal(STATUS_BAD_REQUEST, "缺少参数 " + name);
            }
            return value;
        }

        /**
         * A missing value gives the 400 "missing" refusal here, while a value that is not a number
         * gives the 400 "bad parameter" refusal from optionalInt.
         */
        int requiredInt(String name) {
            Integer value = optionalInt(name);
            if (value == null) {
                throw new Refusal(STATUS_BAD_REQUEST, "缺少参数 " + name);
            }
            return value;
        }

        /**
         * Trims before parsing, so " 12 " gives 12. Anything Integer.valueOf rejects, such as
         * "1.5" or a number past the int range, becomes a 400 refusal instead of a
         * NumberFormatException.
         */
        Integer optionalInt(String name) {
            String value = text(name);
            if (value == null) {
                return null;
            }
            try {
                return Integer.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new Refusal(STATUS_BAD_REQUEST, "参数错误 " + name);
            }
        }

        Double optionalDouble(String name) {
            String value = text(name);
            if (value == null) {
                return null;
            }
            try {
                return Double.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new Refusal(STATUS_BAD_REQUEST, "参数错误 " + name);
            }
        }

        /**
         * The first part with the given name wins. Null when none matches, which the upload
         * handlers read as an absent field.
         */
        Media.Part part(String name) {
            for (Media.Part part : parts) {
                if (name.equals(part.name())) {
                    return part;
                }
            }
            return null;
        }
    }

    // ------------------------------------------------------------------ entities

    static final class User {
        /**
         * Phone is set only by phone login and thirdKey ("type:id") only by third-party login;
         * each login scans users for its field to find an existing account again.
         */
        int id;
        String phone;
        String thirdKey;
        String unionId;
        String nickname;
        String avatar;
        String signature = "";
        int sex;
        String birthday = "";
    }

    static final class Session {
        /**
         * One login. The same object is stored in sessions under token and in refreshSessions
         * under refreshToken, which lets refreshToken drop both entries. Times are epoch
         * milliseconds.
         */
        int userId;
        String token;
        String refreshToken;
        long expiresAt;
        long refreshExpiresAt;
    }

    /**
     * The code for one normalised phone number and its expiry in epoch milliseconds; a new request
     * for the same phone replaces it.
     */
    record Captcha(String code, long expiresAt) {
    }

    static final class Group {
        int id;
        String title;
        int sort;
    }

    static final class Template {
        /**
         * Groups and templates are listed ascending by sort. zipName names the folder and archive
         * under /media/template/ that the beans point at, and duration is copied into each work
         * made with the template.
         */
        int id;
        int groupId;
        String name;
        String subtitle;
        String zipName;
        int duration;
        int screenDirection;
        int hasLink;
        int display;
        int layoutType;
        int sort;
        int version;
        String filter;
        /** Caption key id to the texts offered for it, one chosen per day. */
        Map<String, List<String>> captionTexts = new LinkedHashMap<>();
        List<Integer> musicPackets = new ArrayList<>();
        List<Integer> pasterPackets = new ArrayList<>();
    }

    static final class Packet {
        /**
         * A music or paster archive. The music flag decides whether /music/list shows it; a
         * template names its packets by id in musicPackets and pasterPackets.
         */
        int id;
        boolean music;
        String name;
        String zipName;
    }

    static final class Shop {
        /**
         * Latitude and longitude are in degrees and feed distance(); location is only echoed by
         * shopDetail.
         */
        int id;
        String name;
        String address;
        String location;
        double latitude;
        double longitude;
    }

    /** A file the video-upload stand-in sent: a video (with its cover, once known) or a lone image. */
    static final class VodAsset {
        /**
         * id is "v" or "i", a running number and 8 hex digits. ownerId stays null when the upload
         * came without credentials. used turns true once a work is made from the asset, after
         * which addWork refuses it.
         */
        String id;
        boolean video;
        String path;
        String coverPath;
        Integer ownerId;
        boolean used;
    }

    static final class Credential {
        /**
         * Stored in credentials under accessKeyId. vodUpload takes the owner of an upload from
         * userId for as long as expiresAt (epoch milliseconds) lies in the future.
         */
        int userId;
        String accessKeyId;
        String secret;
        String securityToken;
        long expiresAt;
    }

    static final class Work {
        /**
         * createTime is in epoch seconds, while comments use milliseconds. hash is the id of the
         * VodAsset the work was made from. likers holds user ids and is kept in step with
         * likedWorks.
         */
        int id;
        int userId;
        String hash;
        String name;
        String content;
        Integer star;
        Integer templateId;
        Integer shopId;
        long createTime;
        double duration;
        int playNumber;
        int shareNumber;
        String videoPath;
        String coverPath;
        Set<Integer> likers = new LinkedHashSet<>();
    }

    static final class Comment {
        /**
         * parentId is 0 for a root comment. rootId is 0 for a root and otherwise the id of the
         * root at the top of the reply chain, so every reply at any depth hangs under one root.
         * createTime is in epoch milliseconds.
         */
        int id;
        int videoId;
        int userId;
        int parentId;
        int rootId;
        String content;
        long createTime;
        Set<Integer> likers = new LinkedHashSet<>();
    }

    record Banner(String url, String coverPath, String gifPath) {
    }

    /**
     * no is a dot-separated version number, ordered by compareVersions.
     */
    record Version(int id, String no, String content, String url) {
    }

    record Feedback(String phone, String content, long time) {
    }

    // ------------------------------------------------------------------ state

    final Media media = new Media();
    /**
     * Prefix that url() puts before relative media paths.
     */
    final String baseUrl;
    /**
     * Zone used to group works by day, month and year and to format comment times.
     */
    final ZoneId zone = ZoneId.systemDefault();
    /**
     * Source of tokens, captcha codes, ids and the bucket keys.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * The bucket's key id and secret are made fresh for each Backend, so a signature from ossSign
     * passes bucketPost only on the same instance.
     */
    private final String ossAccessKeyId;
    private final String ossSecret;

    /**
     * Users by id in creation order; both login handlers scan these values.
     */
    final Map<Integer, User> users = new LinkedHashMap<>();
    /**
     * Access token to session. refreshSessions maps each refresh token to the same Session object.
     */
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Session> refreshSessions = new HashMap<>();
    /**
     * Normalised phone number to its latest captcha.
     */
    final Map<String, Captcha> captchas = new HashMap<>();
    /** follower id to (followed id to time), in follow order. */
    final Map<Integer, LinkedHashMap<Integer, Long>> following = new HashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Template> templates = new LinkedHashMap<>();
    final Map<Integer, Packet> packets = new LinkedHashMap<>();
    /** user id to favourite template ids, oldest first. */
    final Map<Integer, LinkedHashSet<Integer>> favourites = new HashMap<>();
    final Map<Integer, Shop> shops = new LinkedHashMap<>();
    /** user id to shop ids the user attached to a work or opened, oldest first. */
    final Map<Integer, LinkedHashSet<Integer>> shopHistory = new HashMap<>();
    /**
     * Asset id to asset; this id is the "hash" that addWork asks for.
     */
    final Map<String, VodAsset> vodAssets = new HashMap<>();
    final Map<String, Credential> credentials = new HashMap<>();
    final Map<Integer, Work> works = new LinkedHashMap<>();
    /** user id to liked work ids, oldest like first. */
    final Map<Integer, LinkedHashSet<Integer>> likedWorks = new HashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Banner> banners = new ArrayList<>();
    final List<Version> versions = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();

    /**
     * Next ids to hand out. Each starts at 1 and only grows, so a deleted work leaves a gap that
     * is not reused.
     */
    int nextUserId = 1;
    int nextWorkId = 1;
    int nextCommentId = 1;
    int nextAssetId = 1;

    /**
     * The bucket key id is "LTAI" followed by 16 hex digits and the secret is 32 hex digits, both
     * random for each instance.
     */
    Backend(String baseUrl) {
        this.baseUrl = baseUrl;
        this.ossAccessKeyId = "LTAI" + randomHex(8);
        this.ossSecret = randomHex(16);
    }

    long now() {
        return System.currentTimeMillis();
    }

    /**
     * Null stays null and anything starting with "http", such as an avatar link from third-party
     * login, is kept as given; any other path gets baseUrl in front, so "/media/a.png" becomes
     * baseUrl followed by "/media/a.png".
     */
    String url(String path) {
        return path == null ? null : path.startsWith("http") ? path : baseUrl + path;
    }

    /**
     * Two lowercase hex digits per byte, so randomHex(16) gives 32 characters. %02x keeps the
     * leading zero, turning byte 0x0a into "0a", and prints a negative byte as its unsigned value.
     */
    String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    static void log(String message) {
        System.out.println("[backend] " + message);
    }

    // ------------------------------------------------------------------ routes

    Map<String, Route> routes() {
        // Each call builds a fresh map whose handlers work on this Backend's state. /video/home
        // and /video/home2 serve the same newest-first page of all works.
        Map<String, Route> routes = new LinkedHashMap<>();
        // accounts
        routes.put("/phone/getCaptcha", this::fetchCaptcha);
        routes.put("/user/register", this::loginByPhone);
        routes.put("/account/thirdLogin", this::loginByThird);
        routes.put("/token/refresh", this::refreshToken);
        routes.put("/user/check", this::checkUser);
        routes.put("/user/checkToken", this::checkToken);
        // users
        routes.put("/user/info", r -> {
            User caller = requireUser(r);
            return userInfo(caller, caller);
        });
        routes.put("/user/other", this::userOther);
        routes.put("/user/update", this::updateUser);
        // Paired paths share one handler and a boolean picks the action: true follows and false
        // unfollows; below, true lists fans and false lists followed users.
        routes.put("/user/follow", r -> follow(r, true));
        routes.put("/user/unfollow", r -> follow(r, false));
        routes.put("/ta/fansList", r -> relationList(r, true));
        routes.put("/ta/followList", r -> relationList(r, false));
        // templates
        routes.put("/templategroup/list", this::templateGroupList);
        routes.put("/templategroup/nav", r -> templateTabs());
        routes.put("/templategroup/detail", this::templateGroupDetail);
        // Template detail passes no caller, so its "collected" flag is false whatever the token.
        routes.put("/template/detail", r -> templateBean(template(r.requiredInt("id")), null));
        // All templates ascending by sort, also rendered without a caller.
        routes.put("/template/list", r -> array(templates.values().stream()
                .sorted(Comparator.comparingInt(t -> t.sort)).collect(Collectors.toList()), t -> templateBean(t, null)));
        routes.put("/template/captionText", this::captionTexts);
        routes.put("/template/packets", this::templatePackets);
        routes.put("/favorite/addTemplate", r -> favourite(r, true));
        routes.put("/favorite/subTemplate", r -> favourite(r, false));
        routes.put("/user/favoriteTemplates", this::favouriteTemplates);
        routes.put("/music/list", r -> musicList());
        // works
        routes.put("/video/auth", this::videoAccess);
        routes.put("/video/add", this::addWork);
        routes.put("/video/detail", this::workDetail);
        routes.put("/video/delete", this::deleteWork);
        routes.put("/video/like", r -> likeWork(r, true));
        routes.put("/video/unlike", r -> likeWork(r, false));
        routes.put("/video/addShare", this::shareWork);
        routes.put("/video/home", r -> workPage(r, newestFirst(works.values())));
        routes.put("/video/home2", r -> workPage(r, newestFirst(works.values())));
        routes.put("/user/followVideos", this::followWorks);
        routes.put("/user/works", this::userWorks);
        routes.put("/user/likeWorks", this::userLikedWorks);
        routes.put("/template/videos", this::templateWorks);
        routes.put("/shop/videos", this::shopWorks);
        routes.put("/user/worksMonth", this::worksByMonth);
        routes.put("/user/worksCount", this::worksCount);
        routes.put("/user/worksYear", this::worksByYear);
        // comments
        routes.put("/comment/list", this::commentList);
        routes.put("/comment/tree", this::commentTree);
        routes.put("/comment/subTree", this::commentSubTree);
        routes.put("/comment/add", this::addComment);
        routes.put("/comment/like", r -> likeComment(r, true));
        routes.put("/comment/unlike", r -> likeComment(r, false));
        // shops
        routes.put("/shop/list", this::shopList);
        routes.put("/shop/history", this::shopHistoryList);
        routes.put("/shop/detail", this::shopDetail);
        // other
        routes.put("/banner/list", r -> bannerList());
        routes.put("/version/between", this::versionsBetween);
        routes.put("/feedback/add", this::addFeedback);
        routes.put("/aliyun/ossSign", this::ossSign);
        return routes;
    }

    // ------------------------------------------------------------------ json helpers

    static JsonObject json(Object... keyValues) {
        // Takes alternating keys and values: json("id", 3, "name", null) gives an object with the
        // number 3 under id and a JSON null under name. Each key must be a String and the count
        // even, or the cast or the index fails.
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            object.add((String) keyValues[i], element(keyValues[i + 1]));
        }
        return object;
    }

    /**
     * Maps Java values to Gson: null to JsonNull, elements as they are, numbers and booleans to
     * primitives of that type, and anything else to its toString() text, so an Integer id stays
     * numeric while a YearMonth becomes text.
     */
    static JsonElement element(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement e) return e;
        if (value instanceof Number n) return new JsonPrimitive(n);
        if (value instanceof Boolean b) return new JsonPrimitive(b);
        return new JsonPrimitive(value.toString());
    }

    /**
     * Renders the items in iteration order, so the array keeps the order of the given collection.
     */
    static <T> JsonArray array(Iterable<T> items, Function<T, JsonElement> render) {
        JsonArray array = new JsonArray();
        for (T item : items) {
            array.add(render.apply(item));
        }
        return array;
    }

    /** {current,next,total_pages,items} for the page and limit of the request, pages from 1. */
    static <T> JsonObject page(Request request, List<T> all, Function<T, JsonElement> render) {
        Integer pageParam = request.optionalInt("page");
        Integer limitParam = request.optionalInt("limit");
        // A missing, zero or negative page or limit falls back to 1 or DEFAULT_LIMIT.
        int page = pageParam == null || pageParam < 1 ? 1 : pageParam;
        int limit = limitParam == null || limitParam < 1 ? DEFAULT_LIMIT : limitParam;
        // Example with 45 items and limit 20: totalPages is (45 + 19) / 20 = 3, page 3 gives items
        // 40 to 44, and page 5 gives from = min(45, 80) = 45 and an empty list. With no items
        // totalPages is 0.
        int totalPages = (all.size() + limit - 1) / limit;
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        // next equals current on the last page and beyond, so a page number past the end repeats
        // itself as next.
        return json("current", page,
                "next", page < totalPages ? page + 1 : page,
                "total_pages", totalPages,
                "items", array(all.subList(from, to), render));
    }

    // ------------------------------------------------------------------ tokens and users

    User requireUser(Request request) {
        // No token gives -200; a token that is unknown or past its expiry gives -100 from
        // userOfToken.
        String token = request.text("token");
        if (token == null) {
            throw new Refusal(STATUS_TOKEN_MISSING, "请登录后操作");
        }
        return userOfToken(token);
    }

    /** Null without a token; a token that is given must be valid. */
    User optionalUser(Request request) {
        String token = request.text("token");
        return token == null ? null : userOfToken(token);
    }

    private User userOfToken(String token) {
        Session session = sessions.get(token);
        // Expired sessions stay in the map and are only refused. An expiresAt equal to now already
        // counts as expired.
        if (session == null || session.expiresAt <= now()) {
            throw new Refusal(STATUS_TOKEN_EXPIRED, "token已失效");
        }
        return users.get(session.userId);
    }

    User user(int id) {
        User user = users.get(id);
        if (user == null) {
            throw new Refusal(STATUS_NOT_FOUND, "用户不存在");
        }
        return user;
    }

    /**
     * Stores a 64x64 PNG, made by Media.image from avatarColor, under /media/avatar/<id>.png and
     * points the new user's avatar at it.
     */
    User addUser(String nickname, int avatarColor) {
        User user = new User();
        user.id = nextUserId++;
        user.nickname = nickname;
        user.avatar = "/media/avatar/" + user.id + ".png";
        media.put(user.avatar, Media.image("png", 64, 64, avatarColor));
        users.put(user.id, user);
        return user;
    }

    /**
     * Every login adds another session, and the user's earlier sessions keep working until they
     * expire. The user id goes out as a string, the two tokens as 32 hex digits each.
     */
    JsonObject issueSession(User user) {
        Session session = new Session();
        session.userId = user.id;
        session.token = randomHex(16);
        session.refreshToken = randomHex(16);
        session.expiresAt = now() + ACCESS_TOKEN_MILLIS;
        session.refreshExpiresAt = now() + REFRESH_TOKEN_MILLIS;
        sessions.put(session.token, session);
        refreshSessions.put(session.refreshToken, session);
        return json("user_id", String.valueOf(user.id), "token", session.token,
                "refresh_token", session.refreshToken);
    }

    /**
     * Strips every non-digit, then demands 11 digits starting with 1; a number written with a
     * country prefix therefore has too many digits and is refused. The stripped form is what keys
     * captchas and matches users.
     */
    static String normalizePhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        if (!digits.matches("1\\d{10}")) {
            throw new Refusal(STATUS_BAD_REQUEST, "手机号格式错误");
        }
        return digits;
    }

    private Object fetchCaptcha(Request request) {
        String phone = normalizePhone(request.required("phone"));
        // Six digits padded with zeros, so 4217 becomes "004217". A second request for the same
        // phone overwrites the first code.
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchas.put(phone, new Captcha(code, now() + CAPTCHA_MILLIS));
        // The code is only written to the server log; nothing is sent to the phone.
        log("captcha for " + phone + ": " + code);
        return NO_RESULT;
    }

    private Object loginByPhone(Request request) {
        String phone = normalizePhone(request.required("phone"));
        String code = request.required("code");
        Captcha captcha = captchas.get(phone);
        // A wrong code leaves the stored captcha in place, so the user can try again until it
        // expires. The sent code is trimmed before comparing, the stored one is not.
        if (captcha == null || !captcha.code().equals(code.trim())) {
            throw new Refusal(STATUS_CAPTCHA_WRONG, "验证码错误");
        }
        if (captcha.expiresAt() <= now()) {
            throw new Refusal(STATUS_CAPTCHA_WRONG, "验证码已过期");
        }
        // A correct code works once: after this removal a second login with it is refused as
        // wrong.
        captchas.remove(phone);
        User user = null;
        // Scans every user and keeps the last one whose phone matches.
        for (User candidate : users.values()) {
            if (phone.equals(candidate.phone)) {
                user = candidate;
            }
        }
        if (user == null) {
            // A new phone user is named with the last four digits of the number, from index 7 of
            // the 11.
            user = addUser("用户" + phone.substring(7), 0x5B8DEF);
            user.phone = phone;
            log("new user " + user.id + " for " + phone);
        }
        return issueSession(user);
    }

    private Object loginByThird(Request request) {
        String type = request.required("third_type");
        if (!Set.of("wx", "qq", "wb").contains(type)) {
            throw new Refusal(STATUS_BAD_REQUEST, "不支持的登录方式");
        }
        // The key joins provider and third-party id, so one id under wx and under qq leads to two
        // different users.
        String key = type + ":" + request.required("third_id");
        User user = null;
        for (User candidate : users.values()) {
            if (key.equals(candidate.thirdKey)) {
                user = candidate;
            }
        }
        if (user == null) {
            String nickname = request.text("nickname");
            // Nickname and avatar are taken only when the account is created; later logins keep
            // what the account has. A given avatar is stored as sent, and url() leaves it alone
            // when it starts with http.
            user = addUser(nickname == null ? type + "用户" : nickname, 0x7AC36A);
            user.thirdKey = key;
            if (request.text("avatar") != null) {
                user.avatar = request.text("avatar");
            }
        }
        // unionid replaces the stored one on each login that sends it and is otherwise kept.
        user.unionId = request.text("unionid") != null ? request.text("unionid") : user.unionId;
        return issueSession(user);
    }

    private Object refreshToken(Request request) {
        Session old = refreshSessions.get(request.required("refresh_token"));
        if (old == null || old.refreshExpiresAt <= now()) {
            throw new Refusal(STATUS_REFRESH_INVALID, "refresh_token无效，请重新登录");
        }
        // Rotation: the old access token and the old refresh token both stop working, even if the
        // access token had time left, and a new pair is issued for the same user.
        sessions.remove(old.token);
        refreshSessions.remove(old.refreshToken);
        return issueSession(users.get(old.userId));
    }

    /** 0 when the profile is complete; else bit 1 = no nickname, bit 2 = no avatar. */
    private Object checkUser(Request request) {
        User user = requireUser(request);
        // A user with a nickname but an empty avatar gets 2, with neither 3.
        int code = 0;
        if (user.nickname == null || user.nickname.isEmpty()) code |= 1;
        if (user.avatar == null || user.avatar.isEmpty()) code |= 2;
        return code;
    }

    /**
     * The user id as a string; an absent or failing token gives the same refusals as every other
     * endpoint that needs a login.
     */
    private Object checkToken(Request request) {
        return String.valueOf(requireUser(request).id);
    }

    boolean follows(int follower, int followed) {
        Map<Integer, Long> map = following.get(follower);
        return map != null && map.containsKey(followed);
    }

    void addFollow(int follower, int followed) {
        // putIfAbsent keeps the first follow time, so following twice moves the user neither in
        // the follow list nor in the fan order.
        following.computeIfAbsent(follower, k -> new LinkedHashMap<>()).putIfAbsent(followed, now());
    }

    /**
     * Scans every follower's map for userId, then sorts by follow time, newest first. Followers
     * with equal times keep their scan order, which comes from the HashMap.
     */
    List<User> fansOf(int userId) {
        List<Map.Entry<Integer, Long>> fans = new ArrayList<>();
        for (Map.Entry<Integer, LinkedHashMap<Integer, Long>> entry : following.entrySet()) {
            Long time = entry.getValue().get(userId);
            if (time != null) {
                fans.add(Map.entry(entry.getKey(), time));
            }
        }
        fans.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        return fans.stream().map(e -> users.get(e.getKey())).collect(Collectors.toList());
    }

    /**
     * Reverses the insertion-ordered keys so the latest follow comes first; unfollowing and
     * following again re-inserts the user at the end, which this reversal shows first.
     */
    List<User> followsOf(int userId) {
        List<Integer> ids = new ArrayList<>(following.getOrDefault(userId, new LinkedHashMap<>()).keySet());
        Collections.reverse(ids);
        return ids.stream().map(users::get).collect(Collectors.toList());
    }

    /**
     * Every work of the user, newest first by createTime and then id.
     */
    private List<Work> worksOf(int userId) {
        return newestFirst(works.values().stream().filter(w -> w.userId == userId).collect(Collectors.toList()));
    }

    JsonObject userInfo(User user, User caller) {
        // good_number adds up the likes on all of the user's works, counted on each call;
        // like_count is how many works the user has liked.
        int goodNumber = 0;
        for (Work work : works.values()) {
            if (work.userId == user.id) goodNumber += work.likers.size();
        }
        return json("id", user.id, "nickname", user.nickname, "avatar", url(user.avatar),
                "signature", user.signature, "sex", user.sex, "birthday", user.birthday,
                "fans_number", fansOf(user.id).size(),
                "follow_number", following.getOrDefault(user.id, new LinkedHashMap<>()).size(),
                "good_number", goodNumber,
                "like_count", likedWorks.getOrDefault(user.id, new LinkedHashSet<>()).size(),
                "work_count", worksOf(user.id).size(),
                "follow", caller != null && follows(caller.id, user.id));
    }

    /**
     * each_followed holds only when both users follow each other. Without a caller both flags are
     * false, and the short circuit keeps caller.id from being read.
     */
    private JsonObject userSimple(User user, User caller) {
        boolean followed = caller != null && follows(caller.id, user.id);
        return json("id", user.id, "nickname", user.nickname, "avatar", url(user.avatar),
                "followed", followed,
                "each_followed", followed && follows(user.id, caller.id));
    }

    private Object userOther(Request request) {
        User caller = optionalUser(request);
        return userInfo(user(request.requiredInt("user_id")), caller);
    }

    private Object updateUser(Request request) {
        User user = requireUser(request);
        String nickname = request.text("nickname");
        // text() already turns an empty nickname into no change, so only blank ones such as "  "
        // are refused here; the stored nickname is trimmed.
        if (nickname != null && nickname.trim().isEmpty()) {
            throw new Refusal(STATUS_BAD_REQUEST, "昵称不能为空");
        }
        Integer sex = request.optionalInt("sex");
        // sex must be 0, 1 or 2.
        if (sex != null && (sex < 0 || sex > 2)) {
            throw new Refusal(STATUS_BAD_REQUEST, "性别参数错误");
        }
        String birthday = request.text("birthday");
        if (birthday != null) {
            try {
                // The y-M-d pattern also accepts one-digit months and days, but the text is stored
                // as sent, not reformatted.
                LocalDate.parse(birthday, java.time.format.DateTimeFormatter.ofPattern("y-M-d"));
            } catch (DateTimeParseException e) {
                throw new Refusal(STATUS_BAD_REQUEST, "生日格式错误");
            }
        }
        // All checks run before any field changes, so a refused request leaves the user as it was.
        if (request.text("avatar") != null) user.avatar = request.text("avatar");
        if (nickname != null) user.nickname = nickname.trim();
        // signature is read from params directly, so an empty value clears it, where text() would
        // have turned it into no change.
        if (request.params.containsKey("signature")) user.signature = request.params.get("signature");
        if (sex != null) user.sex = sex;
        if (birthday != null) user.birthday = birthday;
        return NO_RESULT;
    }

    private Object follow(Request request, boolean add) {
        User caller = requireUser(request);
        User target = user(request.requiredInt("user_id"));
        if (target.id == caller.id) {
            throw new Refusal(STATUS_BAD_REQUEST, "不能关注自己");
        }
        if (add) {
            addFollow(caller.id, target.id);
        } else if (following.containsKey(caller.id)) {
            following.get(caller.id).remove(target.id);
        }
        return NO_RESULT;
    }

    private Object relationList(Request request, boolean fans) {
        User caller = optionalUser(request);
        User user = user(request.requiredInt("user_id"));
        // fans chooses fansOf (newest follower first) over followsOf (latest followed first); both
        // pages render users relative to the caller.
        List<User> list = fans ? fansOf(user.id) : followsOf(user.id);
        return page(request, list, u -> userSimple(u, caller));
    }

    // ------------------------------------------------------------------ templates

    Template template(int id) {
        Template template = templates.get(id);
        if (template == null) {
            throw new Refusal(STATUS_NOT_FOUND, "模板不存在");
        }
        return template;
    }

    static String templateZipPath(Template template) {
        return "/media/template/" + template.zipName + ".zip";
    }

    JsonObject templateBean(Template template, User caller) {
        String dir = "/media/template/" + template.zipName + "/";
        // shootCount is the number of works that name this template right now, found by scanning
        // all works on each call.
        long shootCount = works.values().stream().filter(w -> Objects.equals(w.templateId, template.id)).count();
        // Cover, sample and GIF sit in the folder named by zipName as cover.jpg, sample.mp4 and
        // cover.gif, with the archive beside it as zipName.zip.
        return json("id", template.id, "templateName", template.name, "subtitle", template.subtitle,
                "zipName", template.zipName,
                "templateCoverName", url(dir + "cover.jpg"),
                "templateSampleVideoName", url(dir + "sample.mp4"),
                "gifCoverName", url(dir + "cover.gif"),
                "duration", template.duration, "hasLink", template.hasLink,
                "screenDirection", template.screenDirection,
                "zipUrl", url(templateZipPath(template)),
                "sort", template.sort, "display", template.display, "shootCount", shootCount,
                "filter", template.filter, "layout_type", template.layoutType,
                "group_id", String.valueOf(template.groupId),
                "collected", caller != null
                        && favourites.getOrDefault(caller.id, new LinkedHashSet<>()).contains(template.id),
                "version", template.version);
    }

    private List<Template> templatesOf(int groupId) {
        return templates.values().stream().filter(t -> t.groupId == groupId)
                .sorted(Comparator.comparingInt(t -> t.sort)).collect(Collectors.toList());
    }

    private List<Group> sortedGroups() {
        return groups.values().stream().sorted(Comparator.comparingInt(g -> g.sort)).collect(Collectors.toList());
    }

    private Object templateTabs() {
        return array(sortedGroups(), g -> json("id", g.id, "title", g.title));
    }

    /**
     * Groups ascending by sort, each with its templates ascending by sort; a group without
     * templates comes with an empty array.
     */
    private Object templateGroupList(Request request) {
        User caller = optionalUser(request);
        return array(sortedGroups(), g -> json("id", g.id, "title", g.title,
                "templates", array(templatesOf(g.id), t -> templateBean(t, caller))));
    }

    private Object templateGroupDetail(Request request) {
        User caller = optionalUser(request);
        Group group = groups.get(request.requiredInt("id"));
        if (group == null) {
            throw new Refusal(STATUS_NOT_FOUND, "模板分组不存在");
        }
        return array(templatesOf(group.id), t -> templateBean(t, caller));
    }

    /** One text per caption key of the template, rotating with the day of the given timestamp. */
    private Object captionTexts(Request request) {
        Template template = template(request.requiredInt("id"));
        Integer timestamp = request.optionalInt("timestamp");
        // timestamp is in epoch seconds and day counts whole days since the epoch, so texts change
        // at midnight UTC rather than in zone. Example: day 100 with 3 texts gives 100 % 3 = 1,
        // the second text.
        long day = (timestamp == null ? now() / 1000 : timestamp) / 86400;
        JsonArray result = new JsonArray();
        template.captionTexts.forEach((key, texts) ->
                result.add(json("id", key, "text", texts.get((int) (day % texts.size())))));
        return result;
    }

    JsonObject packetBean(Packet packet) {
        return json("id", packet.id, "name", packet.name,
                "cover", url("/media/packet/" + packet.zipName + "/cover.png"),
                "zipUrl", url("/media/packet/" + packet.zipName + ".zip"));
    }

    private Object templatePackets(Request request) {
        Template template = template(request.requiredInt("id"));
        // Packet ids are looked up in packets, and each list keeps the template's own order.
        return json("musics", array(template.musicPackets, id -> packetBean(packets.get(id))),
                "pasters", array(template.pasterPackets, id -> packetBean(packets.get(id))));
    }

    /**
     * Same files as packetBean, but the archive is under "url" instead of "zipUrl", and only music
     * packets are listed, in insertion order.
     */
    private Object musicList() {
        return array(packets.values().stream().filter(p -> p.music).collect(Collectors.toList()),
                p -> json("id", p.id, "name", p.name,
                        "cover", url("/media/packet/" + p.zipName + "/cover.png"),
                        "url", url("/media/packet/" + p.zipName + ".zip")));
    }

    private Object favourite(Request request, boolean add) {
        User caller = requireUser(request);
        Template template = template(request.requiredInt("id"));
        // Adding twice keeps one entry at its first place; removing a template that is not there
        // does nothing. The set is created even on removal.
        LinkedHashSet<Integer> set = favourites.computeIfAbsent(caller.id, k -> new LinkedHashSet<>());
        if (add) {
            set.add(template.id);
        } else {
            set.remove(template.id);
        }
        return NO_RESULT;
    }

    private Object favouriteTemplates(Request request) {
        User caller = requireUser(request);
        List<Integer> ids = new ArrayList<>(favourites.getOrDefault(caller.id, new LinkedHashSet<>()));
        // Reversed so the latest favourite comes first; the caller is passed on, so "collected" is
        // true for every item.
        Collections.reverse(ids);
        return array(ids, id -> templateBean(templates.get(id), caller));
    }

    // ------------------------------------------------------------------ works

    static List<Work> newestFirst(java.util.Collection<Work> list) {
        List<Work> sorted = new ArrayList<>(list);
        // Sorts by createTime and then id, the whole order reversed, so two works from the same
        // second show the higher id first. The input is copied, not sorted in place.
        sorted.sort(Comparator.comparingLong((Work w) -> w.createTime).thenComparingInt(w -> w.id).reversed());
        return sorted;
    }

    Work work(int id) {
        Work work = works.get(id);
        if (work == null) {
            throw new Refusal(STATUS_NOT_FOUND, "作品不存在");
        }
        return work;
    }

    /**
     * Ties in createTime fall back to id, which follows creation order.
     */
    private static final Comparator<Comment> OLDEST_FIRST =
            Comparator.comparingLong((Comment c) -> c.createTime).thenComparingInt(c -> c.id);

    /** Root comments of a work, oldest first. */
    private List<Comment> rootComments(int videoId) {
        return comments.values().stream().filter(c -> c.videoId == videoId && c.parentId == 0)
                .sorted(OLDEST_FIRST).collect(Collectors.toList());
    }

    JsonObject workItem(Work work, User caller) {
        User author = users.get(work.userId);
        Template template = work.templateId == null ? null : templates.get(work.templateId);
        Shop shop = work.shopId == null ? null : shops.get(work.shopId);
        // Roots are reversed so the preview holds the two newest root comments; comment_number
        // counts replies too.
        List<Comment> roots = rootComments(work.id);
        Collections.reverse(roots);
        long commentNumber = comments.values().stream().filter(c -> c.videoId == work.id).count();
        // snapshot and video_cover both point at the cover. template and shop become JSON null
        // when the work has no id for them or the id is missing from its map.
        return json("id", work.id, "name", work.name, "content", work.content,
                "video_url", url(work.videoPath), "video_cover", url(work.coverPath),
                "snapshot", url(work.coverPath), "duration", work.duration,
                "create_time", work.createTime, "play_number", work.playNumber,
                "good_number", work.likers.size(), "share_number", work.shareNumber,
                "comment_number", commentNumber,
                "liked", caller != null && work.likers.contains(caller.id),
                "star", work.star, "template_id", work.templateId,
                "template", template == null ? null : json("id", template.id, "templateName", template.name,
                        "screenDirection", template.screenDirection),
                "shop_id", work.shopId,
                "shop", shop == null ? null : json("id", shop.id, "name", shop.name, "address", shop.address,
                        "latitude", shop.latitude, "longitude", shop.longitude),
                "user_id", work.userId,
                "user", json("id", author.id, "nickname", author.nickname, "avatar", url(author.avatar),
                        "signature", author.signature, "fans_number", fansOf(author.id).size(),
                        "follow_number", following.getOrDefault(author.id, new LinkedHashMap<>()).size()),
                "comments", array(roots.subList(0, Math.min(2, roots.size())), c -> {
                    User writer = users.get(c.userId);
                    return json("id", c.id, "user_id", c.userId, "nickname", writer.nickname,
                            "avatar", url(writer.avatar), "content", c.content);
                }));
    }

    /**
     * One page of the given list, in its order, rendered for the token's user if there is one.
     */
    private JsonObject workPage(Request request, List<Work> list) {
        User caller = optionalUser(request);
        return page(request, list, w -> workItem(w, caller));
    }

    /** STS-like credentials for the video upload; the upload endpoint accepts them while live. */
    private Object videoAccess(Request request) {
        User caller = requireUser(request);
        Credential credential = new Credential();
        credential.userId = caller.id;
        // AccessKeyId is "STS." and 20 hex digits; it keys credentials, where vodUpload looks it
        // up. Expiration is the ISO-8601 UTC instant an hour from now.
        credential.accessKeyId = "STS." + randomHex(10);
        credential.secret = randomHex(16);
        credential.securityToken = randomHex(32);
        credential.expiresAt = now() + CREDENTIAL_MILLIS;
        credentials.put(credential.accessKeyId, credential);
        // Only the Credentials block matters to vodUpload; RequestId and AssumedRoleUser are made
        // up on each call and checked nowhere in this class.
        return json("RequestId", randomHex(8),
                "AssumedRoleUser", json("AssumedRoleId", "role-" + caller.id,
                        "Arn", "acs:ram::vod:role/uploader/" + caller.id),
                "Credentials", json("AccessKeyId", credential.accessKeyId,
                        "AccessKeySecret", credential.secret,
                        "SecurityToken", credential.securityToken,
                        "Expiration", Instant.ofEpochMilli(credential.expiresAt).toString()));
    }

    /**
     * createTimeSeconds is epoch seconds. templateId and shopId must already exist in their maps,
     * as addWork checks before calling.
     */
    Work createWork(User user, VodAsset asset, Integer templateId, Integer shopId, String name, String content,
            Integer star, long createTimeSeconds) {
        Work work = new Work();
        work.id = nextWorkId++;
        work.userId = user.id;
        work.hash = asset.id;
        work.name = name;
        work.content = content;
        work.star = star;
        work.templateId = templateId;
        work.shopId = shopId;
        work.createTime = createTimeSeconds;
        // duration comes from the template, 0 without one, not from the uploaded file.
        work.duration = templateId == null ? 0 : templates.get(templateId).duration;
        work.videoPath = asset.path;
        // A video uploaded without an image gets a generated 90x160 JPEG cover whose colour
        // depends on the work id, and the asset keeps that path.
        if (asset.coverPath == null) {
            asset.coverPath = "/media/cover/work-" + work.id + ".jpg";
            media.put(asset.coverPath, Media.image("jpg", 90, 160, 0x334455 + work.id * 0x101010));
        }
        work.coverPath = asset.coverPath;
        // Marks the asset used, so addWork refuses to publish it a second time.
        asset.used = true;
        works.put(work.id, work);
        // Attaching a shop also moves it to the front of the author's shop history.
        if (shopId != null) {
            touchShopHistory(user.id, shopId);
        }
        return work;
    }

    private Object addWork(Request request) {
        User caller = requireUser(request);
        VodAsset asset = vodAssets.get(request.required("hash"));
        // The hash must name a video asset; a lone image asset from a cover-only upload is refused
        // as not uploaded.
        if (asset == null || !asset.video) {
            throw new Refusal(STATUS_NOT_FOUND, "视频未上传");
        }
        if (asset.used) {
            throw new Refusal(STATUS_BAD_REQUEST, "视频已发布");
        }
        // An asset uploaded without credentials has no owner and any user may publish it. ownerId
        // is an Integer compared with an int, so it is unboxed rather than compared by reference.
        if (asset.ownerId != null && asset.ownerId != caller.id) {
            throw new Refusal(STATUS_FORBIDDEN, "视频不属于当前用户");
        }
        Integer templateId = request.optionalInt("template_id");
        if (templateId != null) {
            // Called only for the refusal: an unknown template or shop ends the request before
            // anything is stored.
            template(templateId);
        }
        Integer shopId = request.optionalInt("shop_id");
        if (shopId != null) {
            shop(shopId);
        }
        // The work gets the current time in seconds, and the reply is the new work id as a number.
        Work work = createWork(caller, asset, templateId, shopId, request.text("name"),
                request.text("content"), request.optionalInt("star"), now() / 1000);
        log("work " + work.id + " added by user " + caller.id);
        return work.id;
    }

    private Object workDetail(Request request) {
        User caller = optionalUser(request);
        Work work = work(request.requiredInt("id"));
        // Each detail request counts one play before the item is built, so the reply already shows
        // the new count.
        work.playNumber++;
        return workItem(work, caller);
    }

    private Object deleteWork(Request request) {
        User caller = requireUser(request);
        Work work = work(request.requiredInt("id"));
        if (work.userId != caller.id) {
            throw new Refusal(STATUS_FORBIDDEN, "只能删除自己的作品");
        }
        // Removes the work, its comments and its id from every user's liked list; the asset stays
        // marked used, so its hash cannot be published again.
        works.remove(work.id);
        comments.values().removeIf(c -> c.videoId == work.id);
        likedWorks.values().forEach(set -> set.remove(work.id));
        return NO_RESULT;
    }

    void like(User user, Work work) {
        work.likers.add(user.id);
        LinkedHashSet<Integer> set = likedWorks.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
        // Removing and re-adding moves the work to the end, so liking again makes it the newest
        // like in userLikedWorks.
        set.remove(work.id);
        set.add(work.id);
    }

    private Object likeWork(Request request, boolean add) {
        User caller = requireUser(request);
        Work work = work(request.requiredInt("id"));
        if (add) {
            like(caller, work);
        } else {
            work.likers.remove(caller.id);
            // Unliking a work not liked changes nothing; getOrDefault hands over a throwaway set
            // when the user never liked anything.
            likedWorks.getOrDefault(caller.id, new LinkedHashSet<>()).remove(work.id);
        }
        return NO_RESULT;
    }

    private Object shareWork(Request request) {
        // The user is resolved only so that a bad token is refused; sharing works without a login.
        optionalUser(request);
        work(request.requiredInt("id")).shareNumber++;
        return NO_RESULT;
    }

    private Object followWorks(Request request) {
        User caller = requireUser(request);
        // Works by everyone the caller follows, newest first; following nobody gives an empty
        // page.
        Set<Integer> followed = following.getOrDefault(caller.id, new LinkedHashMap<>()).keySet();
        return workPage(request, newestFirst(works.values().stream()
                .filter(w -> followed.contains(w.userId)).collect(Collectors.toList())));
    }

    private Object userWorks(Request request) {
        User user = user(request.requiredInt("user_id"));
        return workPage(request, worksOf(user.id));
    }

    private Object userLikedWorks(Request request) {
        User user = user(request.requiredInt("user_id"));
        List<Integer> ids = new ArrayList<>(likedWorks.getOrDefault(user.id, new LinkedHashSet<>()));
        // Reversed like order, latest like first; deleteWork takes deleted ids out of these sets,
        // so works::get finds each listed work.
        Collections.reverse(ids);
        return workPage(request, ids.stream().map(works::get).collect(Collectors.toList()));
    }

    private Object templateWorks(Request request) {
        Template template = template(request.requiredInt("template_id"));
        return workPage(request, newestFirst(works.values().stream()
                .filter(w -> Objects.equals(w.templateId, template.id)).collect(Collectors.toList())));
    }

    private Object shopWorks(Request request) {
        User caller = optionalUser(request);
        Shop shop = shop(request.requiredInt("shop_id"));
        // Opening a shop's works with a token records the shop in the caller's history.
        if (caller != null) {
            touchShopHistory(caller.id, shop.id);
        }
        return workPage(request, newestFirst(works.values().stream()
                .filter(w -> Objects.equals(w.shopId, shop.id)).collect(Collectors.toList())));
    }

    private YearMonth monthOf(Work work) {
        // createTime is read as epoch seconds in zone, so the month depends on the server's zone.
        return YearMonth.from(Instant.ofEpochSecond(work.createTime).atZone(zone));
    }

    private LocalDate dayOf(Work work) {
        return Instant.ofEpochSecond(work.createTime).atZone(zone).toLocalDate();
    }

    /**
     * The caller's works grouped by month, {@code limit} months with works from {@code date}
     * (yyyy-MM, inclusive): "down" goes to older months, "up" to newer ones; months are always
     * listed newest first. {@code end} is the next month to ask for in the same direction and
     * {@code start} the nearest month with works on the other side of {@code date} ("" when none).
     */
    private Object worksByMonth(Request request) {
        User caller = requireUser(request);
        String dateParam = request.text("date");
        YearMonth date;
        try {
            // Only the first seven characters are parsed, so a full yyyy-MM-dd is accepted too;
            // text that is not yyyy-MM is refused. No date means the current month.
            date = dateParam == null ? YearMonth.now(zone) : YearMonth.parse(dateParam.substring(0, Math.min(7, dateParam.length())));
        } catch (DateTimeParseException e) {
            throw new Refusal(STATUS_BAD_REQUEST, "参数错误 date");
        }
        String direction = request.text("direction") == null ? "down" : request.text("direction");
        if (!direction.equals("down") && !direction.equals("up")) {
            throw new Refusal(STATUS_BAD_REQUEST, "参数错误 direction");
        }
        Integer limitParam = request.optionalInt("limit");
        // Default window of 24 months.
        int limit = limitParam == null || limitParam < 1 ? 24 : limitParam;
        TreeMap<YearMonth, List<Work>> byMonth = new TreeMap<>();
        for (Work work : worksOf(caller.id)) {
            byMonth.computeIfAbsent(monthOf(work), k -> new ArrayList<>()).add(work);
        }
        boolean down = direction.equals("down");
        // Example with works in months 1 to 6 of one year, date month 4, limit 2: down gives
        // candidates 4, 3, 2, 1, window 4 and 3, end month 2, start month 5; up gives candidates
        // 4, 5, 6, window 5 and 4 after reversing, end month 6, start month 3.
        List<YearMonth> candidates = new ArrayList<>(down
                ? byMonth.headMap(date, true).descendingKeySet()
                : byMonth.tailMap(date, true).keySet());
        List<YearMonth> window = new ArrayList<>(candidates.subList(0, Math.min(limit, candidates.size())));
        // end is the first month past the window in the same direction, or "" when the window
        // reaches the last month with works.
        String end = candidates.size() > limit ? candidates.get(limit).toString() : "";
        // start ignores limit and looks for the nearest month with works strictly past date on the
        // opposite side, whether or not date itself has works.
        YearMonth other = down ? byMonth.higherKey(date) : byMonth.lowerKey(date);
        if (!down) {
            Collections.reverse(window);
        }
        JsonArray months = new JsonArray();
        for (YearMonth month : window) {
            List<Work> monthWorks = byMonth.get(month);
            // Days within a month newest first; works within a day keep worksOf's newest-first
            // order.
            TreeMap<LocalDate, List<Work>> byDay = new TreeMap<>(Comparator.reverseOrder());
            for (Work work : monthWorks) {
                byDay.computeIfAbsent(dayOf(work), k -> new ArrayList<>()).add(work);
            }
            JsonArray days = new JsonArray();
            byDay.forEach((day, dayWorks) -> days.add(json("date", day.toString(),
                    "videos", array(dayWorks, w -> workItem(w, caller)))));
            months.add(json("month", month.toString(), "count", monthWorks.size(), "days", days));
        }
        return json("start", other == null ? "" : other.toString(), "end", end, "months", months);
    }

    /** Works of the caller per day (yyyy-MM-dd, ascending), limited to dates starting with date. */
    private Object worksCount(Request request) {
        User caller = requireUser(request);
        // date is a plain prefix on the yyyy-MM-dd text: a yyyy-MM value gives the days of one
        // month, a yyyy value those of one year, and no date every day.
        String prefix = request.text("date") == null ? "" : request.text("date");
        TreeMap<String, Integer> counts = new TreeMap<>();
        for (Work work : worksOf(caller.id)) {
            String day = dayOf(work).toString();
            if (day.startsWith(prefix)) {
                counts.merge(day, 1, Integer::sum);
            }
        }
        return array(counts.entrySet(), e -> json("date", e.getKey(), "count", e.getValue()));
    }

    /** The caller's works counted per year, up to the year of date (yyyy-...), newest year first. */
    private Object worksByYear(Request request) {
        User caller = requireUser(request);
        String date = request.text("date");
        TreeMap<Integer, Integer> counts = new TreeMap<>(Comparator.reverseOrder());
        for (Work work : worksOf(caller.id)) {
            int year = dayOf(work).getYear();
            // Only the first four characters of date are read as the year; a date shorter than
            // four characters counts every year.
            if (date == null || date.length() < 4 || year <= Integer.parseInt(date.substring(0, 4))) {
                counts.merge(year, 1, Integer::sum);
            }
        }
        return array(counts.entrySet(), e -> json("year", e.getKey(), "count", e.getValue()));
    }

    // ------------------------------------------------------------------ comments

    Comment addCommentTo(User user, Work work, Comment parent, String content, long createTimeMillis) {
        Comment comment = new Comment();
        comment.id = nextCommentId++;
        comment.videoId = work.id;
        comment.userId = user.id;
        comment.parentId = parent == null ? 0 : parent.id;
        // A reply to a root gets the root's id; a reply to a reply inherits its parent's rootId.
        // Example: root 5, reply 7 to it gets rootId 5, and reply 9 to 7 also gets rootId 5 with
        // parentId 7.
        comment.rootId = parent == null ? 0 : parent.rootId == 0 ? parent.id : parent.rootId;
        comment.content = content;
        // Epoch milliseconds, unlike works, which store seconds.
        comment.createTime = createTimeMillis;
        comments.put(comment.id, comment);
        return comment;
    }

    /**
     * Every reply at any depth under the root, found by rootId, oldest first.
     */
    private List<Comment> repliesOf(Comment root) {
        return comments.values().stream().filter(c -> c.rootId == root.id).sorted(OLDEST_FIRST)
                .collect(Collectors.toList());
    }

    private static final DateTimeFormatter COMMENT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    JsonObject commentBean(Comment comment, User caller, boolean withReplies) {
        User writer = users.get(comment.userId);
        // Only roots have replies, so a reply reports reply_count 0. Ids go out as strings here,
        // while works send numbers.
        List<Comment> replies = comment.rootId == 0 ? repliesOf(comment) : List.of();
        // withReplies adds up to FIRST_BATCH_REPLIES oldest replies, each rendered without
        // replies, so nesting stops at one level.
        JsonObject object = json("id", String.valueOf(comment.id),
                "parent_id", String.valueOf(comment.parentId), "content", comment.content,
                "like_count", comment.likers.size(), "reply_count", replies.size(),
                "nickname", writer.nickname, "avatar", url(writer.avatar),
                "user_id", String.valueOf(writer.id),
                "create_time", COMMENT_TIME.format(Instant.ofEpochMilli(comment.createTime).atZone(zone)),
                "liked", caller != null && comment.likers.contains(caller.id),
                "replies", array(withReplies ? replies.subList(0, Math.min(FIRST_BATCH_REPLIES, replies.size()))
                        : List.<Comment>of(), c -> commentBean(c, caller, false)));
        // Ids start at 1, so a root's parentId 0 finds nothing and roots carry no Parent object; a
        // reply names the comment it answered.
        Comment parent = comments.get(comment.parentId);
        if (parent != null) {
            User parentWriter = users.get(parent.userId);
            object.add("Parent", json("id", String.valueOf(parent.id), "content", parent.content,
                    "nickname", parentWriter.nickname, "avatar", url(parentWriter.avatar),
                    "user_id", String.valueOf(parentWriter.id)));
        }
        return object;
    }

    private Object commentList(Request request) {
        User caller = optionalUser(request);
        Work work = work(request.requiredInt("video_id"));
        // Every comment of the work, roots and replies together, in one flat oldest-first list.
        return page(request, comments.values().stream().filter(c -> c.videoId == work.id)
                .sorted(OLDEST_FIRST).collect(Collectors.toList()), c -> commentBean(c, caller, false));
    }

    /** Root comments, newest first, each with its first replies (oldest first). */
    private Object commentTree(Request request) {
        User caller = optionalUser(request);
        Work work = work(request.requiredInt("video_id"));
        List<Comment> roots = rootComments(work.id);
        Collections.reverse(roots);
        return page(request, roots, c -> commentBean(c, caller, true));
    }

    /** The replies under a root comment after those the tree page carried, oldest first. */
    private Object commentSubTree(Request request) {
        User caller = optionalUser(request);
        Comment root = comment(request.required("comment_id"));
        // Given a reply id, moves up to its root, so any comment of a thread pages the same
        // replies.
        if (root.rootId != 0) {
            root = comments.get(root.rootId);
        }
        List<Comment> replies = repliesOf(root);
        // Skips the replies the tree page already carried: with 5 replies the 3rd to 5th remain,
        // with 2 or fewer the list is empty. page and limit then apply to what is left.
        List<Comment> rest = replies.subList(Math.min(FIRST_BATCH_REPLIES, replies.size()), replies.size());
        return page(request, rest, c -> commentBean(c, caller, false));
    }

    /**
     * Parses the trimmed id; text that is not a number gives 400 and an unknown id 404.
     */
    private Comment comment(String id) {
        Comment comment;
        try {
            comment = comments.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            throw new Refusal(STATUS_BAD_REQUEST, "参数错误 comment_id");
        }
        if (comment == null) {
            throw new Refusal(STATUS_NOT_FOUND, "评论不存在");
        }
        return comment;
    }

    private Object addComment(Request request) {
        User caller = requireUser(request);
        Work work = work(request.requiredInt("video_id"));
        String content = request.text("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refusal(STATUS_BAD_REQUEST, "评论内容不能为空");
        }
        String parentId = request.text("parent_id");
        Comment parent = null;
        // A missing parent_id or "0" makes a root comment; any other parent must exist and belong
        // to the same work.
        if (parentId != null && !parentId.equals("0")) {
            parent = comment(parentId);
            if (parent.videoId != work.id) {
                throw new Refusal(STATUS_BAD_REQUEST, "评论不属于该作品");
            }
        }
        // Answers with the new comment as commentBean renders it, content trimmed.
        return commentBean(addCommentTo(caller, work, parent, content.trim(), now()), caller, true);
    }

    private Object likeComment(Request request, boolean add) {
        User caller = requireUser(request);
        Comment comment = comment(request.required("comment_id"));
        if (add) {
            // likers is a set, so liking twice counts once and unliking a comment not liked
            // changes nothing.
            comment.likers.add(caller.id);
        } else {
            comment.likers.remove(caller.id);
        }
        return NO_RESULT;
    }

    // ------------------------------------------------------------------ shops

    Shop shop(int id) {
        Shop shop = shops.get(id);
        if (shop == null) {
            throw new Refusal(STATUS_NOT_FOUND, "店铺不存在");
        }
        return shop;
    }

    /**
     * Remove then add moves the shop to the end, so shopHistoryList, which reverses, shows it
     * first.
     */
    void touchShopHistory(int userId, int shopId) {
        LinkedHashSet<Integer> set = shopHistory.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        set.remove(shopId);
        set.add(shopId);
    }

    /** Great-circle distance in metres (haversine, mean Earth radius). */
    static int distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double phi1 = Math.toRadians(latitude1);
        double phi2 = Math.toRadians(latitude2);
        double deltaPhi = Math.toRadians(latitude2 - latitude1);
        double deltaLambda = Math.toRadians(longitude2 - longitude1);
        // Haversine term a; with R = 6,371,000 m, one degree of latitude along a meridian gives
        // 2R·atan2(√a, √(1−a)) ≈ 111,195 m.
        double a = Math.sin(deltaPhi / 2) * Math.sin(deltaPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(deltaLambda / 2) * Math.sin(deltaLambda / 2);
        // Rounded to whole metres and narrowed to int.
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /**
     * A null distance becomes JSON null, which is how shops without a position reference are sent.
     */
    private JsonObject shopItem(Shop shop, Integer distance) {
        return json("id", shop.id, "name", shop.name, "address", shop.address, "distance", distance,
                "latitude", shop.latitude, "longitude", shop.longitude);
    }

    /** Shops whose name or address holds the keyword, nearest first when a position is given. */
    private Object shopList(Request request) {
        // The keyword is trimmed and matched case-insensitively against name and address under
        // Locale.ROOT.
        String keyword = request.text("keyword") == null ? "" : request.text("keyword").trim().toLowerCase(Locale.ROOT);
        Double latitude = request.optionalDouble("latitude");
        Double longitude = request.optionalDouble("longitude");
        // Both coordinates are needed: with only one, shops keep insertion order and distance is
        // null.
        boolean located = latitude != null && longitude != null;
        List<Shop> found = shops.values().stream()
                .filter(s -> s.name.toLowerCase(Locale.ROOT).contains(keyword)
                        || s.address.toLowerCase(Locale.ROOT).contains(keyword))
                .collect(Collectors.toList());
        if (located) {
            // Nearest first; the distance is worked out again for each shop on the rendered page.
            found.sort(Comparator.comparingInt(s -> distance(latitude, longitude, s.latitude, s.longitude)));
        }
        return page(request, found, s -> shopItem(s,
                located ? distance(latitude, longitude, s.latitude, s.longitude) : null));
    }

    /** Shops the caller attached to a work or opened (their works list), latest first. */
    private Object shopHistoryList(Request request) {
        User caller = requireUser(request);
        List<Integer> ids = new ArrayList<>(shopHistory.getOrDefault(caller.id, new LinkedHashSet<>()));
        Collections.reverse(ids);
        // Latest first, without distances.
        return page(request, ids.stream().map(shops::get).collect(Collectors.toList()), s -> shopItem(s, null));
    }

    private Object shopDetail(Request request) {
        Shop shop = shop(request.requiredInt("id"));
        // sign_number counts distinct authors of works at the shop, not works, so two works by one
        // user count once.
        long signNumber = works.values().stream().filter(w -> Objects.equals(w.shopId, shop.id))
                .map(w -> w.userId).distinct().count();
        return json("id", shop.id, "name", shop.name, "address", shop.address, "location", shop.location,
                "latitude", shop.latitude, "longitude", shop.longitude, "sign_number", signNumber);
    }

    // ------------------------------------------------------------------ other

    private Object bannerList() {
        return array(banners, b -> json("url", b.url(), "cover", url(b.coverPath()), "gif", url(b.gifPath())));
    }

    /**
     * Compares dot parts as numbers, a missing part counting as 0: "1.10" is above "1.9" since 10
     * > 9, and "1.2" equals "1.2.0". A non-numeric part throws NumberFormatException, which
     * versionsBetween turns into 400.
     */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) return Integer.compare(l, r);
        }
        return 0;
    }

    /** Versions after start (all when absent) up to and including end, oldest first. */
    private Object versionsBetween(Request request) {
        String start = request.text("start");
        String end = request.required("end");
        try {
            // Example with versions 1.0, 1.1 and 1.2, start 1.0 and end 1.1: only 1.1 is listed,
            // since start is exclusive and end inclusive.
            return array(versions.stream()
                    .filter(v -> (start == null || compareVersions(v.no(), start) > 0) && compareVersions(v.no(), end) <= 0)
                    .sorted((a, b) -> compareVersions(a.no(), b.no())).collect(Collectors.toList()),
                    v -> json("id", v.id(), "no", v.no(), "content", v.content(), "url", v.url()));
        } catch (NumberFormatException e) {
            throw new Refusal(STATUS_BAD_REQUEST, "版本号格式错误");
        }
    }

    private Object addFeedback(Request request) {
        String content = request.text("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refusal(STATUS_BAD_REQUEST, "反馈内容不能为空");
        }
        // phone is optional and stored as sent, not normalised.
        feedbacks.add(new Feedback(request.text("phone"), content.trim(), now()));
        log("feedback: " + content.trim());
        return NO_RESULT;
    }

    // ------------------------------------------------------------------ uploads

    private String sign(String policy) {
        try {
            // HMAC-SHA1 over the base64 policy text with the server secret, encoded as base64;
            // bucketPost recomputes it the same way to check a signature.
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ossSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Every Java runtime must provide HmacSHA1, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /** A POST policy for one key under the caller's folder of the bucket, signed with this server's key. */
    private Object ossSign(Request request) {
        User caller = requireUser(request);
        // Every character outside letters, digits, ".", "_" and "-" becomes "_", so "my photo.jpg"
        // turns into "my_photo.jpg"; 12 random hex digits in front keep keys apart.
        String fileName = request.required("filename").replaceAll("[^A-Za-z0-9._-]", "_");
        String key = "avatar/" + caller.id + "/" + randomHex(6) + "-" + fileName;
        JsonArray conditions = new JsonArray();
        JsonArray keyCondition = new JsonArray();
        keyCondition.add("eq");
        keyCondition.add("$key");
        keyCondition.add(key);
        conditions.add(keyCondition);
        // The policy pins the exact key with an eq condition and expires in 10 minutes; the client
        // sends key, OSSAccessKeyId, policy and Signature back unchanged along with its file.
        String policyJson = json("expiration", Instant.ofEpochMilli(now() + POLICY_MILLIS).toString(),
                "conditions", conditions).toString();
        String policy = Base64.getEncoder().encodeToString(policyJson.getBytes(StandardCharsets.UTF_8));
        return json("url", url("/bucket/" + key),
                "parameter", json("key", key, "OSSAccessKeyId", ossAccessKeyId, "policy", policy,
                        "Signature", sign(policy)));
    }

    /**
     * The bucket's form POST: checks key id, signature, expiry and key against the policy, stores the
     * file at /bucket/{key}. Returns {http status, content type, body}.
     */
    Object[] bucketPost(Request request) {
        Media.Part key = request.part("key");
        Media.Part accessKey = request.part("OSSAccessKeyId");
        Media.Part policy = request.part("policy");
        Media.Part signature = request.part("Signature");
        Media.Part file = request.part("file");
        // Checks run in this order: missing fields 400, unknown key id 403, bad signature 403,
        // expired policy 403, key mismatch 403; the file is stored only after all pass.
        if (key == null || accessKey == null || policy == null || signature == null || file == null) {
            return ossError(400, "InvalidArgument", "key, OSSAccessKeyId, policy, Signature and file are required");
        }
        if (!ossAccessKeyId.equals(accessKey.text())) {
            return ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist");
        }
        // The signature is checked before decoding, so the policy read below is one this server
        // signed.
        if (!sign(policy.text()).equals(signature.text())) {
            return ossError(403, "SignatureDoesNotMatch", "The request signature does not match");
        }
        JsonObject policyJson = new JsonParser().parse(
                new String(Base64.getDecoder().decode(policy.text()), StandardCharsets.UTF_8)).getAsJsonObject();
        if (Instant.parse(policyJson.get("expiration").getAsString()).toEpochMilli() <= now()) {
            return ossError(403, "AccessDenied", "Invalid according to Policy: Policy expired");
        }
        for (JsonElement condition : policyJson.getAsJsonArray("conditions")) {
            JsonArray triple = condition.getAsJsonArray();
            // Only conditions on $key are checked, by exact equality whatever their operator.
            if ("$key".equals(triple.get(1).getAsString()) && !triple.get(2).getAsString().equals(key.text())) {
                return ossError(403, "AccessDenied", "Invalid according to Policy: Policy Condition failed: [\"eq\", \"$key\"]");
            }
        }
        String path = "/bucket/" + key.text();
        // A file part without a content type gets the type Media.typeOf guesses from the key.
        media.put(path, file.contentType() == null ? Media.typeOf(key.text()) : file.contentType(), file.data());
        log("bucket stored " + path + " (" + file.data().length + " bytes)");
        Media.Part status = request.part("success_action_status");
        // success_action_status chooses the reply: "201" gives an XML body with bucket, location
        // and key, "200" an empty 200, and any other value or none an empty 204.
        String code = status == null ? "204" : status.text();
        if (code.equals("201")) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PostResponse><Bucket>media</Bucket>"
                    + "<Location>" + url(path) + "</Location><Key>" + key.text() + "</Key></PostResponse>";
            return new Object[]{201, "application/xml", xml.getBytes(StandardCharsets.UTF_8)};
        }
        return new Object[]{code.equals("200") ? 200 : 204, "application/xml", new byte[0]};
    }

    /**
     * Error document in the bucket's XML shape, with the given HTTP status.
     */
    private static Object[] ossError(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message></Error>";
        return new Object[]{status, "application/xml", xml.getBytes(StandardCharsets.UTF_8)};
    }

    VodAsset storeAsset(Media.Part part, boolean video, Integer ownerId) {
        VodAsset asset = new VodAsset();
        // Example: the third upload, a video, gets "v3" followed by 8 hex digits; videos and
        // images share the counter.
        asset.id = (video ? "v" : "i") + (nextAssetId++) + randomHex(4);
        asset.video = video;
        asset.ownerId = ownerId;
        // A video always gets .mp4; an image gets .png only when its content type mentions png,
        // otherwise .jpg.
        String extension = video ? ".mp4" : part.contentType() != null && part.contentType().contains("png") ? ".png" : ".jpg";
        asset.path = "/media/vod/" + asset.id + extension;
        media.put(asset.path, part.contentType() == null ? Media.typeOf(asset.path) : part.contentType(), part.data());
        // An image is its own cover, so a lone image asset already has a coverPath.
        if (!video) {
            asset.coverPath = asset.path;
        }
        vodAssets.put(asset.id, asset);
        return asset;
    }

    /**
     * The video-upload stand-in's endpoint (see {@link BackendServer}). Returns {http status, json}.
     */
    Object[] vodUpload(Request request) {
        Integer ownerId = null;
        Media.Part accessKey = request.part("AccessKeyId");
        // Without AccessKeyId the upload is still accepted, with no owner; with one, it must be a
        // live credential from videoAccess.
        if (accessKey != null) {
            Credential credential = credentials.get(accessKey.text());
            if (credential == null || credential.expiresAt <= now()) {
                return new Object[]{403, json("code", "InvalidAccessKeyId.Expired", "message", "credentials expired or unknown")};
            }
            ownerId = credential.userId;
        }
        Media.Part video = request.part("video");
        Media.Part image = request.part("image");
        Media.Part file = request.part("file");
        // A generic "file" part replaces the video or image part, classed by content type, else by
        // the file name through Media.typeOf; with neither known it counts as a video.
        if (file != null) {
            boolean isImage = file.contentType() != null ? file.contentType().startsWith("image/")
                    : file.fileName() != null && Media.typeOf(file.fileName()).startsWith("image/");
            if (isImage) {
                image = file;
            } else {
                video = file;
            }
        }
        if (video == null && image == null) {
            return new Object[]{400, json("code", "InvalidParameter", "message", "no video, image or file part")};
        }
        // Image only: with videoId it becomes that video's cover and the reply carries the video's
        // id; without videoId a lone image asset is stored and its own id returned.
        if (video == null) {
            Media.Part videoId = request.part("videoId");
            if (videoId != null) {
                VodAsset target = vodAssets.get(videoId.text());
                if (target == null || !target.video) {
                    return new Object[]{404, json("code", "InvalidVideo.NotFound", "message", "no video " + videoId.text())};
                }
                VodAsset cover = storeAsset(image, false, ownerId);
                target.coverPath = cover.path;
                return new Object[]{200, json("videoId", target.id, "url", url(cover.path), "imageUrl", url(cover.path))};
            }
            VodAsset cover = storeAsset(image, false, ownerId);
            return new Object[]{200, json("videoId", cover.id, "url", url(cover.path), "imageUrl", url(cover.path))};
        }
        VodAsset asset = storeAsset(video, true, ownerId);
        String imageUrl = null;
        // Video and image in one request: the image is stored as a separate asset and set as the
        // video's cover.
        if (image != null) {
            asset.coverPath = storeAsset(image, false, ownerId).path;
            imageUrl = url(asset.coverPath);
        }
        log("vod stored " + asset.id + " (" + video.data().length + " bytes)");
        // imageUrl is JSON null when no image came along; createWork then makes a cover when the
        // work is published.
        return new Object[]{200, json("videoId", asset.id, "url", url(asset.path), "imageUrl", imageUrl)};
    }

}
