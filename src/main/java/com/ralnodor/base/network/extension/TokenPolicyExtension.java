/*
 * Query parameter name and values that tell StatusTokenRefreshInterceptor how to treat an expired
 * token on GET requests. The Policy annotation is source-retained, so it only lets tooling limit
 * annotated strings to these three values and leaves no trace at runtime.
 */
package com.ralnodor.base.network.extension;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TokenPolicyExtension {

  public static final String TOKEN_POLICY = "token_policy";
  public static final String TOKEN_POLICY_NO_PERSIST = "no_persist";
  public static final String TOKEN_POLICY_DEFAULT = "default";
  public static final String TOKEN_POLICY_NO_RETRY = "no_retry";

  @StringDef({TOKEN_POLICY_NO_PERSIST, TOKEN_POLICY_DEFAULT, TOKEN_POLICY_NO_RETRY})
  @Retention(RetentionPolicy.SOURCE)
  public @interface Policy {

  }
}
