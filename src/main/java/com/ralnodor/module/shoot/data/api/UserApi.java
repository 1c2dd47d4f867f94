package com.ralnodor.module.shoot.data.api;

import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.module.shoot.data.bean.UserSimpleInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserApi {

	@GET("/user/info")
	Call<UserInfoBean> fetchUserInfo(@Query("token")String token);

	@GET("/user/follow")
	Call<Void> operateFollowUser(@Query("token")String token,@Query("user_id")int user_id);

	@GET("/user/unfollow")
	Call<Void> operateUnfollowUser(@Query("token")String token,@Query("user_id")int user_id);
	/**
	 * All profile fields are objects, so any left null are dropped from the query by Retrofit; sex
	 * is boxed for the same reason.
	 */
	@GET("/user/update")
	Call<Void> operateUploadUserInfo(@Query("token")String token,
									 @Query("avatar") String avatar,
									 @Query("nickname") String nickname,
									 @Query("signature") String signature,
									 @Query("sex") Integer sex,
									 @Query("birthday") String birthday);

	@GET("/ta/fansList")
	Call<UserSimpleInfoBean> fetchUserFansList(
			@Query("token")String token,
			@Query("user_id")int user_id,
			@Query("page")int page,
			@Query("limit")int limit);
	@GET("/ta/followList")
	Call<UserSimpleInfoBean> fetchUserFollowList(
			@Query("token")String token,
			@Query("user_id")int user_id,
			@Query("page")int page,
			@Query("limit")int limit);

	/**
	 * Here user_id is a String, while the follow and list calls take it as an int.
	 */
	@GET("/user/other")
	Call<UserInfoBean> fetchUserOtherInfo(@Query("token")String token,@Query("user_id")String user_id);
}
