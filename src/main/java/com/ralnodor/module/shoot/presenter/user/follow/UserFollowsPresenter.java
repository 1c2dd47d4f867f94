/*
 * Drives the follow-list screen: it takes a sticky init event, sets the title, and loads pages of
 * followed users through a page request control. The control calls back into onHandleCall to build
 * each request and onHandleMap to pull the items. It hands results to the view through a
 * PageCallbackView, which is registered only between onStart and onStop. The view flips an item's
 * follow state before calling toOperateFollow, so the API choice follows the already flipped flag.
 * A failed request undoes that flip.
 */
package com.ralnodor.module.shoot.presenter.user.follow;

import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.base.network.page.PageRequestControlImpl;
import com.ralnodor.base.network.page.PageRequestHandleIntAble;
import com.ralnodor.base.network.page.PageRequestIndexInt;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.api.UserApi;
import com.ralnodor.module.shoot.data.bean.UserSimpleInfoBean;
import com.ralnodor.module.shoot.data.bean.UserSimpleInfoItemBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitUserFollowEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoGroupEvent;
import com.ralnodor.module.shoot.event.result.ResultUserOperateChangeEvent;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户关注列表
 */

public class UserFollowsPresenter extends BasePresenterEventImp<InitUserFollowEvent, UserFollowsContract
        .View> implements UserFollowsContract.Presenter,PageRequestHandleIntAble<UserSimpleInfoItemBean,UserSimpleInfoBean>{

    /**
     * Owns paging state; toInitData resets it and toAppendData continues from it, both ending in
     * request().
     */
    private PageRequestControl<UserSimpleInfoItemBean> control;

    private PageCallback<UserSimpleInfoItemBean> pageCallback;

    public UserFollowsPresenter(UserFollowsContract.View view, EnvManager envManager) {
        super(view, envManager);

        this.pageCallback = new PageCallbackView<>(view);
        // Picks the next page index from the last response, or null when there are no more pages;
        // e.g. total_pages 3 with current 3 gives null, while current 1 gives getNext().
        this.control = new PageRequestControlImpl<>(this,new PageRequestIndexInt<UserSimpleInfoBean>() {
            @Override
            public Integer onContinuousIndex(UserSimpleInfoBean pageObject) {
                int total = pageObject.getTotal_pages();
                int current = pageObject.getCurrent();
                if (current >= total) {
                    return null;
                } else {
                    return pageObject.getNext();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if(control != null){
            // Results reach the view only while registered, so pages that finish after onStop are
            // not delivered to it.
            control.registerCallback(this.pageCallback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(control != null){
            control.unregisterCallback(this.pageCallback);
        }
    }

    /**
     * Sticky, so an init event posted before this presenter subscribed is still delivered; from ==
     * 0 picks the own-list title and any other value the other-user title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitUserFollowEvent initEvent) {
        super.onEvent(initEvent);
        int typeUserFollow = initEvent.from;
        view.onShowTitle(typeUserFollow == 0 ? "我关注的" : "TA关注的");
        toInitData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ResultUserOperateChangeEvent event) {
        // 刷新当前页面，使其保持最新关注状态
        // 移除历史事件
        removeEvent(event);

        // Reloads from the first page so follow labels match the change that triggered the event.
        toInitData();
    }

    @Override
    public boolean toAppendData() {
        // Requests the next page without resetting; the return value is false only when there is
        // no control.
        if(control != null){
            control.request();
            return true;
        }
        return false;
    }

    @Override
    public boolean toInitData() {
        if(control != null){
            // Resetting before the request makes it start over from the first page instead of
            // continuing.
            control.reset();
            control.request();
            return true;
        }
        return false;
    }

    @Override
    public void toOperateFollow(UserSimpleInfoItemBean targetObject, final UndoOperateCallback callback) {
        UserEnvManager userEnvManager = envManager.getUserEnvManager();
        UserApi userApi = envManager.getUserApi();
        // The view has already toggled isFollowed, so true means the user just chose to follow
        // (follow call) and false means unfollow.
        Call<Void> followCall = targetObject.isFollowed() ? userApi.operateFollowUser(userEnvManager.getEnvToken(), targetObject.getId()) : userApi
                .operateUnfollowUser(userEnvManager.getEnvToken(), targetObject.getId());

        // Success needs no action because the row already shows the new state; on failure the
        // error is shown and the callback reverts the toggle.
        followCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                view.showToast(ExceptionHelper.mapperException(t));
                callback.undo();
            }
        });
    }

    @Override
    public void toUserDetail(UserSimpleInfoItemBean targetObject) {
        envManager.getInternalRouteApi().navigation("user/info");

        // Posted sticky after navigating so the detail screen still receives the user id even
        // though it subscribes later.
        eventBus.postSticky(new InitUserInfoGroupEvent(targetObject.getId()));
    }

    /////////// 数据请求逻辑 ////////////////

    @Override
    public Call<UserSimpleInfoBean> onHandleCall(Integer current, int next) throws IllegalArgumentException {
        // Uses initEvent.userId, so a page can only be fetched after an InitUserFollowEvent has
        // been handled; the control supplies the current and next values.
        return envManager.getUserApi().fetchUserFollowList(envManager.getUserEnvManager()
                .getEnvToken(), initEvent.userId, current, next);
    }

    @Override
    public List<UserSimpleInfoItemBean> onHandleMap(UserSimpleInfoBean userDataInfoBeanPage) {
        // Each response page maps directly to its item list for the view.
        return userDataInfoBeanPage.getItems();
    }
}
