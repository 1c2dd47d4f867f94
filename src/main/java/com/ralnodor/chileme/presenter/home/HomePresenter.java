/*
 * Pages the recommended video list six items at a time for the home view. toInitData resets the
 * page counter and the end flag. Each successful response advances pageIndex, so the next
 * toAppendData asks for the following page. Either a page shorter than six or a
 * ResponseEmptyException sets isEnd, and after that toAppendData returns without a request until
 * toInitData runs again. toVideoDetail navigates away and posts the chosen video id as a sticky
 * event.
 */
package com.ralnodor.chileme.presenter.home;

import android.support.annotation.NonNull;

import com.ralnodor.chileme.base.BasePresenterImp;
import com.ralnodor.chileme.data.bean.ListPageBean;
import com.ralnodor.chileme.data.bean.VideoHomeBean;
import com.ralnodor.base.network.exception.PageResponseEmptyException;
import com.ralnodor.base.network.exception.ResponseJsonException;
import com.ralnodor.chileme.data.event.init.InitPlayHomeEvent;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter extends BasePresenterImp<HomeContract.View> implements HomeContract.Presenter {

    /**
     * The page number of the next request. It starts at 1 and becomes 2 after the first successful
     * load.
     */
    private int pageIndex = 1;
    /**
     * Set once a short page or an empty response arrives; only toInitData resets it.
     */
    private boolean isEnd = false;
    /**
     * The page request in flight, or null when none is pending.
     */
    private Call<ListPageBean> pageCall;

    public HomePresenter(HomeContract.View view, EnvManager manager) {
        super(view, manager);
    }

    @Override
    public void toInitData() {
        view.onLoading(true);
        pageIndex = 1;
        isEnd = false;
        if (pageCall != null) {
            pageCall.cancel();
        }

        // The page size of 6 must match the size check in toAppendData that detects the end of the
        // list.
        pageCall = envManager.getVideoApi().fetchVideoRecommendList(pageIndex, 6);
        pageCall.enqueue(new Callback<ListPageBean>() {
            @Override
            public void onResponse(@NonNull Call<ListPageBean> call, @NonNull Response<ListPageBean> response) {
                if (call != pageCall) {
                    return;
                }
                pageCall = null;
                view.onLoading(false);
                ListPageBean body = response.body();
                if (body == null) {
                    view.onErrorDate(false, response.message());
                    return;
                }
                // The page advances only on success, so a failed page is asked for again at the
                // same index.
                pageIndex++;
                view.onInitData(body.getItems());
            }

            @Override
            public void onFailure(@NonNull Call<ListPageBean> call, @NonNull Throwable throwable) {
                if (call != pageCall) {
                    return;
                }
                pageCall = null;
                view.onLoading(false);
                // An empty response is reported with isIntercept true, so the view shows an empty
                // placeholder. Every other error, JSON or otherwise, is reported as false.
                if (throwable instanceof PageResponseEmptyException) {
                    view.onErrorDate(true,throwable.getMessage());
                } else if (throwable instanceof ResponseJsonException) {
                    view.onErrorDate(false, throwable.getMessage());
                }else{
                    view.onErrorDate(false, throwable.getMessage());
                }

            }
        });
    }

    @Override
    public void toAppendData() {

        // After the end is reached, scroll requests are ignored until toInitData runs again.
        if (isEnd || pageCall != null) {
            // 加载到尽头
            return;
        }

        pageCall = envManager.getVideoApi().fetchVideoRecommendList(pageIndex, 6);
        pageCall.enqueue(new Callback<ListPageBean>() {
            @Override
            public void onResponse(@NonNull Call<ListPageBean> call, @NonNull Response<ListPageBean> response) {
                if (call != pageCall) {
                    return;
                }
                pageCall = null;
                view.onLoading(false);

                ListPageBean body = response.body();
                if (body == null) {
                    view.showToast(response.message());
                    return;
                }
                pageIndex++;
                List<VideoHomeBean> items = body.getItems();
                // A page of 4 items, for example, sets isEnd and marks the footer finished, but
                // those 4 items are still appended below. If the last page holds exactly 6, one
                // more request is made, and it ends the list through the empty-response path.
                if (items.size() < 6) {
                    isEnd = true;
                    // 解析数据发现到尽头了
                    view.onDataEnd(true);
                }

                view.onAppendData(items);
            }

            @Override
            public void onFailure(@NonNull Call<ListPageBean> call, @NonNull Throwable throwable) {
                if (call != pageCall) {
                    return;
                }
                pageCall = null;

                view.onLoading(false);

                if (throwable instanceof PageResponseEmptyException) {
                    // On append, an empty response means there are no more pages rather than an
                    // error.
                    isEnd = true;
                    view.onDataEnd(true);
                }else {
                    // Other failures only show a toast. pageIndex is unchanged, so the next scroll
                    // request retries the same page.
                    view.showToast(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void toVideoDetail(String bean) {

        view.onNavigation(13);

        // A sticky post keeps the event so that a receiver created after the navigation still gets
        // the video id.
        eventBus.postSticky(new InitPlayHomeEvent(bean));
    }
}
