/*
 * Decides per request whether responses may be cached and whether a failed network call may fall
 * back to the cache. Requests without the Cache-Extension: recovery header are sent with no-store.
 * Opted-in requests that throw an IOException are retried once against the cache, accepting
 * entries up to 30 days stale. When the cache has nothing usable, the original exception is
 * rethrown.
 */
package com.ralnodor.base.network.interceptor;

import static com.ralnodor.base.network.extension.CacheExtension.CACHE_EXTENSION_HEAD;
import static com.ralnodor.base.network.extension.CacheExtension.RECOVERY;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheRecoveryInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Response originalResponse = null;
        boolean isCacheRecovery = false;
        try {
            Request request = chain.request();
            // Only the exact value "recovery" opts in; the header itself stays on the request that
            // is sent.
            isCacheRecovery = RECOVERY.equals(request.header(CACHE_EXTENSION_HEAD));
            if (!isCacheRecovery) {
                // no-store keeps ordinary responses out of the HTTP cache, so only opted-in
                // requests can later be served from it.
                request = request.newBuilder()
                    .cacheControl(new CacheControl.Builder().noStore().build())
                    .build();
            }

            originalResponse = chain.proceed(request);

        } catch (IOException e) {
            // isCacheRecovery was set before proceed, so it reflects the request's opt-in even
            // when the network call is what failed.
            if (isCacheRecovery) {
                originalResponse = forceCacheResponse(chain);
            }

            // This is null either without opt-in or when the cache returned 504. An exception
            // thrown by the cache attempt itself propagates in place of e.
            if (originalResponse == null) {
                throw e;
            }
        }
        return originalResponse;
    }

    private Response forceCacheResponse(Chain chain) throws IOException {
        // onlyIfCached stops any network use, and maxStale lets an expired entry up to 30 days old
        // be accepted.
        Request.Builder builder = chain.request()
            .newBuilder()
            .cacheControl(new CacheControl.Builder()
                .maxStale(30, TimeUnit.DAYS)
                .onlyIfCached()
                .build());
        Response forceCacheResponse = chain.proceed(builder.build());
        // 504: nothing usable in the cache
        if (forceCacheResponse.code() != 504) {
            return forceCacheResponse;
        }
        return null;
    }
}
