/*
 * Builds OkHttp clients whose first interceptor is OnlySuccessInterceptor, optionally followed by
 * a token-refresh interceptor. The refresh-capable client is kept in one static field shared by
 * both factory methods, so whichever client is cached is the one both methods return.
 */
package com.ralnodor.base.network;

import com.ralnodor.base.network.interceptor.OnlySuccessInterceptor;
import com.ralnodor.base.network.interceptor.StatusTokenRefreshInterceptor;

import okhttp3.OkHttpClient;

public class HttpClientApi {

    private static OkHttpClient mOkHttpClient;

    /**
     * The refresh task is used only when no client is cached yet; after that, every call returns
     * the cached client and ignores the task passed in.
     */
    public static OkHttpClient makeClientSuccessAndRefreshToken(
                final StatusTokenRefreshInterceptor.RefreshTokenTask refreshTokenTask) {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new OnlySuccessInterceptor()) //判断请求是否成功并且转化为异常
                    /**
                     不需要检查权限或者刷新权限API请求可以不进入此拦截器
                     */
                    .addInterceptor(
                            new StatusTokenRefreshInterceptor(refreshTokenTask))//内部做刷新token操作
                    .build();
        }
        return mOkHttpClient;
    }


    /**
     * Once makeClientSuccessAndRefreshToken has run, this returns that cached client with its
     * refresh interceptor; before then, each call builds a new client that is not cached.
     */
    public static OkHttpClient makeClientSuccess(){

        if (mOkHttpClient != null){
            return mOkHttpClient;
        }
        //判断请求是否成功并且转化为异常
        return new OkHttpClient.Builder().addInterceptor(new OnlySuccessInterceptor()).build();

    }

}
