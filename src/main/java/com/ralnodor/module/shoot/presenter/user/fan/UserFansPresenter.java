/*
 * Loads one user's fan list page by page and handles the row actions for the fan screen. A sticky
 * InitUserFansEvent sets the title and starts the first load, and a ResultUserOperateChangeEvent
 * reloads from the start. Paging goes through a PageRequestControlImpl, which asks this class for
 * each Retrofit call (onHandleCall) and for the item list of each response (onHandleMap). Results
 * reach the view through a PageCallbackView that is registered only between onStart and onStop.
 * Follow actions send a follow or unfollow request and, on network failure, show a toast and
 * invoke the caller's undo.
 */
package com.ralnodor.module.shoot.presenter.user.fan;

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
import com.ralnodor.module.shoot.event.init.InitUserFansEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoGroupEvent;
import com.ralnodor.module.shoot.event.result.ResultUserOperateChangeEvent;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserFansPresenter extends BasePresenterEventImp<InitUserFansEvent, UserFansContract.View>
        implements UserFansContract.Presenter
        , PageRequestHandleIntAble<UserSimpleInfoItemBean, UserSimpleInfoBean> {

    private PageRequestControl<UserSimpleInfoItemBean> control;
    private PageCallback<UserSimpleInfoItemBean> pageCallback;

    public UserFansPresenter(UserFansContract.View view, EnvManager envManager) {
        super(view, envManager);
        pageCallback = new PageCallbackView<>(view);
        // Picks the next page index from each response. With total_pages 3, current 1 gives
        // getNext(), while current 3 or more gives null instead of an index.
        control = new PageRequestControlImpl<>(this, new PageRequestIndexInt<UserSimpleInfoBean>() {
            @Override
            public Integer onContinuousIndex(UserSimpleInfoBean data) {
                int totalPage = data.getTotal_pages();

                int current = data.getCurrent();
                if (current >= totalPage) {
                    return null;
                } else {
                    return data.getNext();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop limits page results delivered through
        // pageCallback to the started period.
        if (control != null) {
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
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitUserFansEvent event) {
        super.onEvent(event);

        // A from value of 0 selects the own-fans title, and any other value selects the other-user
        // title; the title is set before the load starts.
        int from = event.from;
        view.onShowTitle(from == 0 ? "我的粉丝" : "TA的粉丝");

        toInitData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ResultUserOperateChangeEvent event) {
        // Removing the sticky event first keeps it from being delivered again to a later
        // subscriber, which would trigger another reload.
        removeEvent(event);

        // 刷新粉丝列表
        toInitData();
    }

    @Override
    public boolean toAppendData() {

        if (control != null) {
            // Asks for the next page from the control's current index; true only means a control
            // existed, not that a page was loaded.
            control.request();

            return true;
        }

        return false;
    }

    @Override
    public boolean toInitData() {
        if (control != null) {
            // reset runs before request so the load starts again from the first page rather than
            // from the next index.
            control.reset();
            control.request();

            return true;
        }

        return false;
    }

    @Override
    public Call<UserSimpleInfoBean> onHandleCall(Integer index, int pageSize) throws IllegalArgumentException {

        // Builds the request from the current session token, the user id from the init event, and
        // the index and page size chosen by the control.
        String envToken = envManager.getUserEnvManager().getEnvToken();

        return envManager.getUserApi().fetchUserFansList(envToken, initEvent.userId, index, pageSize);
    }

    @Override
    public List<UserSimpleInfoItemBean> onHandleMap(UserSimpleInfoBean data) {
        return data.getItems();
    }

    @Override
    public void toUserDetail(UserSimpleInfoItemBean data) {
        envManager.getInternalRouteApi()
                .navigation("user/info");

        // The detail screen gets its target id through a sticky event, which still reaches it even
        // though it subscribes after this post.
        eventBus.postSticky(new InitUserInfoGroupEvent(data.getId()));
    }

    @Override
    public void toOperateFollow(UserSimpleInfoItemBean data, UndoOperateCallback undoCallback) {
        UserEnvManager userEnvManager = envManager.getUserEnvManager();
        UserApi userApi = envManager.getUserApi();

        // The view flips isFollowed before calling here, so true means the user just chose to
        // follow and false means unfollow.
        boolean mFollowState = data.isFollowed();

        Call<Void> call;
        if (mFollowState) {
            call = userApi.operateFollowUser(userEnvManager.getEnvToken(),
                    data.getId());
        } else {
            call = userApi.operateUnfollowUser(userEnvManager.getEnvToken(),
                    data.getId());
        }

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // 不作处理
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // The toast shows the mapped error message, then undo rolls back the state the
                // caller changed before the request.
                view.showToast(ExceptionHelper.mapperException(t));

                // 撤销
                undoCallback.undo();
            }
        });
    }

}
