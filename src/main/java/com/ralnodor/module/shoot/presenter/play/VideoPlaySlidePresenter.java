/*
 * Drives a vertically sliding video player screen. A sticky InitPlaySlideEvent picks which paged
 * source feeds the list, and the presenter then relays paging, deletion, likes, comments, shares
 * and navigation between the view and the rest of the module. onEvent has to run before onStart,
 * because it sets controlDown and controlUp, which onStart registers the page callbacks on and
 * onStop unregisters them from. Only the mine type gets an upward source. The other list types
 * page downward only, and the single-video type loads one item directly with no paging. Other
 * screens are reached through the event bus; an event for a screen that is opened by navigation is
 * posted sticky, so that screen can still receive it after it subscribes.
 */
package com.ralnodor.module.shoot.presenter.play;

import com.licola.llogger.LLogger;
import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.network.exception.PageResponseEmptyException;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.component.user.CheckUtils;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackTwoWayView;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.data.runtime.EnvProdGroupMonthMediatorManager;
import com.ralnodor.module.shoot.event.init.InitCommentListEvent;
import com.ralnodor.module.shoot.event.init.InitPlaySlideEvent;
import com.ralnodor.module.shoot.event.init.InitShopInfoEvent;
import com.ralnodor.module.shoot.event.init.InitTemplateSinglePreviewEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyMineVideoDeleteEvent;
import com.ralnodor.module.shoot.event.result.ResultVideoSlideUserInfoEvent;
import com.ralnodor.module.shoot.event.result.ResultVideoUserInfoEvent;
import com.ralnodor.module.shoot.utils.DateUtils;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlaySlidePresenter extends BasePresenterEventImp<InitPlaySlideEvent,VideoPlaySlideContract.View> implements VideoPlaySlideContract.Presenter{

    /**
     * Source for appending items after the current end. It is set for every list type and stays
     * null for the single-video type or an unrecognised type.
     */
    private PageRequestControl<VideoProdModel> controlDown;
    /**
     * Source for prepending items before the first one. Only the mine type sets it; elsewhere it
     * is null, so toHeadAppendData returns false.
     */
    private PageRequestControl<VideoProdModel> controlUp;

    /**
     * After the base handling, a fresh first page scrolls the view to the item the init event
     * asked for, then clears that request so later refreshes don't jump again.
     */
    private PageCallback<VideoProdModel> pageCallbackDown = new PageCallbackView<VideoProdModel,VideoPlaySlideContract.View>(view){
        @Override
        public void onResponseSuccess(boolean pageFresh, List<VideoProdModel> prodModelList) {
            super.onResponseSuccess(pageFresh, prodModelList);
            if (pageFresh){
                    Integer targetPosition = initEvent.targetPosition;

                    // targetPosition takes priority over targetId. A targetPosition beyond the
                    // first page is skipped.
                    if (targetPosition!=null){
                        // A target outside the first page scrolls nowhere but is still cleared.
                        // For example, with a first page of 10 items, targetPosition 3 scrolls to
                        // index 3, while targetPosition 12 is just dropped.
                        if (targetPosition < prodModelList.size()) {
                            view.onScrollByIndex(targetPosition,prodModelList.get(targetPosition));
                        }
                        //防止滚动回放
                        initEvent.targetPosition = null;
                        return;
                    }
                // Matching by id searches only the first page. If the id isn't found it stays set,
                // so the next fresh page, such as after a refresh, tries again.
                Integer targetId = initEvent.targetId;
                if (targetId!=null){
                    int size = prodModelList.size();
                    for (int i = 0; i <size ; i++) {
                        if (targetId.equals(prodModelList.get(i).getId())){
                            view.onScrollByIndex(i,prodModelList.get(i));
                            initEvent.targetId = null;
                            // break stops at the first match, so if ids repeat, the earliest index
                            // wins.
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Receives results from the upward source. It is registered only when controlUp is non-null.
     */
    private PageCallback<VideoProdModel> pageCallbackUp = new PageCallbackTwoWayView<>(view);

    public VideoPlaySlidePresenter(VideoPlaySlideContract.View view, EnvManager envManager) {
        super(view,envManager);

    }

    /**
     * Sticky, so an event posted before this screen subscribed is still delivered. It runs on the
     * main thread because it calls into the view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(InitPlaySlideEvent event) {
        super.onEvent(event);

        int type = event.type;

        if (Constant.TYPE_MINE==type){//我的作品
            LLogger.d("来自我作品播放源");
            // The mine type takes both directions from the month-grouped mediator; its time line
            // is reset in toInitData.
            EnvProdGroupMonthMediatorManager emm = this.envManager.getEnvProdGroupMonthMediatorManager();
            controlDown = emm.getDownProdModelRequestControl();
            controlUp = emm.getUpProdModelRequestControl();
        }else if(Constant.TYPE_TEMPLATE==type){//模板
            LLogger.d("来自模板作品播放源");
            // Template, user, shop, like, home and follow types each take a buffered downward
            // source, keyed by the matching event field where one is needed.
            controlDown = this.envManager.getEnvProdMediatorManager().getBufferTemplatePageRequestControl(event.templateId);
            controlUp = null;//不支持下拉
        }else if(Constant.TYPE_USER==type){//用户
            controlDown = this.envManager.getEnvProdMediatorManager().getBufferUserPageRequestControl(event.userId);
            controlUp = null;//不支持下拉
        }else if(Constant.TYPE_SHOP==type){//店铺
            controlDown = this.envManager.getEnvProdMediatorManager().getBufferShopPageRequestControl(event.shopId);
            controlUp = null;//不支持下拉
        }else if(Constant.TYPE_HOME==type){//首页
            controlDown = this.envManager.getEnvProdMediatorManager().getBufferHomePageRequestControl();
            controlUp = null;//不支持下拉
        }else if(Constant.TYPE_LIKE==type){//喜欢
            controlDown = this.envManager.getEnvProdMediatorManager().getBufferLikePageRequestControl(event.userId);
            controlUp = null;//不支持下拉
        }else if(Constant.TYPE_FOLLOW==type){//关注
            controlDown = this.envManager.getEnvProdMediatorManager().getBufferFollowPageRequestControl();
            controlUp = null;//不支持下拉
        }else if(Constant.TYPE_SINGLE==type){//单个视频
            // Single video: both sources are null and refresh is disabled, so onStart registers
            // nothing and toInitData and toAppendData return false.
            controlUp = null;
            controlDown = null;
            view.onEnableRefresh(false);
            view.onLoading(true);
            this.envManager.getVideoApi()
                    .fetchVideoProd(this.envManager.getUserEnvManager().getEnvToken(),this.initEvent.videoId)
                    .enqueue(new Callback<ProdVideoItemBean>() {
                        @Override
                        public void onResponse(Call<ProdVideoItemBean> call, Response<ProdVideoItemBean> response) {
                            view.onLoading(false);
                            // The response body becomes the view's entire data set through
                            // onInitData instead of going through a page callback.
                            VideoProdModel model = VideoProdModel.create(response.body());
                            view.onInitData(model);
                        }

                        @Override
                        public void onFailure(Call<ProdVideoItemBean> call, Throwable t) {
                            view.onLoading(false);
                            // The view learns whether the failure was an empty response, and
                            // receives the mapped message alongside it.
                            boolean isEmpty = t instanceof PageResponseEmptyException;
                            String msg = ExceptionHelper.mapperException(t);
                            view.onErrorInit(isEmpty,msg);
                        }
                    });
        }
        // Only the mine type opens the page in backward mode; every other type, including
        // unrecognised ones, passes false. showShop is forwarded unchanged.
        boolean backward;
        if (Constant.TYPE_MINE==type){
            backward = true;
        }else {
            backward = false;
        }
        view.onInitPage(backward,event.showShop);
    }



    @Override
    public void onStart() {
        super.onStart();
        // Both sources may be null depending on the init type, so each registration is guarded.
        if (controlDown!=null){
            controlDown.registerCallback(pageCallbackDown);
        }
        if (controlUp!=null){
            controlUp.registerCallback(pageCallbackUp);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart with the same null checks, so registration and unregistration stay
        // paired across the screen's start and stop.
        if (controlDown!=null){
            controlDown.unregisterCallback(pageCallbackDown);
        }
        if (controlUp!=null){
            controlUp.unregisterCallback(pageCallbackUp);
        }
    }

    @Override
    public void toShootByTemplate(RouteRequest request, VideoProdModel model) {
        Integer templateId = model.getTemplateId();
        // A null or zero template id counts as unusable, and nothing is navigated or posted.
        if (templateId==null||templateId==0){
            view.showToast("无法使用该模板");
            return;
        }

        // Built from the caller's request, with the route path set to the template screen.
        RouteRequest routeRequest = new RouteRequest
                .Builder(request)
                .routePath("shoot","template")
                .build();

        envManager.getInternalRouteApi().navigation(routeRequest);

        // Posted sticky after navigation so the newly opened template screen can still receive it
        // once it subscribes.
        InitTemplateSinglePreviewEvent event = new InitTemplateSinglePreviewEvent(0,templateId);
        eventBus.postSticky(event);
    }

    @Override
    public void toDeleteVideo(VideoProdModel model) {
        LLogger.d(model);
        // A null model only shows an error toast.
        if (model==null){
            view.showToast(R.string.shoot_operate_exception);
            return;
        }
        Integer videoId = model.getId();
        // A model without an id is skipped without a request or a toast.
        if (videoId!=null){
            LLogger.d("删除服务器视频");
            envManager.getVideoApi()
                    .operateDeleteVideo(envManager.getUserEnvManager().getEnvToken(),videoId)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            deleteSuccess();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            view.showToast(ExceptionHelper.mapperException(t));
                        }
                    });
        }
    }

    /**
     * Posts a sticky delete result so a listener can pick it up after this screen finishes, then
     * shows a toast and closes the screen.
     */
    private void deleteSuccess(){
        ResultNotifyMineVideoDeleteEvent event = new ResultNotifyMineVideoDeleteEvent();
        eventBus.postSticky(event);
        view.showToast("删除成功");
        view.onFinish();
    }

    @Override
    public void toLoadMore(VideoProdModel model) {
        // Posts the video owner's user id; a null model posts nothing.
        if (model ==null){
            return;
        }
        ResultVideoUserInfoEvent event = new ResultVideoUserInfoEvent(model.getUserId());
        eventBus.post(event);
    }

    @Override
    public void toUserInfo() {
        ResultVideoSlideUserInfoEvent event = new ResultVideoSlideUserInfoEvent();
        eventBus.post(event);
    }

    @Override
    public void toShopDetail(VideoProdModel model) {
        envManager.getInternalRouteApi().navigation("shop/info");
        InitShopInfoEvent event = new InitShopInfoEvent(model.getShopId());
        eventBus.postSticky(event);
    }

    @Override
    public void toShowComment(final VideoProdModel model) {
        // Posts with false as the first flag. toInputComment posts the same event with true, but
        // only after a login check.
        InitCommentListEvent event = new InitCommentListEvent(false,model.getId(),model.getCommentNumber());
        eventBus.post(event);
    }

    @Override
    public void toInputComment(final VideoProdModel model) {
        UserEnvManager userEnvManager = this.envManager.getUserEnvManager();
        // Without a token, the user is sent to login and no comment event is posted.
        if (userEnvManager.isEmptyToken()) {
            view.showToast(R.string.shoot_hint_need_login_operate);
            view.onShowLogin();
            return;
        }
        InitCommentListEvent event = new InitCommentListEvent(true,model.getId(),model.getCommentNumber());
        eventBus.post(event);
    }

    @Override
    public void toLikeVideo(final Integer videoId, boolean isLike, UndoOperateCallback undoOperateCallback) {
        // undoOperateCallback runs when there is no token or the request fails; a response of any
        // kind does nothing further.
        UserEnvManager userEnvManager = envManager.getUserEnvManager();
        final UndoOperateCallback operateCallback = undoOperateCallback;
        if (userEnvManager.isEmptyToken()) {
            operateCallback.undo();
            view.showToast("请登录后点赞");
            view.onShowLogin();
            return;
        }

        // isLike chooses between the like and unlike calls, which share the same token and video
        // id.
        Call<Void> operateCall = (isLike?envManager.getVideoApi().operateLikeVideo(userEnvManager.getEnvToken(), videoId)
                :
                envManager.getVideoApi().operateUnlikeVideo(userEnvManager.getEnvToken(), videoId));

        operateCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                operateCallback.undo();
                view.showToast(ExceptionHelper.mapperException(t));
            }
        });
    }

    @Override
    public void toShareByWechatLine(VideoProdModel model) {
        // Each share method passes its own fixed platform code to shareThird, which forwards it to
        // the share manager unchanged.
        shareThird(2,model);
    }

    @Override
    public void toShareByWechatFriend(VideoProdModel model) {
        shareThird(1,model);
    }

    @Override
    public void toShareByQQ(VideoProdModel model) {
        shareThird(3,model);
    }

    @Override
    public void toShareByWeibo(VideoProdModel model) {
        shareThird(4,model);
    }

    /**
     * Builds the shared page from the video id, a title from the uploader's nickname and the cover
     * image. The share count is posted only after the share succeeds; a failure does nothing.
     */
    private void shareThird(int platform, final VideoProdModel model){
        String url = String.format(Locale.CHINA,"https://www.shareweb.example/video.html?id=%d", model.getId());

        String title = String.format(Locale.CHINA,"%s发现的新美食", model.getUser().getNickname());
        ProdVideoItemBean.ShopBean shop = model.getShop();
        String videoCover = model.getVideoCover();
        String description;
        // A shop with a non-empty name gives a description of name and address separated by a
        // space, for example name A and address B give "A B". Without such a shop, fixed text is
        // used.
        if (shop!=null&&!CheckUtils.isEmpty(shop.getName())){
            description = String.format(Locale.CHINA,"%s %s",shop.getName(),shop.getAddress());
        }else {
            description = "这个美食有点儿意思，分享给你看看";
        }

        this.envManager.getThirdShareManager().onShareWeb(platform, title, description, url, videoCover, new com.ralnodor.base.third.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                postNewShareNumber(model);
            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }

    private void postNewShareNumber(VideoProdModel model){
        //分享数量加1提交
        int shareNumberNew = model.getShareNumber()+1;
        model.setShareNumber(shareNumberNew);
        this.envManager.getVideoApi()
                .operateAddShareCount(this.envManager.getUserEnvManager().getEnvToken(),model.getId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
        view.onNotifyPageState();
    }

    @Override
    public boolean toInitData() {
        int type = this.initEvent.type;
        if (Constant.TYPE_MINE==type){//更新时间线起
            // For the mine type, the month time line resets to the current year and month before
            // the sources reset, so paging starts again from now.
            this.envManager.getEnvProdGroupMonthMediatorManager().restTimeLine(DateUtils.getCurDateIncludeYearMonth());
        }
        if (controlUp!=null){
            // The upward source is only reset, not requested; head pages load later through
            // toHeadAppendData.
            controlUp.reset();
        }
        if (controlDown!=null){
            controlDown.reset();
            controlDown.request();
            return true;
        }        
        return false;
    }



    @Override
    public boolean toAppendData() {
        // Requests the next downward page and reports whether a source existed to request from.
        if (controlDown!=null){
            controlDown.request();
            return true;
        }
        return false;
    }

    @Override
    public boolean toHeadAppendData() {
        // Only the mine type has an upward source, so the other types always get false here.
        if (controlUp!=null){
            controlUp.request();
             return true;
        }
        return false;
    }
}
