package com.ralnodor.chileme.data.manager.runtime;

import android.os.Handler;

import com.ralnodor.chileme.data.api.FileApi;
import com.ralnodor.chileme.data.api.LocationApi;
import com.ralnodor.chileme.data.api.ShopApi;
import com.ralnodor.chileme.data.api.UserApi;
import com.ralnodor.chileme.data.api.VideoApi;
import com.ralnodor.chileme.data.manager.help.CallbackRetry;
import com.ralnodor.component.io.upload.UploadApi;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.component.user.bean.AuthTokenBean;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;

import java.io.File;

import retrofit2.Retrofit;

/**
 * The older app's environment, built on what the start provides: the module's EnvManager (its
 * Retrofit, main handler and files) and the UserEnvManager (the token). Its API services are made
 * on first use from the start's Retrofit, so the token refresh and the envelope work as for the
 * module's calls.
 */
public class EnvManager {

    private static final EnvManager envManager = new EnvManager();

    public static EnvManager getEnvManager() {
        return envManager;
    }

    private VideoApi videoApi;
    private UserApi userApi;
    private FileApi fileApi;
    private ShopApi shopApi;
    private LocationApi locationApi;
    private UserInfoBean envUserInfoBean;

    private EnvManager() {
    }

    private static com.ralnodor.module.shoot.data.runtime.EnvManager module() {
        return com.ralnodor.module.shoot.data.runtime.EnvManager.getEnvManager();
    }

    private static <T> T create(Class<T> service) {
        Retrofit retrofit = module().getRetrofit();
        return retrofit.create(service);
    }

    public synchronized VideoApi getVideoApi() {
        if (videoApi == null) {
            videoApi = create(VideoApi.class);
        }
        return videoApi;
    }

    public synchronized UserApi getUserApi() {
        if (userApi == null) {
            userApi = create(UserApi.class);
        }
        return userApi;
    }

    public synchronized FileApi getFileApi() {
        if (fileApi == null) {
            fileApi = new FileApi(create(UploadApi.class));
        }
        return fileApi;
    }

    public synchronized ShopApi getShopApi() {
        if (shopApi == null) {
            shopApi = create(ShopApi.class);
        }
        return shopApi;
    }

    public synchronized LocationApi getLocationApi() {
        if (locationApi == null) {
            locationApi = create(LocationApi.class);
        }
        return locationApi;
    }

    public Handler getMainHandler() {
        return module().getMainHandler();
    }

    /**
     * Makes the callback's request with the current token; an expired token is refreshed and the
     * request sent again by the start's token interceptor.
     */
    public <T> void getRetryToken(CallbackRetry<T> callbackRetry) {
        String token = UserEnvManager.getUserEnvManager().getEnvToken();
        callbackRetry.request(token).enqueue(callbackRetry);
    }

    public void updateToken() {
        UserEnvManager.getUserEnvManager().updateToken();
    }

    public void updateToken(AuthTokenBean tokenBean, boolean save) {
        UserEnvManager.getUserEnvManager().updateToken(tokenBean, save);
    }

    public boolean isEmptyAccount() {
        return UserEnvManager.getUserEnvManager().isEmptyToken();
    }

    public synchronized void updateUserInfo(UserInfoBean userInfoBean) {
        this.envUserInfoBean = userInfoBean;
    }

    public synchronized UserInfoBean getEnvUserInfoBean() {
        return envUserInfoBean;
    }

    /**
     * The filter folders installed from the assets (each holds its icon and resources); null when
     * they could not be installed.
     */
    public File[] fetchViewFilterFiles() {
        File filterDir = module().getFileManager().loadVideoFilter();
        if (filterDir == null) {
            return null;
        }
        return filterDir.listFiles();
    }
}
