package com.ralnodor.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.ralnodor.base.commonality.function.ThrowableCallback;
import com.ralnodor.chileme.MainApplication;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.data.api.VideoApi;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.test.AppStart;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The backend stand-in through the app's own Retrofit interfaces, as Assemblies builds them at the start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackendServerTest {

    private UserEnvManager user;

    @Before
    public void setUp() throws Exception {
        AppStart.start();
        user = UserEnvManager.getUserEnvManager();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    private void login(String phone) throws Exception {
        user.getAccountApi().fetchPhoneCode(phone).execute();
        AtomicReference<Object> result = new AtomicReference<>();
        user.onLoginByPhone(phone, AppStart.server.captchaOf(phone), new ThrowableCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                result.set("ok");
            }

            @Override
            public void onFail(Throwable throwable) {
                result.set(throwable);
            }
        });
        AppStart.await(() -> result.get() != null);
        assertEquals("ok", result.get());
    }

    private UserInfoBean profile() throws Exception {
        return EnvManager.getEnvManager().getUserApi().fetchUserOtherInfo(user.getEnvToken(), user.getEnvUserId())
                .execute().body();
    }

    @Test
    public void phoneLoginWithTheIssuedCodeThenTheProfileReads() throws Exception {
        login("13912345678");

        UserInfoBean profile = profile();
        assertEquals(user.getEnvUserId(), String.valueOf(profile.getId()));
        assertEquals("用户5678", profile.getNickname());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheRequestRetried() throws Exception {
        login("13800000001");
        String expired = user.getEnvToken();
        AppStart.server.expireToken(expired);

        assertEquals(user.getEnvUserId(), String.valueOf(profile().getId()));
        assertNotEquals(expired, user.getEnvToken());
    }

    @Test
    public void anAddedWorkIsListedAndALikeChangesItsCountAndFlag() throws Exception {
        login("13800000001");
        String owner = user.getEnvToken();
        int ownerId = Integer.parseInt(user.getEnvUserId());
        // the upload SDK's part: the file goes to the stand-in's upload endpoint, which gives the video id
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("video", "clip.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[64]))
                .build();
        String videoId;
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(AppStart.server.getBaseUrl() + "/vod/upload").post(body).build()).execute()) {
            videoId = new JsonParser().parse(response.body().string()).getAsJsonObject().get("videoId").getAsString();
        }
        VideoApi api = EnvManager.getEnvManager().getVideoApi();
        int id = api.operateAddVideo(owner, videoId, 1, 1, "新作品", "内容", 5).execute().body();

        assertEquals(id, api.fetchUserProdList(owner, ownerId, 1, 20).execute().body().getItems().get(0).getId());
        assertEquals(id, api.fetchVideoHomeProdList(owner, 1, 20).execute().body().getItems().get(0).getId());

        login("13800000002");
        String liker = user.getEnvToken();
        api.operateLikeVideo(liker, id).execute();
        ProdVideoItemBean liked = api.fetchVideoProd(liker, id).execute().body();
        assertTrue(liked.isLiked());
        assertEquals(1, (int) liked.getGood_number());
    }
}
