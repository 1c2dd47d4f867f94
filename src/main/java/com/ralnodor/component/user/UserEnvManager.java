/*
 * Holds the signed-in user's auth token and user id in memory, persists them through
 * UserPersistManager, and publishes the user id through LiveData. initEnvironment must run first:
 * it builds the collaborators and restores any saved login. Logins obtain a new token
 * asynchronously. refresh, called by the token-refresh interceptor, exchanges the refresh token
 * synchronously. Every token change goes through updateToken or clearToken under one lock.
 */
package com.ralnodor.component.user;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.ThrowableCallback;
import com.ralnodor.base.network.exception.TokenExpireException;
import com.ralnodor.base.network.interceptor.StatusTokenRefreshInterceptor;
import com.ralnodor.base.third.Callback;
import com.ralnodor.base.third.ThirdUserManager;
import com.ralnodor.base.third.model.ThirdUserModel;
import com.ralnodor.component.user.bean.AuthTokenBean;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserEnvManager implements StatusTokenRefreshInterceptor.RefreshTokenTask {

  /**
   * An eager singleton whose collaborators stay null until initEnvironment runs.
   */
  private static UserEnvManager userEnvManager = new UserEnvManager();

  private UserPersistManager userPersistManager;
  private ThirdUserManager userThirdManager;

  /**
   * Guards envTokenBean, envUserId, LiveData updates and the persisted writes done in updateToken
   * and clearToken.
   */
  private final Object lockEnvToken = new Object();
  @Nullable
  private AuthTokenBean envTokenBean;
  @Nullable
  private String envUserId;

  private AccountApi accountApi;

  private MutableLiveData<String> userIdLiveData;

  private UserEnvManager() {
  }

  /**
   * The preferences are attached before initUserToken reads them. accountApi is created here, so
   * refresh and the logins cannot run before this method.
   */
  public void initEnvironment(@NonNull Application application, SharedPreferences sharedPreferences,
      Retrofit retrofit) {
    this.provide();
    this.userPersistManager.init(sharedPreferences);
    this.accountApi = retrofit.create(AccountApi.class);
    this.initUserToken();

    // Created after initUserToken, which never posts to it. A restored user id therefore is not
    // published until updateToken is called.
    userIdLiveData = new MutableLiveData<>();
  }

  private void provide() {
    this.userPersistManager = new UserPersistManager();
    this.userThirdManager = ThirdUserManager.create();
  }

  // 初始化用户Token
  private void initUserToken() {
    String userId = userPersistManager.getLatestUserId();
    if (CheckUtils.isEmpty(userId)) {
      LLogger.d("非登录用户");
    } else {
      LLogger.d("登录用户:" + userId);
      String token = userPersistManager.getAuthToken();
      String refreshToken = userPersistManager.getAuthRefreshToken();
      this.envUserId = userId;
      // Rebuilds the in-memory token from the three persisted strings without any network call.
      this.envTokenBean = new AuthTokenBean();
      envTokenBean.setUser_id(userId);
      envTokenBean.setToken(token);
      envTokenBean.setRefresh_token(refreshToken);
    }
  }

  //------------------------Refresh Env Token-----------------------------------------------------

  @Override
  public String refresh(String beforeToken, boolean persist) throws IOException {
    // Checked outside the lock and again inside it, since a concurrent clearToken can still null
    // the field before tempToken is read.
    if (this.envTokenBean == null) {
      throw new TokenExpireException("请求的token无效");
    }
    synchronized (lockEnvToken) {
      AuthTokenBean tempToken = this.envTokenBean;
      if (tempToken == null) {
        throw new TokenExpireException("请求的token无效");
      }
      String currentToken = tempToken.getToken();
      // Example: two requests fail with token A; the first refreshes to B. The second then arrives
      // with A, sees B and returns it without a second network call. beforeToken must be non-null.
      if (!beforeToken.equals(currentToken)) {
        LLogger.d("已经刷新过token");
        return currentToken;
      }
      LLogger.d("刷新token");
      // The call runs synchronously while the lock is held, so concurrent refreshes wait for it.
      // An IOException from execute propagates to the caller.
      Call<AuthTokenBean> call = accountApi.fetchAuthTokenWithRefresh(tempToken.getRefresh_token());
      Response<AuthTokenBean> response = call.execute();
      AuthTokenBean body = response.body();
      // A missing body, as on a non-2xx response, is treated as an expired session.
      if (body == null) {
        throw new TokenExpireException("请求的token无效");
      }
      // persist decides whether the refreshed tokens are also written to storage.
      updateToken(body, persist);
      return body.getToken();
    }
  }

  //------------------------Update Env Token------------------------------------------------------

  public void updateToken() {
    synchronized (lockEnvToken) {
      if (this.envTokenBean != null) {
        // Re-applies the current token: this republishes the user id and persists all three
        // values.
        updateToken(this.envTokenBean, true);
      }
    }
  }

  /**
   * Also posts the user id to userIdLiveData: directly on the main thread, by postValue elsewhere.
   */
  public void updateToken(AuthTokenBean newTokenBean, boolean save) {
    synchronized (lockEnvToken) {
      // 更新值
      this.envTokenBean = newTokenBean;
      String userId = newTokenBean.getUser_id();
      this.envUserId = userId;
      // A refresh runs on the network thread, where LiveData only takes postValue.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        userIdLiveData.setValue(userId);
      } else {
        userIdLiveData.postValue(userId);
      }
      // When save is false, storage keeps the previous values, and the next initEnvironment
      // restores those.
      if (save) {
        userPersistManager.setLatestUserId(userId);
        userPersistManager.setAuthToken(newTokenBean.getToken());
        userPersistManager.setAuthRefreshToken(newTokenBean.getRefresh_token());
      }
    }
  }

  public void clearToken() {
    synchronized (lockEnvToken) {
      this.envTokenBean = null;
      this.envUserId = null;
      // LiveData.setValue is only allowed on the main thread, so clearToken must be called there.
      userIdLiveData.setValue(null);
      // Passing null to SharedPreferences.putString removes the key, so the getters return their
      // default afterwards.
      userPersistManager.setLatestUserId(null);
      userPersistManager.setAuthToken(null);
      userPersistManager.setAuthRefreshToken(null);
    }
  }

  // 检测当前Token是否存在
  public boolean isEmptyToken() {
    synchronized (lockEnvToken) {
      return this.envTokenBean == null || CheckUtils.isEmpty(envTokenBean.getToken());
    }
  }

  public String getEnvToken() {
    synchronized (lockEnvToken) {
      if (this.envTokenBean == null) {
        return null;
      } else {
        return envTokenBean.getToken();
      }
    }
  }

  //------------------------Login-----------------------------------------------------------------

  public void onLoginByPhone(String phone, String code,
      final ThrowableCallback<Void> callback) {
    accountApi
        .fetchAuthToken(phone, code)
        .enqueue(new retrofit2.Callback<AuthTokenBean>() {
          @Override
          public void onResponse(Call<AuthTokenBean> call, Response<AuthTokenBean> response) {
            AuthTokenBean body = response.body();
            LLogger.d(body);
            // A missing body, as on a non-2xx response, is reported as an IOException carrying the
            // HTTP status code.
            if (body == null) {
              callback.onFail(new IOException("HTTP " + response.code()));
              return;
            }
            // A successful login always persists the new token.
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

  public void onLoginByThird(int thirdType, final ThrowableCallback<Void> callback) {
    userThirdManager.onFetchUser(thirdType, new Callback<ThirdUserModel>() {
      @Override
      public void onFail(Throwable throwable) {
        callback.onFail(throwable);
      }

      @Override
      public void onSuccess(ThirdUserModel userModel) {
        LLogger.d(userModel);

        // The third-party profile is exchanged for an app token. The numeric type is sent as its
        // short code from mapperName.
        accountApi
            .fetchAuthToken(mapperName(thirdType),
                userModel.getUserId(), userModel.getUserAvatar(), userModel.getUserNickname(),
                userModel
                    .getUnionId())
            .enqueue(new retrofit2.Callback<AuthTokenBean>() {
              @Override
              public void onResponse(Call<AuthTokenBean> call, Response<AuthTokenBean> response) {
                AuthTokenBean body = response.body();
                LLogger.d(body);
                if (body == null) {
                  callback.onFail(new IOException("HTTP " + response.code()));
                  return;
                }
                updateToken(body, true);
                callback.onSuccess(null);
              }

              @Override
              public void onFailure(Call<AuthTokenBean> call, Throwable t) {
                LLogger.d(t);
                callback.onFail(t);
              }
            });
      }
    });
  }

  /**
   * Maps third-party type numbers to the short codes the third-party login endpoint expects.
   */
  private static final SparseArray<String> nameMap = new SparseArray<>();

  static {
    nameMap.put(1, "wx");
    nameMap.put(3, "qq");
    nameMap.put(4, "wb");
  }

  /**
   * Returns null for any unmapped type, for example 2.
   */
  public static String mapperName(int type) {
    return nameMap.get(type);
  }

  //------------------------Get Setting Data------------------------------------------------------

  public String getEnvUserId() {
    return this.envUserId;
  }

  public AccountApi getAccountApi() {
    return accountApi;
  }

  public LiveData<String> getUserIdLiveData() {
    return this.userIdLiveData;
  }

  public static UserEnvManager getUserEnvManager() {
    return userEnvManager;
  }

  @Nullable
  public AuthTokenBean getEnvTokenBean() {
    return envTokenBean;
  }
}
