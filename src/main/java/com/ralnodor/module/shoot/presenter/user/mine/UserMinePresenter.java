/*
 * Drives the user's own video page. It reacts to sticky EventBus events by reloading all data or
 * refreshing parts. It loads pages of month groups through two PageRequestControls taken from the
 * environment's mediator manager. It fetches the profile header and per-date video counts over
 * Retrofit, and counts local videos still on disk that await upload. User actions route to another
 * screen and post a sticky init event. A reload rebuilds the local upload list before requesting
 * the first page, so the down callback can turn an empty first page into the uploading state.
 */
package com.ralnodor.module.shoot.presenter.user.mine;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.network.exception.PageResponseEmptyException;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.chileme.storage.dao.VideoProdEntity;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackTwoWayView;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.bean.ProdVideoMonthListBean;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.module.shoot.data.bean.VideoDateCountBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.data.runtime.EnvProdGroupMonthMediatorManager;
import com.ralnodor.module.shoot.event.init.InitAboutEvent;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.event.init.InitProdLikeEvent;
import com.ralnodor.module.shoot.event.init.InitProdMineEvent;
import com.ralnodor.module.shoot.event.init.InitUploadListEvent;
import com.ralnodor.module.shoot.event.init.InitUserFansEvent;
import com.ralnodor.module.shoot.event.init.InitUserFollowEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoEditEvent;
import com.ralnodor.module.shoot.event.result.ResultChooseTemplateEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyMineVideoAddEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyMineVideoDeleteEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyUploadVideoEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyUserInfoEvent;
import com.ralnodor.module.shoot.presenter.play.Constant;
import com.ralnodor.module.shoot.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserMinePresenter extends BasePresenterEventImp<InitProdMineEvent, UserMineContract.View>
        implements UserMineContract.Presenter {

    /**
     * Either control may be null, so every use is guarded. The down control serves toAppendData
     * and the initial request, and the up control serves toHeadAppendData.
     */
    private PageRequestControl<ProdVideoMonthListBean.MonthsBean> controlDown;
    private PageCallback<ProdVideoMonthListBean.MonthsBean> pageCallbackDown;

    private PageRequestControl<ProdVideoMonthListBean.MonthsBean> controlUp;
    private PageCallback<ProdVideoMonthListBean.MonthsBean> pageCallbackUp;

    /**
     * Set only when initUserInfo gets a reply with a body; until then the detail and edit actions
     * return early.
     */
    private UserInfoBean userInfoBean;
    /**
     * Paths of this user's stored videos whose files still exist. It is rebuilt on each initUpload
     * call and is null before the first one.
     */
    private List<String> videoLocalProdPaths;

    public UserMinePresenter(UserMineContract.View view, EnvManager envManager) {
        super(view, envManager);

        EnvProdGroupMonthMediatorManager mediatorManager = envManager.getEnvProdGroupMonthMediatorManager();
        controlDown = mediatorManager.getDownProdGroupRequestControl();
        controlUp = mediatorManager.getUpProdGroupRequestControl();
        // Only the down callback overrides failure handling, since the first page is always
        // requested through controlDown.
        pageCallbackDown = new PageCallbackView<ProdVideoMonthListBean.MonthsBean, UserMineContract.View>(view) {
            @Override
            public void onResponseFail(boolean firstPage, Throwable t) {
                // an empty first page still has local videos waiting for upload
                if (!CheckUtils.isEmpty(videoLocalProdPaths) && firstPage && t instanceof PageResponseEmptyException) {
                    view.onEmptyWithUploading();
                } else {
                    super.onResponseFail(firstPage, t);
                }
            }
        };
        pageCallbackUp = new PageCallbackTwoWayView<>(view);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitProdMineEvent event) {
        super.onEvent(event);
        // The init event always triggers a full reload.
        toInitData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ResultNotifyUserInfoEvent event) {
        removeEvent(event);
        initUserInfo();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ResultNotifyMineVideoAddEvent event) {
        removeEvent(event);
        // At the top of the list a full reload is done; otherwise only the upload count is
        // refreshed, so the scrolled list is not reset.
        if (view.onRecyclerTop()) {
            toInitData();
        } else {
            initUpload();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ResultNotifyMineVideoDeleteEvent event) {
        removeEvent(event);
        toInitData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ResultNotifyUploadVideoEvent event) {
        removeEvent(event);
        if (view.onRecyclerTop()) {
            toInitData();
        } else {
            initUpload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Callbacks are attached in onStart and detached in onStop, so the view gets page results
        // only while started.
        if (controlDown != null) {
            controlDown.registerCallback(pageCallbackDown);
        }
        if (controlUp != null) {
            controlUp.registerCallback(pageCallbackUp);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (controlDown != null) {
            controlDown.unregisterCallback(pageCallbackDown);
        }
        if (controlUp != null) {
            controlUp.unregisterCallback(pageCallbackUp);
        }
    }

    @Override
    public void toUploadList() {
        // Event-post
        eventBus.postSticky(new InitUploadListEvent(videoLocalProdPaths.toArray(new String[videoLocalProdPaths.size()])));
        // Route
        envManager.getInternalRouteApi().navigation("upload/list");
    }

    @Override
    public void toAction() {
        // Event-post
        eventBus.post(new ResultChooseTemplateEvent());
    }

    @Override
    public void toUpdateDate(String newTime) {
        // Reloads from the year-month of the picked date; unlike toInitData it does not refresh
        // calendar counts or the upload list.
        initDataWithTime(DateUtils.getYearMonthByFullDate(newTime));
    }

    @Override
    public void toFansDetail() {
        // Does nothing until the profile has loaded.
        if (userInfoBean == null) return;
        // Route
        envManager.getInternalRouteApi().navigation("user/operate");
        // Event-post
        eventBus.postSticky(new InitUserFansEvent(0, userInfoBean.getId()));
    }

    @Override
    public void toFollowDetail() {
        if (userInfoBean == null) return;
        // Route
        envManager.getInternalRouteApi().navigation("user/follow");
        // Event-post
        eventBus.postSticky(new InitUserFollowEvent(0, userInfoBean.getId()));
    }

    @Override
    public void toLikeDetail() {
        if (userInfoBean == null) return;
        // Route
        envManager.getInternalRouteApi().navigation("prod/like");
        // Event-post
        eventBus.postSticky(new InitProdLikeEvent(0, userInfoBean.getId(), userInfoBean.getNickname(), userInfoBean.getAvatar()));
    }

    @Override
    public void toOperateUserInfo() {
        if (userInfoBean == null) return;
        // Route
        envManager.getInternalRouteApi().navigation("user/edit");
        // Event-post
        eventBus.postSticky(new InitUserInfoEditEvent(userInfoBean));
    }

    @Override
    public boolean toInitData() {
        // initUpload reads the database synchronously, so videoLocalProdPaths is current before
        // the first page is requested. That matters when pageCallbackDown checks it on an empty
        // first page. initMonthCount only queues its request.
        String curTime = DateUtils.getCurDateIncludeYearMonth();
        initMonthCount();
        initUpload();
        return initDataWithTime(curTime);
    }

    private boolean initDataWithTime(String timePoint) {
        // Without a token the view is shown the init error, nothing is requested, and false is
        // returned.
        if (emptyUser()) return false;

        initUserInfo();
        // The timeline restarts at timePoint and both controls are reset, but only the down side
        // requests now. The head side waits for toHeadAppendData. The result is true only when a
        // request was issued.
        envManager.getEnvProdGroupMonthMediatorManager().restTimeLine(timePoint);
        if (controlUp != null) {
            controlUp.reset();
        }
        if (controlDown != null) {
            controlDown.reset();
            controlDown.request();
            return true;
        }
        return false;
    }

    private void initUserInfo() {
        // The call is queued asynchronously, so the header updates whenever the reply arrives. A
        // failure changes nothing.
        envManager.getUserApi().fetchUserOtherInfo(envManager.getUserEnvManager().getEnvToken(), envManager.getUserEnvManager().getEnvUserId()).enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                // A reply without a body, like a failure, leaves the old header and userInfoBean
                // unchanged.
                UserInfoBean body = response.body();
                if (body == null) {
                    return;
                }
                userInfoBean = body;
                view.onInitHead(userInfoBean);
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
            }

        });
    }

    private boolean emptyUser() {
        if (envManager.getUserEnvManager().isEmptyToken()) {
            view.onLoading(false);
            view.onErrorInit(true, "");
            return true;
        }
        return false;
    }

    @Override
    public boolean toAppendData() {
        // Returns whether a next page was requested, which is false when there is no down control.
        if (controlDown != null) {
            controlDown.request();
            return true;
        }
        return false;
    }

    @Override
    public boolean toHeadAppendData() {
        if (controlUp != null) {
            controlUp.request();
            return true;
        }
        return false;
    }

    @Override
    public void toAppMore() {
        // Route
        envManager.getInternalRouteApi().navigation("about");
        // Event-post
        eventBus.postSticky(new InitAboutEvent());
    }

    @Override
    public void toProdDetail(ProdVideoItemBean vid) {
        // The item's id is the only data passed about the video; the event is posted before
        // routing to the player.
        eventBus.postSticky(new InitPlayEvent(Constant.TYPE_MINE, 0, 0, 0, 0, false, true, null, vid.getId()));
        envManager.getInternalRouteApi().navigation("video");
    }

    private void initUpload() {
        // Only entries whose video file still exists count, so deleted files drop out of the
        // waiting count.
        List<VideoProdEntity> videoProdEntities = envManager.getDbManager().fetchVideoProdList(envManager.getUserEnvManager().getEnvUserId());
        videoLocalProdPaths = new ArrayList<>(videoProdEntities.size());
        File file;
        for (VideoProdEntity entity : videoProdEntities) {
            String path = entity.getVideoPath();
            file = new File(path);
            if (file.exists()) {
                videoLocalProdPaths.add(path);
            }
        }

        if (CheckUtils.isEmpty(videoLocalProdPaths)) {
            // Ui
            view.onUploadCount(null);
        } else {
            // Ui
            view.onUploadCount(videoLocalProdPaths.size());
        }
    }

    private void initMonthCount() {
        envManager.getVideoApi().fetchUserVideoDateCountList(envManager.getUserEnvManager().getEnvToken(), null).enqueue(new Callback<List<VideoDateCountBean>>() {
            @Override
            public void onResponse(Call<List<VideoDateCountBean>> call, Response<List<VideoDateCountBean>> response) {
                // The body is passed on as is, which may be null for a reply without one.
                List<VideoDateCountBean> monthCountList = response.body();
                // Ui
                view.onCalendarInitData(monthCountList);
            }

            @Override
            public void onFailure(Call<List<VideoDateCountBean>> call, Throwable t) {
            }

        });
    }

}
