package com.ralnodor.component.user;

import com.ralnodor.component.user.bean.AuthTokenBean;
import com.ralnodor.component.user.bean.UserInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 用户Api
 */
public interface UserApi {
    // 用户注册 - 判断是否为本站用户
    @GET("/user/check")
    Call<Integer> checkUserInfo(@Query("token") String token);

    // 获取用户注册验证码
    @GET("/phone/getCaptcha")
    Call<Void> fetchPhoneCode(@Query("phone") String phone);

    // 用户注册获取用户信息和令牌
    @GET("/user/register")
    Call<AuthTokenBean> fetchAuthToken(@Query("phone") String phone, @Query("code") String code);

    // 第三方登录
    @GET("/account/thirdLogin")
    Call<AuthTokenBean> fetchAuthToken(@Query("third_type") String type, @Query("third_id") String userId, @Query("avatar") String userAvatar, @Query("nickname") String userName);

    // 刷新token
    @GET("/token/refresh")
    Call<AuthTokenBean> fetchAuthTokenWithRefresh(@Query("refresh_token") String token);

    //检测token
    @GET("/user/checkToken")
    Call<String> checkAuthToken(@Query("token") String token);

    //获取用户详细信息
    @GET("/user/info")
    Call<UserInfoBean> fetchUserInfo(@Query("token") String token);
}
