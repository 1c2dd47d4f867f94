/*
 * Production provider that returns BaseProvider's BASE_URL and no extra OkHttp interceptors, which
 * assembling accepts because it checks for null.
 */
package com.ralnodor.chileme;

import android.app.Application;

import java.util.List;

import okhttp3.Interceptor;

public class Provider extends BaseProvider {

    /**
     * Setting that points the app at another backend (this machine's stand-in in runs and tests).
     */
    public static final String PROPERTY_BASE_URL = "chileme.base_url";

    public Provider(Application application) {
        super(application);
    }

    @Override
    public String fetchBaseUrl() {
        return System.getProperty(PROPERTY_BASE_URL, BASE_URL);
    }

    @Override
    public List<Interceptor> fetchOkHttpInterceptors() {
        return null;
    }
}
