/*
 * Presenter for the video editor: it reacts to EventBus events and forwards their data to the
 * view. A sticky init event fills the view with the project's timing, files and orientation, then
 * hands the template on to the bottom edit panel. The edit-result events each map to one view
 * callback. Moving to the next step needs a login token; without one a login dialog is shown, and
 * a later login-success event retries the step. Later handlers read the template and project
 * through the inherited initEvent field.
 */
package com.ralnodor.module.shoot.presenter.editor;

import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.TransitionModel;
import com.ralnodor.module.shoot.data.model.VideoProjectModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitEditBottomEvent;
import com.ralnodor.module.shoot.event.init.InitVideoEditEvent;
import com.ralnodor.module.shoot.event.init.InitVideoPublishEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeCaptionContentEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeFilterEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeMusicEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangeOriginEvent;
import com.ralnodor.module.shoot.event.result.ResultEditChangePasterEvent;
import com.ralnodor.module.shoot.event.result.ResultEditInitEvent;
import com.ralnodor.module.shoot.event.result.ResultEditResetEvent;
import com.ralnodor.module.shoot.event.result.ResultNextBackEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginEvent;
import com.ralnodor.module.shoot.utils.TemplateHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoEditorPresenter extends BasePresenterEventImp<InitVideoEditEvent, VideoEditorContract.View> implements VideoEditorContract.Presenter {

    public VideoEditorPresenter(VideoEditorContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    /**
     * Sticky, so an init event posted before this presenter registered is still delivered; it runs
     * on the main thread because it updates the view.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitVideoEditEvent event) {
        // The base handling runs first; the handlers and actions below read the template and
        // project through initEvent, not through the local event.
        super.onEvent(event);

        VideoTemplateModel videoTemplateModel = event.videoTemplateModel;


        File loadVideoFilterAction=envManager.getFileManager().loadVideoFilterAction();


        //发送事件初始化
        VideoProjectModel videoProjectModel = event.videoProjectModel;

        view.onInitView(videoProjectModel.getActualPointTimes(),
                videoProjectModel.getActualDuration(),
                loadVideoFilterAction,
                videoTemplateModel.isHasLink(),
                videoProjectModel.getProjectUri(),
                videoProjectModel.getTempFileList(),
                TemplateHelper.isLandscape(videoTemplateModel)
                );

        // Posted sticky so the bottom edit panel gets the template even if it subscribes after
        // this point.
        eventBus.postSticky(new InitEditBottomEvent(initEvent.videoTemplateModel));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * After a successful login the next step is retried, and this time it passes the token check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultSuccessLoginEvent result) {
        toNextOperate();
    }

    /**
     * Without a threadMode, this and the other result handlers run on whichever thread posted the
     * result event. Captions and transitions come from the template, while the other values come
     * from the result.
     */
    @Subscribe
    public void onEvent(ResultEditInitEvent resultEvent) {

        VideoTemplateModel videoTemplateModel = initEvent.videoTemplateModel;
        List<CaptionModel> captions = videoTemplateModel.getCaptions();
        List<TransitionModel> transitions = videoTemplateModel.getTransitions();

        view.onApplyInit(resultEvent.filterModel,
                resultEvent.openOrigin,
                resultEvent.musicModel,
                captions,
                transitions,
                resultEvent.images,
                resultEvent.effects,
                resultEvent.moreCaptions);


        // Edit mode is turned on only after the initial state has been applied.
        view.onEditMode(true);

    }

    @Subscribe
    public void onEvent(ResultEditResetEvent resultEvent) {

        view.onApplyRest(resultEvent.filterModel,
                resultEvent.openOrigin,
                resultEvent.musicModel,
                resultEvent.images,
                resultEvent.effects,
                resultEvent.contents);
    }

    @Subscribe
    public void onEvent(ResultEditChangeFilterEvent resultEvent) {
        view.onApplyFilter(resultEvent.filterModel);
    }

    @Subscribe
    public void onEvent(ResultEditChangeMusicEvent resultEvent) {
        view.onApplyMusic(resultEvent.musicModel);
    }

    @Subscribe
    public void onEvent(ResultEditChangePasterEvent resultEvent) {
        view.onApplyStylePaster(resultEvent.pasterModel);
    }

    @Subscribe
    public void onEvent(ResultEditChangeCaptionContentEvent resultEvent) {
        view.onApplyCaptionContents(resultEvent.contents);
    }

    @Subscribe
    public void onEvent(ResultEditChangeOriginEvent resultEvent) {
        view.onApplyOpenOrigin(resultEvent.openOrigin);
    }

    @Override
    public void toOperateEdit() {
        view.onEditMode(true);
    }


    @Override
    public void toOperateBack() {
        // The back notice is posted sticky before the view finishes, so a subscriber that
        // registers later still receives it.
        eventBus.postSticky(new ResultNextBackEvent());
        view.onFinish();

    }

    @Override
    public void toNextOperate() {
        //走下一步 看看是否登录
        if (envManager.getUserEnvManager().isEmptyToken()) {
            view.onShowLoginDialog();
        } else {
            // The template's orientation picks the landscape or portrait publish route.
            if (TemplateHelper.isLandscape(initEvent.videoTemplateModel)) {
                //进入横屏  path
                EnvManager.getEnvManager().getInternalRouteApi().navigation("video/publish/land");
            }else {
                EnvManager.getEnvManager().getInternalRouteApi().navigation("video/publish/port");
            }
            // Sticky because the publish screen is opened just above and may register its
            // subscriber after this post.
            eventBus.postSticky(new InitVideoPublishEvent(initEvent.videoTemplateModel,initEvent.videoProjectModel.getProjectUri()));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除媒体库的触发器
        envManager.getMediaScannerManager().disconnect();
    }
}
