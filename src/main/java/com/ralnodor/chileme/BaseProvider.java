/*
 * Base for the environment settings that assembling reads. Each subclass supplies the API base URL
 * and any extra OkHttp interceptors, while the cache limit and SharedPreferences have defaults
 * that can be overridden.
 */
package com.ralnodor.chileme;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import okhttp3.Interceptor;

public abstract class BaseProvider {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, used as the OkHttp disk cache limit.
     */
    private static final long MAX_OKHTTP_CACHE_SIZE = 10 * 1024 * 1024;

    protected static String BASE_URL = "https://api.service.example";

    protected static String TEST_BASE_URL = "https://apitest.service.example";

    protected static String DB_NAME = "chileme.db";
    protected static String PREFERENCES_NAME = "chileme-sp";


    protected final Application application;


    public BaseProvider(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * 需要提供目标环境的url地址
     *
     * @return url
     */
    public abstract String fetchBaseUrl();

    /**
     * 需要提供okHttp额外的拦截器
     *
     * @return List<Interceptor>
     */
    public abstract List<Interceptor> fetchOkHttpInterceptors();

    /**
     * 最大的okHttp缓存大小
     *
     * @return Long
     */
    public long fetchMaxOkHttpCache() {
        return MAX_OKHTTP_CACHE_SIZE;
    }

    /**
     * 应用的SharedPreferences
     *
     * @return SharedPreferences
     */
    public SharedPreferences fetchPreferences() {
        // MODE_PRIVATE keeps the file private to this app, and every call with the same name
        // returns the same preferences store.
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

}
