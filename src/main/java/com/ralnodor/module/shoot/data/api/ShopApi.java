package com.ralnodor.module.shoot.data.api;

import com.ralnodor.module.shoot.data.bean.ShopDetailBean;
import com.ralnodor.module.shoot.data.bean.ShopListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShopApi {

    /**
     * Latitude and longitude are boxed, so a null position leaves both out of the query.
     */
    @GET("/shop/list")
    Call<ShopListBean> fetchShopList(
            @Query("keyword") String keyword,
            @Query("latitude") Double latitude,
            @Query("longitude") Double longitude,
            @Query("page") int page,
            @Query("limit") int limit);

    /**
     * Shares its name with the search call but uses another endpoint; Java tells the two apart by
     * their parameter types.
     */
    @GET("/shop/history")
    Call<ShopListBean> fetchShopList(
            @Query("token") String token,
            @Query("page") int page,
            @Query("limit") int limit);

    @GET("/shop/detail")
    Call<ShopDetailBean> fetchShopDetail(
            @Query("id") int id);

}
