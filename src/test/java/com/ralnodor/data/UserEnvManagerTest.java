/*
 * Runs UserEnvManager against a loopback server through a Retrofit built for the manager, covering
 * two flows. Phone login sends the phone and code; on success it keeps the user id and token in
 * the manager and writes them, with the refresh token, to shared preferences. A call that gets the
 * -100 reply causes one refresh with the stored refresh token and then a retry with the new token,
 * and the new pair is saved. Each test waits with AppStart.await on an AtomicReference holding the
 * result or the error.
 */
package com.ralnodor.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.ralnodor.base.commonality.function.ThrowableCallback;
import com.ralnodor.test.LoopbackServer;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.test.AppStart;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Phone login and token refresh of UserEnvManager against a loopback backend. */
@RunWith(RobolectricTestRunner.class)
public class UserEnvManagerTest {

    /**
     * The body of a token reply; the login and refresh replies below both use this shape.
     */
    private static Map<String, String> token(String userId, String token, String refreshToken) {
        return Map.of("user_id", userId, "token", token, "refresh_token", refreshToken);
    }

    @Test
    public void phoneLoginStoresTokenAndUserId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = app.getSharedPreferences("chileme-sp", Context.MODE_PRIVATE);
        try (LoopbackServer server = new LoopbackServer()) {
            // Only phone 13800000000 with code 1234 succeeds; any other pair gets code 1 and an
            // error message.
            server.json("/user/register", q -> "13800000000".equals(q.get("phone")) && "1234".equals(q.get("code"))
                    ? new Object[]{0, "", token("7", "t1", "r1")}
                    : new Object[]{1, "验证码错误", null});
            UserEnvManager manager = UserEnvManager.getUserEnvManager();
            // The manager is given to server.retrofit, and the result goes to initEnvironment, so
            // the manager's requests reach the loopback server.
            manager.initEnvironment(app, preferences, server.retrofit(manager));

            AtomicReference<Object> result = new AtomicReference<>();
            manager.onLoginByPhone("13800000000", "1234", new ThrowableCallback<Void>() {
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
            assertEquals("7", manager.getEnvUserId());
            assertEquals("t1", manager.getEnvToken());
            // These are the same preference keys that the other tests write to start with a
            // logged-in user.
            assertEquals("7", preferences.getString("user:latest_user_id", null));
            assertEquals("t1", preferences.getString("user:auth_token", null));
            assertEquals("r1", preferences.getString("user:auth_refresh_token", null));
        }
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndTheRequestRetried() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = app.getSharedPreferences("chileme-sp", Context.MODE_PRIVATE);
        // Seeding t1 and r1 starts the manager logged in with a token that the check endpoint
        // rejects.
        preferences.edit().putString("user:latest_user_id", "7").putString("user:auth_token", "t1")
                .putString("user:auth_refresh_token", "r1").commit();
        try (LoopbackServer server = new LoopbackServer()) {
            // Refresh succeeds only for r1 and returns t2 and r2; -100 is the reply both endpoints
            // give otherwise.
            server.json("/token/refresh", q -> "r1".equals(q.get("refresh_token"))
                    ? new Object[]{0, "", token("7", "t2", "r2")}
                    : new Object[]{-100, "token失效", null});
            server.json("/user/check", q -> "t2".equals(q.get("token"))
                    ? new Object[]{0, "", 1}
                    : new Object[]{-100, "token失效", null});
            UserEnvManager manager = UserEnvManager.getUserEnvManager();
            manager.initEnvironment(app, preferences, server.retrofit(manager));

            AtomicReference<Object> result = new AtomicReference<>();
            // The call goes out with t1, so its first reply is -100, which leads to the refresh.
            manager.getAccountApi().checkUserInfo(manager.getEnvToken()).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    result.set(response.body());
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    result.set(t);
                }
            });
            AppStart.await(() -> result.get() != null);

            // The caller sees only the retried reply's body, 1; the rejected first reply never
            // reaches onResponse.
            assertEquals(1, result.get());
            assertEquals("t2", manager.getEnvToken());
            assertEquals("t2", preferences.getString("user:auth_token", null));
            assertEquals("r2", preferences.getString("user:auth_refresh_token", null));
            // Exactly three requests in this order: a check with t1, a refresh with r1, and a
            // check with t2.
            assertEquals(java.util.List.of("/user/check?token=t1", "/token/refresh?refresh_token=r1", "/user/check?token=t2"),
                    server.requests);
        }
    }
}
