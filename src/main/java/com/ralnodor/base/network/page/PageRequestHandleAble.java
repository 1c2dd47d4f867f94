package com.ralnodor.base.network.page;

import java.util.List;

import retrofit2.Call;

public interface PageRequestHandleAble<Element, Response, Index>{

    /**
     * 当请求能力
     *
     * @return 可以请求返回网络请求 无法请求就返回null
     *
     * @throws IllegalArgumentException 例如登入状态下不可以请求时
     */
    Call<Response> onHandleCall(Index index, int limit)throws IllegalArgumentException;

    /**
     * 当请求完成 要如何改造数据
     *
     * @param nativeData 原生数据
     * @return 对nativeData的改造数据
     */
    List<Element> onHandleMap(Response nativeData);

}
