/*
 * Retrofit declaration of a single parameterless GET that returns the hot cities as a list.
 */
package com.ralnodor.chileme.data.api;

import com.ralnodor.chileme.data.bean.LocationCityBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The older app's city list.
 */
public interface LocationApi {

    @GET("/location/hotCity")
    Call<List<LocationCityBean>> fetchHotCityList();
}
