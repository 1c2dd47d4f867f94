package com.ralnodor.module.shoot.data.api;

import com.ralnodor.module.shoot.data.bean.BannerItemBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for banners and feedback.
 */
public interface OtherApi {

    /**
     * The Cache-Extension header is a custom marker read by the HTTP stack, not by the server.
     */
    @GET("/banner/list")
	@Headers("Cache-Extension:recovery")
	Call<List<BannerItemBean>> fetchBannerList();

	/**
	 * Phone and content go in the query string of a GET.
	 */
	@GET("/feedback/add")
	Call<Void> operateAddFeedback(
			@Query("phone")String phone,
			@Query("content")String content);

}
