/*
 * Checks JSON response envelopes and turns failing statuses into typed IOExceptions. Status 0
 * passes the response on with a rebuilt body. Status -100 on a GET request makes the interceptor
 * ask RefreshTokenTask for a new token, swap it into the "token" query parameter and resend, at
 * most once. The token_policy query parameter can forbid that retry or ask that the new token not
 * be persisted. Responses whose Content-Type is not the exact JSON string pass through unchecked.
 */
package com.ralnodor.base.network.interceptor;

import static com.ralnodor.base.network.extension.TokenPolicyExtension.TOKEN_POLICY;
import static com.ralnodor.base.network.extension.TokenPolicyExtension.TOKEN_POLICY_NO_PERSIST;

import android.support.annotation.Nullable;

import com.ralnodor.base.network.HttpConstants;
import com.ralnodor.base.network.exception.ResponseFailStateException;
import com.ralnodor.base.network.exception.ResponseJsonException;
import com.ralnodor.base.network.exception.TokenExpireException;
import com.ralnodor.base.network.exception.TokenLackException;
import com.ralnodor.base.network.extension.TokenPolicyExtension;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusTokenRefreshInterceptor implements Interceptor {

    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_TOKEN_EXPIRATION = -100;
    private static final int STATUS_TOKEN_LACK = -200;

    private RefreshTokenTask refreshTokenTask;
    /**
     * With a limit of 1, a request is sent at most twice: the original and one retry with a
     * refreshed token.
     */
    private static final int MAX_TOKEN_RETRY = 1;

    public StatusTokenRefreshInterceptor(RefreshTokenTask refreshTokenTask) {
        this.refreshTokenTask = refreshTokenTask;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        String method = request.method();

        HttpUrl httpUrl = request.url();

        // Token and policy are read only from GET query strings; other methods keep a null token
        // and the default policy.
        String tokenInParam = null;
        String tokenPolicy = TokenPolicyExtension.TOKEN_POLICY_DEFAULT;
        if ("GET".equals(method)) {
            // queryParameter gives the first decoded value, or null when the parameter is absent.
            tokenInParam = httpUrl.queryParameter("token");
            String policyParam = httpUrl.queryParameter(TOKEN_POLICY);
            if (!isEmpty(policyParam)) {
                tokenPolicy = policyParam;
            }
        }

        int retryCount = 0;
        // Each pass sends the current request. Only the token-expiry branch loops; every other
        // outcome returns or throws.
        while (true) {

            Response response = chain.proceed(request);

            String contentTypeStr = response.header("Content-Type");

            // Exact string match: a header such as "application/json; charset=utf-8" does not
            // match, and that response is returned untouched.
            if ("application/json;charset=utf8".equals(contentTypeStr)) {

                ResponseBody responseBody = response.body();
                JSONObject jsonObject;
                try {
                    // string() reads the whole body and closes it, which is why a fresh body must
                    // be built before the response is passed on.
                    jsonObject = new JSONObject(responseBody.string());
                } catch (JSONException e) {
                    throw new ResponseJsonException(HttpConstants.ERROR_JSON, e);
                }

                // optInt returns 0 when "status" is missing or not numeric, so such a response is
                // treated as success.
                final int status = jsonObject.optInt(HttpConstants.RESPONSE_NAME_STATUS);

                String msg = jsonObject.optString(HttpConstants.RESPONSE_NAME_MSG);

                if (status == STATUS_SUCCESS) {
                    jsonObject.opt(HttpConstants.RESPONSE_NAME_RESULT);
                } else if (status == STATUS_TOKEN_EXPIRATION) {
                    // A non-GET request always arrives here with a null token, so it ends with
                    // this exception.
                    if (isEmpty(tokenInParam)) {
                        throw new ResponseFailStateException(HttpConstants.ERROR_TOKEN_EXPIRE);
                    }

                    if ("GET".equals(method)) {
                        if ("no_retry".equals(tokenPolicy)) {
                            throw new TokenExpireException(HttpConstants.ERROR_TOKEN_EXPIRE);
                        }
                        // Trace: on the first expiry retryCount becomes 1, not above 1, so the
                        // refresh runs; a second expiry makes it 2 and throws.
                        if (++retryCount > MAX_TOKEN_RETRY) {
                            throw new TokenExpireException(HttpConstants.ERROR_TOKEN_EXPIRE);
                        }
                    } else {
                        throw new TokenExpireException(HttpConstants.ERROR_TOKEN_EXPIRE);
                    }

                    // Runs synchronously on the calling thread; any IOException it throws
                    // propagates out of intercept. Persisting is skipped only for the no_persist
                    // policy.
                    String newToken = refreshTokenTask.refresh(tokenInParam,
                        !TOKEN_POLICY_NO_PERSIST.equals(tokenPolicy));

                    // The new URL is built from the original URL with every "token" value replaced
                    // by the new one; all other parameters are kept.
                    HttpUrl httpUrlNew = httpUrl.newBuilder()
                        .removeAllQueryParameters("token")
                        .addQueryParameter("token", newToken)
                        .build();

                    request = request.newBuilder()
                        .url(httpUrlNew)
                        .build();

                    continue;
                } else if (status == STATUS_TOKEN_LACK) {
                    throw new TokenLackException(HttpConstants.ERROR_TOKEN_LACK);
                } else {
                    // Any other status fails the call, using the server's "msg" when present and
                    // the generic status message otherwise.
                    throw new ResponseFailStateException(
                        isEmpty(msg) ? HttpConstants.ERROR_STATUS : msg
                    );
                }

                // the original body was consumed above, so hand on a re-serialized copy
                Buffer buffer = new Buffer();
                // The body is re-serialized from the parsed object, so its formatting may differ
                // from the original bytes; getBytes uses the platform default charset, UTF-8 on
                // Android.
                buffer.write(jsonObject.toString().getBytes());

                // Keeps the original content type and sets the length from the buffer, so
                // downstream converters can read it again.
                ResponseBody newResponseBody = ResponseBody.create(
                    responseBody.contentType(),
                    buffer.size(),
                    buffer
                );

                return response.newBuilder()
                    .body(newResponseBody)
                    .build();
            } else {
                return response;
            }
        }
    }

    private static boolean isEmpty(@Nullable CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    /**
     * Given the expired token and whether to persist the result, returns the token to send on the
     * retry.
     */
    public interface RefreshTokenTask {

        String refresh(String token, boolean persist) throws IOException;
    }
}
