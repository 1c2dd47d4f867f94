/*
 * Presenter for the user profile screen, driven by a sticky InitUserInfoEvent. It uses a buffered
 * page control for that user, taken from the prod mediator manager. A PageCallbackView wrapping
 * the view is attached to that control, so paged video results flow to the view. The callback is
 * attached in onStart and removed in onStop. toInitData loads the profile into the header and
 * title and restarts the list, while toAppendData asks for the next page. The navigation methods
 * open a route and then post a sticky init event that the target screen reads.
 */
package com.ralnodor.module.shoot.presenter.user.info;

import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.api.UserApi;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitProdLikeEvent;
import com.ralnodor.module.shoot.event.init.InitUserFansEvent;
import com.ralnodor.module.shoot.event.init.InitUserFollowEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoEvent;
import com.ralnodor.module.shoot.event.result.ResultUserOperateChangeEvent;
import com.ralnodor.module.shoot.event.result.ResultUserVideoEvent;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoPresenter extends BasePresenterEventImp<InitUserInfoEvent, UserInfoContract.View> implements UserInfoContract.Presenter {

    /**
     * The control that currently holds pageCallback. It stays null until the first
     * InitUserInfoEvent, which is why every use checks it first.
     */
    private PageRequestControl<VideoProdModel> control;
    private PageCallback<VideoProdModel> pageCallback;
    /**
     * Last profile returned by the server. It is null until a fetch succeeds with a body.
     */
    private UserInfoBean userInfoBean;

    public UserInfoPresenter(UserInfoContract.View view, EnvManager envManager) {
        super(view, envManager);
        this.pageCallback = new PageCallbackView<>(view);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitUserInfoEvent event) {
        super.onEvent(event);
        initControl(event.userId);
    }

    // Moves the page callback over to the buffered control of this user and reloads
    private void initControl(int userId) {
        PageRequestControl<VideoProdModel> bufferControl = envManager.getEnvProdMediatorManager().getBufferUserPageRequestControl(userId);
        // Identity check: if the same event comes again for the same user, nothing is
        // re-registered and nothing reloads. For example, an event for user 7 and then another for
        // 7 does nothing; a later event for user 9 detaches from 7's control, attaches to 9's, and
        // reloads.
        if (control != bufferControl) {
            if (control != null) {
                control.unregisterCallback(pageCallback);
            }
            bufferControl.registerCallback(pageCallback);
            control = bufferControl;
            // Runs after control is assigned, so reset() and request() act on the new user's
            // control.
            toInitData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (control != null) {
            // Attaches again after onStop, so page results reach the view only while the screen is
            // started.
            control.registerCallback(pageCallback);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (control != null) {
            control.unregisterCallback(pageCallback);
        }
    }

    @Override
    public void toVideoItem(VideoProdModel videoProdModel, int position) {
        Integer userId = videoProdModel.getUserId();
        // The hosting activity turns this into the play event and opens the video screen.
        eventBus.post(new ResultUserVideoEvent(position, userId));
    }

    @Override
    public void toFansDetail(UserInfoBean bean) {
        envManager.getInternalRouteApi().navigation("user/operate");
        // Navigating before posting works because the sticky event is kept until the target screen
        // subscribes.
        eventBus.postSticky(new InitUserFansEvent(1, bean.getId()));
    }

    @Override
    public void toFollowDetail(UserInfoBean bean) {
        envManager.getInternalRouteApi().navigation("user/follow");
        eventBus.postSticky(new InitUserFollowEvent(1, bean.getId()));
    }

    @Override
    public void toLikeDetail(UserInfoBean bean) {
        envManager.getInternalRouteApi().navigation("prod/like");
        eventBus.postSticky(new InitProdLikeEvent(1, bean.getId(), bean.getNickname(), bean.getAvatar()));
    }

    @Override
    public void toOperateFollow(UserInfoBean bean, UndoOperateCallback undoCallback) {
        // Posted before the request is sent, whatever the request's outcome.
        eventBus.postSticky(new ResultUserOperateChangeEvent());
        UserEnvManager userEnvManager = envManager.getUserEnvManager();
        UserApi userApi = envManager.getUserApi();

        Call<Void> operate;

        if (bean.isFollow()) {
            operate = userApi.operateFollowUser(userEnvManager.getEnvToken(), bean.getId());
        } else {
            operate = userApi.operateUnfollowUser(userEnvManager.getEnvToken(), bean.getId());
        }

        operate.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Only transport failures reach here. An HTTP error status arrives in the empty
                // onResponse, so no undo happens in that case.
                view.showToast(ExceptionHelper.mapperException(t));
                undoCallback.undo();
            }
        });

    }

    @Override
    public boolean toInitData() {
        UserApi userApi = envManager.getUserApi();

        UserEnvManager userEnvManager = envManager.getUserEnvManager();

        // Uses initEvent from the received InitUserInfoEvent, with the id sent as a string. The
        // profile fetch runs alongside the list reload below.
        userApi.fetchUserOtherInfo(userEnvManager.getEnvToken(), String.valueOf(initEvent.userId)).enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                userInfoBean = response.body();
                // A missing body, as Retrofit gives for a non-success status, leaves the view as
                // it was. It also leaves userInfoBean null.
                if (userInfoBean == null) {
                    return;
                }
                view.onInitHead(userInfoBean);
                view.onInitTitle(userInfoBean.getNickname(), userInfoBean.getAvatar());
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                view.showToast(ExceptionHelper.mapperException(t));
            }
        });

        if (control != null) {
            // The control is reset before the request so the list starts again from its first page
            // instead of appending.
            control.reset();
            control.request();
        }
        // Returns true even when no control exists yet and only the profile fetch was started.
        return true;
    }

    @Override
    public boolean toAppendData() {
        if (control != null) {
            control.request();
            return true;
        }
        // Reports false when no page control has been attached yet.
        return false;
    }

    @Override
    public void toOpenMoreOperate() {
        // Passes userInfoBean as it is, which is null if the profile has not loaded.
        view.onShowPopup(userInfoBean);
    }
}
