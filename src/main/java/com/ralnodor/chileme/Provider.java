/*
 * Production provider that returns BaseProvider's BASE_URL and no extra OkHttp interceptors, which
 * assembling accepts because it checks for null.
 */
package com.ralnodor.chileme;

import android.app.Application;

import java.util.List;

import okhttp3.Interceptor;

public class Provider extends BaseProvider {

    public Provider(Application application) {
        super(application);
    }

    @Override
    public String fetchBaseUrl() {
        return BASE_URL;
    }

    @Override
    public List<Interceptor> fetchOkHttpInterceptors() {
        return null;
    }
}
