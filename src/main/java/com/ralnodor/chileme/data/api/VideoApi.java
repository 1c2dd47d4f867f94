/*
 * Retrofit GET declarations for videos. Lists are paged by page and limit, and a user's works and
 * likes also take that user's id. Player data and details are looked up by video id. Liking,
 * upload access and posting send the user token as a query parameter.
 */
package com.ralnodor.chileme.data.api;

import com.ralnodor.chileme.data.bean.ListPageBean;
import com.ralnodor.chileme.data.bean.VideoInfoBean;
import com.ralnodor.chileme.data.bean.VideoPlayBean;
import com.ralnodor.chileme.data.bean.VideoSimpleListBean;
import com.ralnodor.module.shoot.data.bean.VideoAccessBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The older app's video calls: the recommended list, a user's works and likes, the player's data,
 * likes, the upload access and the post of an evaluated video.
 */
public interface VideoApi {

    /**
     * Page and limit are plain ints, so both are always sent.
     */
    @GET("/video/recommend")
    Call<ListPageBean> fetchVideoRecommendList(@Query("page") int page, @Query("limit") int limit);

    @GET("/user/works")
    Call<VideoSimpleListBean> fetchUserProdVideoList(
            @Query("user_id") String userId, @Query("page") int page, @Query("limit") int limit);

    @GET("/user/likeWorks")
    Call<VideoSimpleListBean> fetchUserLikeVideoList(
            @Query("user_id") String userId, @Query("page") int page, @Query("limit") int limit);

    @GET("/video/play")
    Call<VideoPlayBean> fetchVideoPlay(@Query("id") String videoId);

    @GET("/video/info")
    Call<VideoInfoBean> fetchVideoInfo(@Query("id") String videoId);

    @GET("/video/like")
    Call<String> operteLikeVideo(@Query("token") String token, @Query("id") String videoId);

    /**
     * Returns the access data needed before uploading a video; the id from that upload is what
     * postVideo's video_id refers to.
     */
    @GET("/video/auth")
    Call<VideoAccessBean> fetchVideoAccess(@Query("token") String token);

    /**
     * score is an int and is always sent; String parameters left null are dropped from the url by
     * Retrofit.
     */
    @GET("/video/post")
    Call<String> postVideo(
            @Query("token") String token,
            @Query("video_id") String videoId,
            @Query("menus") String menus,
            @Query("score") int score,
            @Query("description") String description,
            @Query("restaurant_id") String restaurantId);
}
