/*
 * Keeps the signed-in user's id and token pair in memory as one shared instance, loads it from
 * stored preferences at startup, and refreshes, replaces and stores it. initEnvironment must run
 * before anything else, because it creates the persistence and third-party managers and the
 * Retrofit UserApi. Phone and third-party logins fetch a token bean asynchronously and pass it to
 * updateToken with persist true. refresh serves the RefreshTokenTask contract and receives the
 * token that a failed request used.
 */
package com.ralnodor.component.user;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.ThrowableCallback;
import com.ralnodor.base.network.exception.TokenExpireException;
import com.ralnodor.base.network.interceptor.StatusTokenRefreshInterceptor;
import com.ralnodor.base.third.ThirdUserManager;
import com.ralnodor.base.third.model.ThirdUserModel;
import com.ralnodor.component.user.bean.AuthTokenBean;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import reversesuper.ReverseImpl;
import reversesuper.ReverseSkip;

@ReverseImpl
public class UserEnvManagerImpl implements UserEnvManager, StatusTokenRefreshInterceptor.RefreshTokenTask {

    /**
     * Eagerly created single instance; the private constructor leaves every field unset until
     * initEnvironment runs.
     */
    private static UserEnvManagerImpl userEnvManager = new UserEnvManagerImpl();

    /**
     * Maps a third-party platform type to the name sent as third_type; mapperName returns null for
     * any type other than 1, 2 or 3.
     */
    private static final SparseArray<String> nameMap = new SparseArray<>();

    // 第三方平台类型 -> 接口使用的平台名
    static {
        nameMap.put(1, "wx");
        nameMap.put(2, "qq");
        nameMap.put(3, "wb");
    }

    /**
     * Monitor guarding envTokenBean and envUserId, so a refresh and concurrent reads or
     * replacements of the token do not interleave.
     */
    private final Object lockEnvToken = new Object();

    /**
     * Null for a user who is not signed in, until a stored id is loaded or a login succeeds.
     */
    @Nullable
    private String envUserId;
    @Nullable
    private AuthTokenBean envTokenBean;

    private UserApi userApi;

    private UserPersistManager userPersistManager;
    private ThirdUserManager userThirdManager;

    private UserEnvManagerImpl() {
    }

    public static UserEnvManagerImpl getUserEnvManager() {
        return userEnvManager;
    }

    @Override
    public void initEnvironment(@NonNull Application application, SharedPreferences preferences, Retrofit retrofit) {
        // Order matters: provide creates userPersistManager before init binds its preferences, and
        // initUserToken comes last because it reads those preferences.
        provide();

        userPersistManager.init(preferences);

        userApi = retrofit.create(UserApi.class);

        initUserToken();
    }

    private void provide() {
        userPersistManager = new UserPersistManagerImpl();
        userThirdManager = ThirdUserManager.create();
    }

    /**
     * 初步读取用户信息，只设置userId和token
     */
    private void initUserToken() {
        String latestUserId = userPersistManager.getLatestUserId();

        // With no stored id both env fields stay null, so isEmptyToken returns true and refresh
        // throws TokenExpireException.
        if (CheckUtils.isEmpty(latestUserId)) {
            LLogger.d("非登录用户");
        } else {
            LLogger.d("登录用户:" + latestUserId);
            String authToken = userPersistManager.getAuthToken();
            String authRefreshToken = userPersistManager.getAuthRefreshToken();

            // Builds the bean only from stored values; no request is made here, so the stored
            // token is used as it is.
            envUserId = latestUserId;
            envTokenBean = new AuthTokenBean();
            envTokenBean.setUser_id(envUserId);
            envTokenBean.setToken(authToken);
            envTokenBean.setRefresh_token(authRefreshToken);
        }
    }

