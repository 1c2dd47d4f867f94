package com.ralnodor.module.shoot.data.api;

import com.ralnodor.module.shoot.data.bean.VersionBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for app-level data.
 */
public interface AppApi {

	/**
	 * Both bounds are passed as strings, as given; either may be null, in which case Retrofit
	 * omits that parameter.
	 */
	@GET("/version/between")
	Call<List<VersionBean>> versionUpdates(
			@Query("start")String start,
			@Query("end")String end);

}
