package com.ralnodor.module.shoot.data.api;

import com.ralnodor.module.shoot.data.bean.TemplateItemBean;
import com.ralnodor.module.shoot.data.bean.TemplateItemGroupBean;
import com.ralnodor.module.shoot.data.bean.TemplateItemSubCaptionBean;
import com.ralnodor.module.shoot.data.bean.TemplateSubPacketListBean;
import com.ralnodor.module.shoot.data.bean.TemplateTabItemBean;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface TemplateApi {

    @Headers("Cache-Extension:recovery")
    @GET("/templategroup/list")
    Call<List<TemplateItemGroupBean>> fetchTemplateGroupList();

    @Headers("Cache-Extension:recovery")
    @GET("/templategroup/nav")
    Call<List<TemplateTabItemBean>> fetchTemplateClassGroupList();

    /**
     * Unlike the other two group calls, this one also takes the token, and the group id selects
     * which group's templates come back.
     */
    @Headers("Cache-Extension:recovery")
    @GET("/templategroup/detail")
    Call<List<TemplatesBean>> fetchTemplateGroupDetailList(
            @Query("token") String token,
            @Query("id") int id);

    /**
     * All templates in one flat list (the older template page pages over it, but the list is not
     * paged).
     */
    @GET("/template/list")
    Call<List<TemplateItemBean>> fetchTemplateList();

    @GET("/template/detail")
    Call<TemplatesBean> fetchTemplateDetail(
            @Query("id") int id);

    /**
     * id and timestamp are both plain ints, so every request carries both parameters.
     */
    @GET("/template/captionText")
    Call<List<TemplateItemSubCaptionBean>> fetchTemplateSubCaption(
            @Query("id") int id,
            @Query("timestamp") int timestamp);

    @GET("/template/packets")
    Call<TemplateSubPacketListBean> fetchTemplateSubPacket(
            @Query("id") int id);

    @GET("/favorite/addTemplate")
    Call<Void> operateAddFavoriteTemplate(
            @Query("token") String token,
            @Query("id") int id);

    /**
     * Pairs with operateAddFavoriteTemplate: it takes the same token and id parameters, calls a
     * different endpoint and gets an empty response.
     */
    @GET("/favorite/subTemplate")
    Call<Void> operateSubFavoriteTemplate(
            @Query("token") String token,
            @Query("id") int id);

    /**
     * Returns the favourites with TemplatesBean as the element type, the same as
     * fetchTemplateGroupDetailList.
     */
    @GET("/user/favoriteTemplates")
    Call<List<TemplatesBean>> fetchFavoriteTemplateGroupDetailList(
            @Query("token") String token);
}
