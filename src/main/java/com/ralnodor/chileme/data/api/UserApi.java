/*
 * Retrofit GET declarations for accounts. A phone number first gets a code, and the phone with
 * that code returns an auth token. Every later call sends that token as a "token" query parameter,
 * and calls about another user add that user's id.
 */
package com.ralnodor.chileme.data.api;

import com.ralnodor.component.user.bean.AuthTokenBean;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The older app's account and user calls.
 */
public interface UserApi {

    @GET("/phone/getCaptcha")
    Call<String> fetchPhoneCode(@Query("phone") String phone);

    @GET("/user/register")
    Call<AuthTokenBean> fetchAuthToken(@Query("phone") String phone, @Query("code") String code);

    @GET("/user/check")
    Call<Integer> checkUserInfo(@Query("token") String token);

    @GET("/user/info")
    Call<UserInfoBean> fetchUserInfo(@Query("token") String token);

    @GET("/user/other")
    Call<UserInfoBean> fetchOtherUserInfo(@Query("token") String token, @Query("user_id") String userId);

    @GET("/user/follow")
    Call<String> operateFollowUser(@Query("token") String token, @Query("user_id") String userId);

    /**
     * Every profile field goes in the query string; Retrofit omits a query parameter whose value
     * is null, so passing null leaves that field out of the url.
     */
    @GET("/user/update")
    Call<String> updateUserInfo(
            @Query("token") String token,
            @Query("avatar") String avatar,
            @Query("nickname") String nickname,
            @Query("birthday") String birthday,
            @Query("city") String city,
            @Query("sex") String sex,
            @Query("signature") String signature);
}
