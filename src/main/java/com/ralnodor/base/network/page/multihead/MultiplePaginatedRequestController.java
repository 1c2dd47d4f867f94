/*
 * Pages through data separately for each request id. request looks up the id's next page, or page
 * 1 for an id it has not seen, asks the PaginatedCallCreator for a Retrofit call of ten items, and
 * reports start, success or failure through MultiplePaginatedCallback. Two maps hold the state:
 * onGoingCalls blocks a second request for an id while one is in flight, and nextPageIndexes keeps
 * each id's next page, where a stored null marks the end. reset cancels the calls in flight and
 * forgets every page, so the next request for any id starts again at page 1.
 */
package com.ralnodor.base.network.page.multihead;

import android.support.annotation.NonNull;

import com.licola.llogger.LLogger;
import com.ralnodor.base.network.exception.PageResponseEmptyException;
import com.ralnodor.base.network.exception.RemoteServerException;
import com.ralnodor.base.network.page.PaginatedResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 网络请求控制器
 *
 * 此控制器支持按请求id分页获取数据，每个id各自记录下一页并独立加载下一页。
 */

public class MultiplePaginatedRequestController<Response extends PaginatedResponse>{

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;

    @NonNull
    private final PaginatedCallCreator<Response> callCreator;
    @NonNull
    private final MultiplePaginatedCallback<Response> callback;

    /**
     * An entry lives from call creation until the response or failure is handled; a cancelled call
     * returns early and leaves its entry for reset to clear.
     */
    private Map<String, Call<Response>> onGoingCalls = new HashMap<>();
    /**
     * A missing key means page 1; a key whose value is null means the server reported no further
     * page.
     */
    private Map<String, Integer> nextPageIndexes = new HashMap<>();

    /**
     * creator is used to provide a call object when new request start.
     */
    public MultiplePaginatedRequestController(@NonNull PaginatedCallCreator<Response> creator,
            @NonNull MultiplePaginatedCallback<Response> callback) {
        this.callback = callback;
        this.callCreator = creator;
    }

    /**
     * cancel on going requests, and clear every request's next page index
     */
    public void reset() {
        LLogger.d("重置请求器");
        nextPageIndexes.clear();
        // Each cancelled call still reaches its Callback, where the isCanceled check drops it, so
        // no result from before the reset reaches the callback.
        for (String requestId : onGoingCalls.keySet()) {
            Call<Response> call = onGoingCalls.get(requestId);
            if (call != null) {
                call.cancel();
            }
        }
        onGoingCalls.clear();
    }

    public void request(String requestId) {
        if (onGoingCalls.containsKey(requestId)) {
            LLogger.d("拦截请求 因为正在请求");
            return;
        }
        // a stored null next page means this request has reached the end
        Integer pageIndex =
                nextPageIndexes.containsKey(requestId) ? nextPageIndexes.get(requestId)
                        : Integer.valueOf(FIRST_PAGE);
        if (pageIndex == null) {
            LLogger.d("拦截请求 因为已经到底");
            return;
        }
        int nextPage = pageIndex;
        // This flag is passed as isNew: page 1, for a new id or after reset, starts a fresh list,
        // while any later page is an append.
        boolean isFirstPage = nextPage == FIRST_PAGE;
        final Call<Response> call = callCreator.createCall(requestId,
                nextPage,/*pageIndex*/PAGE_SIZE/*pageSize*/);
        onGoingCalls.put(requestId, call);
        callback.onRequestStart(requestId, isFirstPage);
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(@NonNull Call<Response> call,
                    @NonNull retrofit2.Response<Response> response) {
                if (call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    Response data = response.body();
                    if (data == null) {
                        // a successful response without body is treated as a server error
                        onFailure(call, new RemoteServerException("网络请求参数错误"));
                        return;
                    }
                    // An empty first page is reported as a failure, but an empty later page counts
                    // as a success; in both cases the next page below is still stored.
                    if (isFirstPage && data.isEmpty()) {
                        callback.onResponseFail(requestId, isFirstPage,
                                new PageResponseEmptyException("网络返回数据为空"));
                    } else {
                        callback.onResponseSuccess(requestId, isFirstPage, data,
                                !data.isNextPageAvailable());
                    }
                    // Whatever getNextAvailablePage returns, null included, becomes this id's next
                    // page; a null makes every later request for the id return early.
                    nextPageIndexes.put(requestId, data.getNextAvailablePage());
                    onGoingCalls.remove(requestId);
                } else {
                    onFailure(call, new RemoteServerException("网络请求参数错误"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // A failure leaves nextPageIndexes untouched, so calling request again retries the
                // same page.
                callback.onResponseFail(requestId, isFirstPage, t);
                onGoingCalls.remove(requestId);
            }
        });
    }

}
