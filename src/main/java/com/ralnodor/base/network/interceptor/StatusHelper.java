/*
 * Names token-handling policies as string constants and declares TokenPolicy, a source-only
 * @StringDef annotation that limits annotated strings to the three policy values; TOKEN_POLICY
 * itself is not among them.
 */
package com.ralnodor.base.network.interceptor;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusHelper {
    public static final String TOKEN_POLICY_NO_PERSIST = "no_persist";// 无法持久化token
    public static final String TOKEN_POLICY_NO_RETRY = "no_retry";// 不重试
    public static final String TOKEN_POLICY_DEFAULT = "default";//默认
    public static final String TOKEN_POLICY = "token_policy";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TOKEN_POLICY_NO_PERSIST, TOKEN_POLICY_NO_RETRY, TOKEN_POLICY_DEFAULT})
    public @interface TokenPolicy {
    }
}