    @Override
    @ReverseSkip
    public String refresh(String requestToken, boolean persist) throws IOException {
        // Checked before taking the lock: with no signed-in user there is no refresh token to
        // send.
        if (envTokenBean == null) {
            throw new TokenExpireException("请求的token无效");
        }
        synchronized (lockEnvToken) {
            String oldToken = envTokenBean.getToken();
            // Only the first caller holding a stale token refreshes. Example: two requests both
            // fail with token t1; the first enters, fetches t2 and stores it; the second then sees
            // that t2 differs from t1 and returns t2 without another network call.
            if (!requestToken.equals(oldToken)) {
                LLogger.d("已经刷新过token");
                return oldToken;
            }
            LLogger.d("刷新token");
            // Synchronous call made while holding the lock, so other threads reading or refreshing
            // the token block until it returns. A null body is reported as an expired token.
            AuthTokenBean newAuthTokenBean = userApi.fetchAuthTokenWithRefresh(envTokenBean.getRefresh_token()).execute().body();
            if (newAuthTokenBean == null) {
                throw new TokenExpireException("刷新token失败");
            }
            // With persist false the new token is kept only in memory, and the stored values still
            // hold the old pair.
            updateToken(newAuthTokenBean, persist);
            return newAuthTokenBean.getToken();
        }
    }

    @Override
    public void updateToken() {
        synchronized (lockEnvToken) {
            if (envTokenBean != null) {
                updateToken(envTokenBean, true);
            }
        }
    }

    @Override
    public void updateToken(AuthTokenBean envTokenBean, boolean persist) {
        synchronized (lockEnvToken) {
            this.envTokenBean = envTokenBean;
            this.envUserId = envTokenBean.getUser_id();

            if (persist) {
                userPersistManager.setLatestUserId(envUserId);
                userPersistManager.setAuthToken(envTokenBean.getToken());
                userPersistManager.setAuthRefreshToken(this.envTokenBean.getRefresh_token());
            }
        }
    }

    @Override
    public boolean isEmptyToken() {
        synchronized (lockEnvToken) {
            // True both when nobody is signed in and when the bean holds an empty token.
            return envTokenBean == null || CheckUtils.isEmpty(envTokenBean.getToken());
        }
    }

    @Override
    public String getEnvToken() {
        synchronized (lockEnvToken) {
            if (this.envTokenBean == null) {
                return null;
            }
            return this.envTokenBean.getToken();
        }
    }

    @Override
    public void onLoginByPhone(String phone, String code, final ThrowableCallback<Void> callback) {
        // Asynchronous; the stored token changes only after a response that has a body, and the
        // callback gets exactly one onSuccess or onFail.
        userApi.fetchAuthToken(phone, code).enqueue(new Callback<AuthTokenBean>() {
            @Override
            public void onResponse(Call<AuthTokenBean> call, Response<AuthTokenBean> response) {
                AuthTokenBean body = response.body();

                LLogger.d(body);

                // A null body, such as a non-2xx response, is reported through onFail.
                if (body == null) {
                    callback.onFail(new IOException("登录失败:" + response.code()));
                    return;
                }
                // Persisted so the session is restored at the next start, when initUserToken reads
                // these values.
                updateToken(body, true);

                callback.onSuccess(null);
            }

            @Override
            public void onFailure(Call<AuthTokenBean> call, Throwable t) {
                LLogger.e(t);
                callback.onFail(t);
            }
        });
    }

    @Override
    public void onLoginByThird(final int thirdType, final ThrowableCallback<Void> callback) {
        //本次登录覆盖上次登录
        userThirdManager.onFetchUser(thirdType, new ThirdUserManager.Callback<ThirdUserModel>() {
            @Override
            public void onFail(Throwable e) {
                callback.onFail(e);
            }

            @Override
            public void onSuccess(ThirdUserModel data) {
                LLogger.d(data);
                userApi.fetchAuthToken(mapperName(thirdType), data.getUserId(), data.getUserAvatar(), data.getUserNickname()).enqueue(new Callback<AuthTokenBean>() {
                    @Override
                    public void onResponse(Call<AuthTokenBean> call, Response<AuthTokenBean> response) {
                        AuthTokenBean body = response.body();
                        LLogger.d(body);
                        if (body == null) {
                            callback.onFail(new IOException("登录失败:" + response.code()));
                            return;
                        }
                        updateToken(body, true);
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFailure(Call<AuthTokenBean> call, Throwable t) {
                        //第三方登录失败
                        LLogger.d(t);
                        callback.onFail(t);
                    }
                });
            }
        });
    }

    public static String mapperName(int thirdType) {
        return nameMap.get(thirdType);
    }

    @Override
    public String getEnvUserId() {
        // Read without the lock, unlike the token accessors.
        return envUserId;
    }

    @Override
    public UserApi getUserApi() {
        return userApi;
    }
}
