/*
 * Loads the signed-in user's profile and then one of two video lists for it, passing every result
 * back to the view. toInitData fetches the user info with a token, caches it in envManager, shows
 * the header and stores the user id. It then reloads whichever list was last chosen, production or
 * like. Each list fetch records its type, so a later toInitData reloads that same tab. The
 * navigation methods call view.onNavigation and then post a sticky event carrying the data for the
 * next screen.
 */
package com.ralnodor.chileme.presenter.user;

import com.licola.llogger.LLogger;
import com.ralnodor.chileme.base.BasePresenterImp;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.chileme.data.bean.VideoInfoSimpleBean;
import com.ralnodor.chileme.data.bean.VideoSimpleListBean;
import com.ralnodor.chileme.data.event.init.InitPlayHomeEvent;
import com.ralnodor.chileme.data.event.init.InitUserSettingEvent;
import com.ralnodor.chileme.data.manager.help.CallbackRetry;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.base.commonality.utils.CheckUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoOwnPresenter extends BasePresenterImp<UserInfoOwnContract.View> implements UserInfoOwnContract.Presenter {

    private static final String TYPE_PROD = "prod";
    private static final String TYPE_LIKE = "like";

    /**
     * This is the current list tab, starting at production; it is rewritten by each list fetch and
     * read only by switchListType.
     */
    private String type = TYPE_PROD;

    /**
     * Stays null until the first user-info response with a body; the list fetches pass it as it
     * stands.
     */
    private String userId;

    public UserInfoOwnPresenter(UserInfoOwnContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    @Override
    public void toInitData() {
        // Loading is hidden again in both onResponse and onFailure, so every outcome clears it.
        view.onLoading(true);

        envManager.getRetryToken(new CallbackRetry<UserInfoBean>() {
            @Override
            public Call<UserInfoBean> request(String token) {
                // The token handed in by getRetryToken becomes part of the user-info request.
                return envManager.getUserApi().fetchUserInfo(token);
            }

            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                LLogger.d();

                view.onLoading(false);
                UserInfoBean body = response.body();
                // A successful response with no body is reported instead of being dereferenced.
                if (body == null) {
                    view.showToast(response.message());
                    return;
                }
                // The order matters: userId must be stored before switchListType, because the list
                // fetches read it.
                envManager.updateUserInfo(body);
                view.onInitHead(body);
                // A numeric id such as 42 becomes the string "42" used in the list requests.
                userId = String.valueOf(body.getId());
                switchListType();
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                LLogger.d();

                view.showToast(t.getMessage());
                view.onLoading(false);
            }
        });
    }

    /**
     * For example, after the user opens the like tab, a refresh through toInitData fetches the
     * liked list again rather than the production list.
     */
    private void switchListType() {
        if (TYPE_PROD.equals(type)) {
            toFetchProduction();
        } else {
            toFetchLike();
        }
    }

    @Override
    public void toAppendData() {
        // There is no paging; both list fetches request fixed arguments 1 and 100, so appending
        // only tells the view that nothing more will come.
        view.onDataEnd(true);
    }

    @Override
    public void toEditUserInfo() {
        view.onNavigation(1);
        // Posted as sticky so the event stays available to a subscriber that registers after
        // navigation.
        eventBus.postSticky(new InitUserSettingEvent());
    }

    @Override
    public void toFetchProduction() {
        // The type is recorded before the request, so it persists even if the request fails.
        type = TYPE_PROD;

        view.onLoading(true);

        envManager.getVideoApi().fetchUserProdVideoList(userId, 1, 100).enqueue(new Callback<VideoSimpleListBean>() {
            @Override
            public void onResponse(Call<VideoSimpleListBean> call, Response<VideoSimpleListBean> response) {
                view.onLoading(false);

                // An empty or missing item list is shown as empty data, not as an error; a missing
                // body is shown as an error.
                VideoSimpleListBean body = response.body();
                if (body == null) {
                    view.onErrorDate(false, response.message());
                    return;
                }
                List<VideoInfoSimpleBean> list = body.getItems();
                if (CheckUtils.isEmpty(list)) {
                    // Empty-but-successful results set the empty flag to true, which lets the view
                    // tell them apart from errors.
                    view.onErrorDate(true, "空数据");
                } else {
                    view.onInitList(list);
                }
            }

            @Override
            public void onFailure(Call<VideoSimpleListBean> call, Throwable t) {
                view.onLoading(false);
                // A transport failure uses empty=false with the throwable's message.
                view.onErrorDate(false, t.getMessage());
            }
        });
    }

    @Override
    public void toFetchLike() {
        // This mirrors toFetchProduction except for the endpoint and the recorded type; the body
        // and empty-list handling is identical.
        type = TYPE_LIKE;

        view.onLoading(true);

        envManager.getVideoApi().fetchUserLikeVideoList(userId, 1, 100).enqueue(new Callback<VideoSimpleListBean>() {
            @Override
            public void onResponse(Call<VideoSimpleListBean> call, Response<VideoSimpleListBean> response) {
                view.onLoading(false);

                VideoSimpleListBean body = response.body();
                if (body == null) {
                    view.onErrorDate(false, response.message());
                    return;
                }
                List<VideoInfoSimpleBean> list = body.getItems();
                if (CheckUtils.isEmpty(list)) {
                    view.onErrorDate(true, "空数据");
                } else {
                    view.onInitList(list);
                }
            }

            @Override
            public void onFailure(Call<VideoSimpleListBean> call, Throwable t) {
                view.onLoading(false);
                view.onErrorDate(false, t.getMessage());
            }
        });
    }

    @Override
    public void toVideoDetail(String videoId) {
        view.onNavigation(13);
        // The video id travels in the sticky event rather than in the navigation call.
        eventBus.postSticky(new InitPlayHomeEvent(videoId));
    }

}
