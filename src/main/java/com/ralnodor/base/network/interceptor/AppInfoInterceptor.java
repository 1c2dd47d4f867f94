package com.ralnodor.base.network.interceptor;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds device model, OS version and app version headers to every request.
 */
public class AppInfoInterceptor implements Interceptor {

  /**
   * Read once per instance, since the device values do not change while the app runs.
   */
  private final String mobileModel = Build.BRAND + " " + Build.MODEL;
  private final String systemVersion = "Android-" + Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE;
  private final String appVersion;

  public AppInfoInterceptor(String appVersion) {
    this.appVersion = appVersion;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    return chain.proceed(chain.request()
        .newBuilder()
        .addHeader("mobile_model", mobileModel)
        .addHeader("system_version", systemVersion)
        .addHeader("app_version",appVersion)
        .build());
  }
}
