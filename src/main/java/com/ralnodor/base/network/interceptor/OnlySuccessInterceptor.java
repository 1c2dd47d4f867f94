/*
 * Turns any response outside the 2xx range into a RemoteServerException carrying its status code
 * and message, so later steps only ever see successful responses.
 */
package com.ralnodor.base.network.interceptor;

import com.ralnodor.base.network.exception.RemoteServerException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 判断请求是否成功：非2xx的返回转化为RemoteServerException
 */
public class OnlySuccessInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            int code = response.code();
            String message = response.message();
            // Code and message are read first, then the response is closed to free its connection,
            // because the caller never receives it to close.
            response.close();
            throw new RemoteServerException("服务器异常 " + code + " " + message);
        }
        return response;
    }
}
