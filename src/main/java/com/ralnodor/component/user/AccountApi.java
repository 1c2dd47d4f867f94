/*
 * A Retrofit service interface for account calls: phone and third-party login, token refresh,
 * token and user checks, and requesting a phone code. UserEnvManager builds it from its Retrofit
 * instance and calls it.
 */
package com.ralnodor.component.user;

import com.ralnodor.component.user.bean.AuthTokenBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {

  /**
   * This method name is overloaded. This version takes the phone and code as query parameters; the
   * other takes five form fields.
   */
  @GET("/user/register")
  Call<AuthTokenBean> fetchAuthToken(
      @Query("phone") String phone,
      @Query("code") String code);

  @GET("/token/refresh")
  Call<AuthTokenBean> fetchAuthTokenWithRefresh(@Query("refresh_token") String refreshToken);

  @FormUrlEncoded
  @POST("/account/thirdLogin")
  Call<AuthTokenBean> fetchAuthToken(
      @Field("third_type") String type,
      @Field("third_id") String open_id,
      @Field("avatar") String photo,
      @Field("nickname") String name,
      @Field("unionid") String unionId);

  @GET("/user/check")
  Call<Integer> checkUserInfo(@Query("token") String token);

  @GET("/user/checkToken")
  Call<String> checkAuthToken(@Query("token") String token);

  /**
   * 获取手机验证码
   */
  @GET("/phone/getCaptcha")
  Call<Void> fetchPhoneCode(@Query("phone") String phone);
}
