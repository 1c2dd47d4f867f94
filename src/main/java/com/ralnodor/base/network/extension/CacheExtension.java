/*
 * Header name and value that opt a request into CacheRecoveryInterceptor's cached fallback;
 * CACHE_RECOVERY joins them as "name:value".
 */
package com.ralnodor.base.network.extension;

public class CacheExtension {

  public static final String CACHE_EXTENSION_HEAD = "Cache-Extension";
  public static final String RECOVERY = "recovery";
  public static final String CACHE_RECOVERY = CACHE_EXTENSION_HEAD + ":" + RECOVERY;
}
