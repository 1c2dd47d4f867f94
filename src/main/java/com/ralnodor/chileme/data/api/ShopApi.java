/*
 * Retrofit GETs for restaurants: a paged list chosen by page and limit, and the dishes of one
 * restaurant chosen by its id.
 */
package com.ralnodor.chileme.data.api;

import com.ralnodor.chileme.data.bean.RestaurantListBean;
import com.ralnodor.chileme.data.model.FoodModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The older app's restaurant calls.
 */
public interface ShopApi {

    @GET("/restaurant/list")
    Call<RestaurantListBean> fetchRestaurantList(@Query("page") int page, @Query("limit") int limit);

    /**
     * The id is sent as restaurant_id, the same query name VideoApi.postVideo uses.
     */
    @GET("/restaurant/foods")
    Call<List<FoodModel>> fetchFoodList(@Query("restaurant_id") String restaurantId);
}
