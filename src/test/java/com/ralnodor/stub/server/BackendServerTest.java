package com.ralnodor.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend stand-in's rules, through plain HTTP (until the app's Retrofit interfaces compile). */
public class BackendServerTest {

    private BackendServer server;
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject get(String pathAndQuery) throws Exception {
        HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(server.getBaseUrl() + pathAndQuery))
                .build(), HttpResponse.BodyHandlers.ofString());
        assertEquals("application/json;charset=utf8", response.headers().firstValue("Content-Type").orElse(null));
        return new JsonParser().parse(response.body()).getAsJsonObject();
    }

    private JsonObject login(String phone) throws Exception {
        assertEquals(0, get("/phone/getCaptcha?phone=" + phone).get("status").getAsInt());
        return get("/user/register?phone=" + phone + "&code=" + server.captchaOf(phone)).getAsJsonObject("result");
    }

    @Test
    public void phoneLoginWithIssuedCodeCreatesUserWhoseProfileReads() throws Exception {
        get("/phone/getCaptcha?phone=13912345678");
        String wrong = server.captchaOf("13912345678").equals("000000") ? "111111" : "000000";
        assertEquals(Backend.STATUS_CAPTCHA_WRONG, get("/user/register?phone=13912345678&code=" + wrong).get("status").getAsInt());

        JsonObject auth = get("/user/register?phone=13912345678&code=" + server.captchaOf("13912345678")).getAsJsonObject("result");
        JsonObject profile = get("/user/info?token=" + auth.get("token").getAsString()).getAsJsonObject("result");

        assertEquals(auth.get("user_id").getAsInt(), profile.get("id").getAsInt());
        assertEquals("用户5678", profile.get("nickname").getAsString());
        assertEquals(Backend.STATUS_TOKEN_MISSING, get("/user/info").get("status").getAsInt());
    }

    @Test
    public void expiredTokenAnswersMinus100AndRefreshGivesWorkingToken() throws Exception {
        JsonObject auth = login("13800000001");
        server.expireToken(auth.get("token").getAsString());
        assertEquals(Backend.STATUS_TOKEN_EXPIRED, get("/user/info?token=" + auth.get("token").getAsString()).get("status").getAsInt());

        JsonObject fresh = get("/token/refresh?refresh_token=" + auth.get("refresh_token").getAsString()).getAsJsonObject("result");

        assertNotEquals(auth.get("token").getAsString(), fresh.get("token").getAsString());
        assertEquals("小橙", get("/user/info?token=" + fresh.get("token").getAsString())
                .getAsJsonObject("result").get("nickname").getAsString());
        assertEquals(Backend.STATUS_REFRESH_INVALID,
                get("/token/refresh?refresh_token=" + auth.get("refresh_token").getAsString()).get("status").getAsInt());
    }

    @Test
    public void addedWorkIsListedAndLikeChangesCountAndFlag() throws Exception {
        String author = login("13800000002").get("token").getAsString();
        String fan = login("13800000003").get("token").getAsString();
        String keyId = get("/video/auth?token=" + author).getAsJsonObject("result")
                .getAsJsonObject("Credentials").get("AccessKeyId").getAsString();
        String videoId = upload(keyId);

        int id = get("/video/add?token=" + author + "&hash=" + videoId + "&template_id=3&shop_id=2&name=a.mp4&content="
                + URLEncoder.encode("新作品", StandardCharsets.UTF_8) + "&star=4").get("result").getAsInt();
        int authorId = get("/user/info?token=" + author).getAsJsonObject("result").get("id").getAsInt();
        JsonObject own = get("/user/works?token=" + author + "&user_id=" + authorId + "&page=1&limit=20").getAsJsonObject("result");
        JsonObject home = get("/video/home?page=1&limit=20").getAsJsonObject("result");
        assertEquals(id, own.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(id, home.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsInt());

        get("/video/like?token=" + fan + "&id=" + id);
        JsonObject seenByFan = get("/video/detail?token=" + fan + "&id=" + id).getAsJsonObject("result");
        JsonObject seenByAuthor = get("/video/detail?token=" + author + "&id=" + id).getAsJsonObject("result");

        assertEquals(1, seenByFan.get("good_number").getAsInt());
        assertTrue(seenByFan.get("liked").getAsBoolean());
        assertFalse(seenByAuthor.get("liked").getAsBoolean());
        get("/video/unlike?token=" + fan + "&id=" + id);
        assertEquals(0, get("/video/detail?id=" + id).getAsJsonObject("result").get("good_number").getAsInt());
    }

    /** Posts a video file the way the upload SDK stand-in does; returns its videoId. */
    private String upload(String accessKeyId) throws Exception {
        String boundary = "b0undary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"AccessKeyId\"\r\n\r\n" + accessKeyId
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"video\"; filename=\"a.mp4\"\r\n"
                + "Content-Type: video/mp4\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(server.getBaseUrl() + "/vod/upload"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        return new JsonParser().parse(response.body()).getAsJsonObject().get("videoId").getAsString();
    }
}
