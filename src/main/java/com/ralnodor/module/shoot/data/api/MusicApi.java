package com.ralnodor.module.shoot.data.api;

import com.ralnodor.module.shoot.data.bean.MusicSimpleBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit endpoint for the music list.
 */
public interface MusicApi {

	@GET("/music/list")
	Call<List<MusicSimpleBean>> fetchMusicList();

}
