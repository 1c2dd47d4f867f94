package com.ralnodor.module.shoot.data.api;

import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.bean.ProdVideoListBean;
import com.ralnodor.module.shoot.data.bean.ProdVideoMonthListBean;
import com.ralnodor.module.shoot.data.bean.ProdVideoYearItemBean;
import com.ralnodor.module.shoot.data.bean.VideoAccessBean;
import com.ralnodor.module.shoot.data.bean.VideoDateCountBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoApi {

    /**
     * Both home feeds take the same parameters and return the same type; they differ only in
     * endpoint.
     */
    @GET("/video/home")
    Call<ProdVideoListBean> fetchVideoHomeProdList(
            @Query("token") String token,
            @Query("page") int page,
            @Query("limit") int limit);

    @GET("/video/home2")
    Call<ProdVideoListBean> fetchVideoHomeProdList2(
            @Query("token") String token,
            @Query("page") int page,
            @Query("limit") int limit);

    @GET("/user/followVideos")
    Call<ProdVideoListBean> fetchVideoFollowProdList(
            @Query("token") String token,
            @Query("page") int page,
            @Query("limit") int limit);

    /**
     * user_id selects whose works are listed, separately from the token.
     */
    @GET("/user/works")
    Call<ProdVideoListBean> fetchUserProdList(
            @Query("token") String token,
            @Query("user_id") int user_id,
            @Query("page") int page,
            @Query("limit") int limit);

    @GET("/user/likeWorks")
    Call<ProdVideoListBean> fetchLikeProdList(
            @Query("token") String token,
            @Query("user_id") int user_id,
            @Query("page") int page,
            @Query("limit") int limit);

    @GET("/template/videos")
    Call<ProdVideoListBean> fetchTemplateProdList(
            @Query("token") String token,
            @Query("template_id") int template_id,
            @Query("page") int page,
            @Query("limit") int limit);

    @GET("/shop/videos")
    Call<ProdVideoListBean> fetchShopProdList(
            @Query("token") String token,
            @Query("shop_id") int shop_id,
            @Query("page") int page,
            @Query("limit") int limit);

    /**
     * Pages by a date anchor and a direction string instead of a page number, and limit caps how
     * many items each call returns.
     */
    @GET("/user//worksMonth")
    Call<ProdVideoMonthListBean> fetchUserProdMonthList(
            @Query("token") String token,
            @Query("date") String date,
            @Query("direction") String direction,
            @Query("limit") int limit);

    /**
     * Takes only the token and a date string and returns a plain list, with no paging.
     */
    @GET("/user//worksYear")
    Call<List<ProdVideoYearItemBean>> fetchUserProdYearList(
            @Query("token") String token,
            @Query("date") String date);

    @GET("/user/worksCount")
    Call<List<VideoDateCountBean>> fetchUserVideoDateCountList(
            @Query("token") String token,
            @Query("date") String date);

    @GET("/video/detail")
    Call<ProdVideoItemBean> fetchVideoProd(
            @Query("token") String token,
            @Query("id") int id);

    @GET("/video/auth")
    Call<VideoAccessBean> fetchVideoAccess(
            @Query("token") String token);

    @GET("/video/like")
    Call<Void> operateLikeVideo(
            @Query("token") String token,
            @Query("id") int id);

    @GET("/video/unlike")
    Call<Void> operateUnlikeVideo(
            @Query("token") String token,
            @Query("id") int id);

    /**
     * templateId, shopId and star are boxed, so any passed as null are left out of the query; the
     * reply body is parsed as a single Integer.
     */
    @GET("/video/add")
    Call<Integer> operateAddVideo(
            @Query("token") String token,
            @Query("hash") String hash,
            @Query("template_id") Integer templateId,
            @Query("shop_id") Integer shopId,
            @Query("name") String name,
            @Query("content") String content,
            @Query("star") Integer star);

    /**
     * Like the like, unlike and share calls, this returns Call<Void>, so success can be read only
     * from the response status.
     */
    @GET("/video/delete")
    Call<Void> operateDeleteVideo(
            @Query("token") String token,
            @Query("id") int id);


    /**
     * Uses the same token and id pair as the like and delete calls.
     */
    @GET("/video/addShare")
    Call<Void> operateAddShareCount(
            @Query("token") String token,
            @Query("id") int id);

}
