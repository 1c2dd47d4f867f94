package com.ralnodor.base.network.page.multihead;

/**
 * Callbacks keyed by request id; isNew is true only when the page being requested is the first
 * page.
 */
public interface MultiplePaginatedCallback<Response> {

    /**
     * 每一个会话请求开始时回调
     *
     * @param requestId 请求唯一id 会话id
     * @param isNew 是否是全新的请求 非加载下一页的请求
     */
    void onRequestStart(String requestId, boolean isNew);

    /**
     * 每一个会话请求失败时回调
     *
     * @param requestId 请求唯一id 会话id
     * @param isNew 是否是全新的请求 非加载下一页的请求
     * @param e 异常
     */
    void onResponseFail(String requestId, boolean isNew, Throwable e);

    /**
     * 每一个会话请求成功时回调
     *
     * @param requestId 请求唯一id 会话id
     * @param isNew 是否是全新的请求 非加载下一页的请求
     * @param response 网络返回的数据
     * @param isDone 该会话是否已经到底了
     */
    void onResponseSuccess(String requestId, boolean isNew, Response response, boolean isDone);

}
