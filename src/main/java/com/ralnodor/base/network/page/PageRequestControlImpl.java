/*
 * Loads data page by page through Retrofit calls: a handle ability builds the Call for a page
 * index and maps each response body to a list, while an index ability gives the start index, the
 * page size and the next index. request() checks the busy and end flags, asks for a Call, enqueues
 * it and, when the reply arrives, advances the index and notifies every registered PageCallback.
 * After the end, or after a first-page failure, only reset() makes requests possible again; the
 * constructor calls it once.
 */
package com.ralnodor.base.network.page;

import android.support.annotation.NonNull;

import com.licola.llogger.LLogger;
import com.ralnodor.base.network.exception.PageResponseEmptyException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class PageRequestControlImpl<Element, Response, Index> implements PageRequestControl<Element> {

    private List<PageCallback<Element>> callbacks = new ArrayList<>();
    private final PageRequestHandleAble<Element, Response, Index> handleAble;
    private final PageRequestIndexAble<Index, Response> indexAble;
    private Index pageIndexStart;
    /**
     * Index of the next page to request; null means there are no more pages.
     */
    Index pageIndex;
    private int pageSize;

    /**
     * isEnd makes request() return early until reset; isProcess is true only while an enqueued
     * call awaits its reply.
     */
    boolean isEnd;
    boolean isProcess;

    public PageRequestControlImpl(PageRequestHandleAble<Element, Response, Index> handleAble,
                                  PageRequestIndexAble<Index, Response> indexAble) {

        if (handleAble == null){
            throw new IllegalArgumentException("handleAble == null");
        }

        if (indexAble == null){
            throw new IllegalArgumentException("indexAble == null");
        }

        this.handleAble = handleAble;
        this.indexAble = indexAble;

        // 本身有重置功能 所以构造阶段初始化为一次重置
        reset();
    }

    /**
     * The older paging ability: pages numbered as PageRequestIndexInt numbers them, and a page that
     * maps to fewer rows than its limit is the last one.
     */
    @SuppressWarnings("unchecked")
    public PageRequestControlImpl(final PageRequestAble<Element, Response> requestAble) {
        // The legacy ability is adapted by casting, which holds because the index ability below
        // produces Integer indexes.
        this(new PageRequestHandleAble<Element, Response, Index>() {
            @Override
            public Call<Response> onHandleCall(Index index, int limit) {
                return requestAble.onCall((Integer) index, limit);
            }

            @Override
            public List<Element> onHandleMap(Response nativeData) {
                return requestAble.onMap(nativeData);
            }
        }, (PageRequestIndexAble<Index, Response>) (PageRequestIndexAble) new PageRequestIndexInt<Response>() {
            private int index;

            @Override
            public Integer onResetIndex() {
                index = super.onResetIndex();
                return index;
            }

            @Override
            public Integer onContinuousIndex(Response data) {
                // The body is mapped a second time here. With limit 20, a page of 20 rows gives
                // index 2, while 7 rows or a null list gives null and ends paging.
                List<Element> page = requestAble.onMap(data);
                if (page == null || page.size() < onResetLimit()) {
                    return null;
                }
                return ++index;
            }
        });
    }

    @Override
    public boolean registerCallback(PageCallback<Element> callback) {

        if (callbacks.contains(callback)) {
            return false;
        }

        callbacks.add(callback);

        return true;
    }

    @Override
    public boolean unregisterCallback(PageCallback<Element> callback) {
        return callbacks.remove(callback);
    }

    @Override
    public void reset() {
        LLogger.d("重置请求器");
        pageIndexStart = indexAble.onResetIndex();
        pageSize = indexAble.onResetLimit();
        pageIndex = pageIndexStart;
        // If the index ability resets to null, the control is ended from the start.
        isEnd = pageIndex == null;
        isProcess = false;
    }

    @Override
    public boolean isFirstRequest() {
        // Compares references: the request counts as first until pageIndex is replaced by a value
        // from onContinuousIndex.
        return pageIndex == pageIndexStart;
    }

    @Override
    public boolean isEndRequest() {
        return isEnd;
    }

    @Override
    public void request() {

        if (isProcess){
            LLogger.d("拦截请求 因为正在请求");
            return;
        }

        if (isEnd){
            LLogger.d("拦截请求 因为已经到底");
            return;
        }

        // Captured before the call so the reply handlers report against the page that was asked
        // for, even after pageIndex moves.
        final boolean isFirst = isFirstRequest();

        // 如果有异常 那就直接返回 包括空异常
        RuntimeException exception = null;

        // 运行体
        Call<Response> call = null;

        try {

            // 我们先调用一次 让出了解是否要请求接口
            // 因为可能你认为现在是应该请求 但业务侧不支持你操作
            call = handleAble.onHandleCall(pageIndex, pageSize);

        }catch (RuntimeException e){
            exception = e;
        }

        // 如果有异常 那就停掉整个请求 认为到底了 调用方能且只能重置
        if (exception != null){
            // A failure on the first page ends paging until reset; on a later page isEnd stays
            // false and pageIndex is unchanged, so the next request retries that page. No
            // onEnqueueStart was sent on this path.
            isEnd = isFirst;
            for (PageCallback<Element> callback : callbacks) {
                callback.onResponseFail(isFirst, exception);
                callback.onEnqueueFinish(isFirst);
            }
            return;
        }

        // 如果没有网络请求可做 那就直接返回 认为到底了 调用方能且只能重置
        if(call == null){
            // A null Call means nothing to request: listeners get end and finish, without a start.
            isEnd = isFirst;
            for (PageCallback<Element> callback : callbacks) {
                callback.onResponseEnd(isEnd);
                callback.onEnqueueFinish(isFirst);
            }
            return;
        }

        // 开始请求
        for (PageCallback<Element> callback : callbacks) {
            callback.onEnqueueStart(isFirst);
        }

        isProcess = true;

        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {

                Response nativeData = response.body();

                // 最后获取索引
                List<Element> mapData = handleAble.onHandleMap(nativeData);
                // The next index is taken before the empty check, so even an empty reply moves
                // pageIndex and may set isEnd.
                pageIndex = indexAble.onContinuousIndex(nativeData);
                isEnd = pageIndex == null;

                if (mapData == null || mapData.isEmpty()) {

                    if (isFirst){
                        // An empty first page is reported as a failure with no onResponseEnd; an
                        // empty later page sends finish with isFirst false, then end.
                        dispatchFail(true,
                                new PageResponseEmptyException("网络返回数据为空"));
                    }else {
                        dispatchContinuousEmpty();
                        dispatchEnd(isEnd);
                    }

                }else {

                    dispatchSuccess(mapData, isFirst);
                    dispatchEnd(isEnd);
                }

                // Cleared only after dispatching, so a request() made from inside a callback is
                // intercepted as still in progress.
                isProcess = false;
            }

            @Override
            public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                // Same rule as an exception from onHandleCall: a first-page failure ends paging,
                // while a later failure allows the same page to be retried.
                isEnd = isFirst;
                dispatchFail(isFirst, t);
                isProcess = false;
            }
        });
    }

    private void dispatchEnd(boolean isEnd){
        for (PageCallback<Element> callback : callbacks) {
            callback.onResponseEnd(isEnd);
        }
    }

    private void dispatchSuccess(List<Element> data, boolean isFirst){

        for (PageCallback<Element> callback : callbacks) {
            callback.onResponseSuccess(isFirst, data);
            callback.onEnqueueFinish(isFirst);
        }
    }

    private void dispatchFail(boolean isFirst, @NonNull Throwable t){

        for (PageCallback<Element> callback : callbacks) {
            callback.onResponseFail(isFirst, t);
            callback.onEnqueueFinish(isFirst);
        }
    }

    private void dispatchContinuousEmpty(){

        for (PageCallback<Element> callback : callbacks) {
            callback.onEnqueueFinish(false);
        }
    }

    /**
     * 旧的分页请求能力：按页码和页大小给出网络请求，再把返回数据改造成列表
     */
    public interface PageRequestAble<Element, Response> {

        Call<Response> onCall(int pageIndex, int pageSize);

        List<Element> onMap(Response nativeData);
    }

}
