/*
 * OkHttp interceptor that adds device brand and model, Android SDK level and release, and the
 * supplied app version as headers on every outgoing request.
 */
package com.ralnodor.base.network.interceptor;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AppInfoInterceptor implements Interceptor {

  /**
   * Computed once per interceptor instance from Build, then reused for every request.
   */
  private final String mobileModel = toHeaderSafe(Build.BRAND + " " + Build.MODEL);
  private final String systemVersion = toHeaderSafe("Android-" + Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
  private final String appVersion;

  public AppInfoInterceptor(String appVersion) {
    this.appVersion = appVersion;
  }

  /**
   * Replaces each control character except tab, and every character at or above 0x7f, with '?',
   * the same characters OkHttp rejects in header values; for example "华为 P30" becomes "?? P30".
   */
  private static String toHeaderSafe(String value) {
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      sb.append((c <= 0x1f && c != '\t') || c >= 0x7f ? '?' : c);
    }
    return sb.toString();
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
