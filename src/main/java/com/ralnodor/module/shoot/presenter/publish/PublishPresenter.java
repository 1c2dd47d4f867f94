/*
 * Carries the publish screen from its sticky init event to a saved or uploaded video. The init
 * handler feeds the view the template, the recorded parts and the edit choices. From then on the
 * view calls back: release either composes locally or asks for upload credentials first, and login
 * success resumes a release that was waiting on it. The result handlers then register the upload
 * and fall back to the draft path on failure. Release and the result handlers read the template
 * through the inherited initEvent, so they need the init event handled before the user acts.
 */
package com.ralnodor.module.shoot.presenter.publish;

import android.content.ComponentName;
import android.content.Intent;

import com.licola.llogger.LLogger;
import com.ralnodor.base.analyzer.AnalyticalEventHelper;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.bean.VideoAccessBean;
import com.ralnodor.module.shoot.data.event.init.InitVideoPublishEvent;
import com.ralnodor.module.shoot.data.model.PasterModel;
import com.ralnodor.module.shoot.data.model.StylePasterModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.model.VideoUploadResultModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.result.ResultFinishVideoEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyMineVideoAddEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyUploadVideoEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginEvent;
import com.ralnodor.module.shoot.utils.ExceptionHelper;
import com.ralnodor.module.shoot.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drives the older publish screen: shows the recorded video with the template's effects, opens the
 * edit sheet, composes the video (the view does it) and, when upload is chosen, fetches the upload
 * credentials first and registers the uploaded video afterwards. A failed upload keeps the composed
 * video for the background upload.
 */
public class PublishPresenter extends BasePresenterEventImp<InitVideoPublishEvent, PublishContract.View> implements PublishContract.Presenter {

    /**
     * The upload waiting for a login, so that a successful login goes on with it.
     */
    private boolean pendingRelease;

    public PublishPresenter(PublishContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitVideoPublishEvent event) {
        super.onEvent(event);
        VideoTemplateModel templateModel = event.videoTemplateModel;
        // Missing lists become empty ones, so the view never gets null parts or points; a null
        // point array reaches the view as an empty int[0].
        List<String> tempFiles = event.tempFileList != null ? event.tempFileList : new ArrayList<String>();
        int[] pointTimes = event.actualPointTimes != null ? event.actualPointTimes : new int[0];
        view.onInitView(templateModel, event.projectJsonPath, tempFiles, pointTimes);
        // Pasters are copied into PasterModel and filters are read from disk here; captions and
        // musics pass through unchanged.
        view.onInitEditView(loadLocalFilterModels(), templateModel.getTemplateDirPath(),
                mapperPasters(templateModel.getPasters()), templateModel.getCaptions(), templateModel.getMusics());
    }

    /**
     * The filters installed on the device, each a directory in the filter directory.
     */
    private List<VideoFilterModel> loadLocalFilterModels() {
        List<VideoFilterModel> filterModels = new ArrayList<>();
        File filterDir = envManager.getFileManager().loadVideoFilter();
        // A missing filter directory and a failed listing (listFiles returns null) both give an
        // empty list.
        File[] filterFiles = filterDir != null ? filterDir.listFiles() : null;
        if (filterFiles != null) {
            for (File filterFile : filterFiles) {
                // Plain files beside the filter directories are skipped, so only directories
                // become VideoFilterModels.
                if (filterFile.isDirectory()) {
                    filterModels.add(VideoFilterModel.create(filterFile));
                }
            }
        }
        return filterModels;
    }

    /**
     * Copies name, file path and images of each style paster; a null list gives an empty one.
     */
    private static List<PasterModel> mapperPasters(List<StylePasterModel> stylePasters) {
        List<PasterModel> pasterModels = new ArrayList<>();
        if (stylePasters != null) {
            for (StylePasterModel stylePaster : stylePasters) {
                pasterModels.add(new PasterModel(stylePaster.getName(), stylePaster.getFilePath(), stylePaster.getImages()));
            }
        }
        return pasterModels;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultSuccessLoginEvent result) {
        // Only a release that was stopped for lack of a token resumes; logins at other times do
        // nothing.
        if (pendingRelease) {
            // The flag is cleared before the call, so a second login event does not start another
            // upload.
            pendingRelease = false;
            toReleaseVideo(true);
        }
    }

    @Override
    public void toOperateEdit() {
        view.onEditMode(true);
    }

    @Override
    public void toOperateBack() {
        view.onFinish();
    }

    @Override
    public void toReleaseVideo(boolean hasMore) {
        // The cover time is taken once here and captured by the callback below, so both branches
        // compose with the same cover point.
        final long coverPoint = (long) initEvent.videoTemplateModel.getCoverCaptureTime();
        if (!hasMore) {
            // Without upload the view composes with no access bean, which leads to the local
            // result path.
            view.onHandlerVideo(null, coverPoint);
            return;
        }
        // Without a token nothing is requested: the flag remembers the release and the login event
        // above picks it up.
        if (envManager.getUserEnvManager().isEmptyToken()) {
            pendingRelease = true;
            view.onShowLoginDialog();
            return;
        }
        // The block dialog covers the credentials request; both callbacks dismiss it before doing
        // anything else.
        view.onBlockDialogShow(null);
        envManager.getVideoApi().fetchVideoAccess(envManager.getUserEnvManager().getEnvToken()).enqueue(new Callback<VideoAccessBean>() {
            @Override
            public void onResponse(Call<VideoAccessBean> call, Response<VideoAccessBean> response) {
                view.onBlockDialogDismiss();
                // Retrofit gives a null body for a non-2xx response, so the view can get a null
                // access bean here just as on the local path.
                view.onHandlerVideo(response.body(), coverPoint);
            }

            @Override
            public void onFailure(Call<VideoAccessBean> call, Throwable t) {
                view.onBlockDialogDismiss();
                // On a network failure the mapped message is shown and no composition starts.
                view.showToast(ExceptionHelper.mapperException(t));
            }
        });
    }

    @Override
    public void toOperateMore() {
        // The finish event is sticky so screens that subscribe after the route change still
        // receive it.
        eventBus.postSticky(new ResultFinishVideoEvent());
        envManager.getInternalRouteApi().navigation("home");
    }

    @Override
    public void toOperateShare(ComponentName targetName) {
        // The video is in the gallery already: the share opens the target app, where it is picked.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // ACTION_MAIN with CATEGORY_LAUNCHER and an explicit component launches the target app as
        // if from its icon.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(targetName);
        // NEW_TASK lets the start succeed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            LLogger.e(e);
            view.showToast(e.getMessage());
        }
    }

    @Override
    public void toVideoHandlerDraft(File composeFile) {
        VideoTemplateModel templateModel = initEvent.videoTemplateModel;
        // Saves the composed file under the current user with the template's name, id, screen
        // direction and converted cover time; the last three columns stay null.
        boolean saved = envManager.getDbManager().saveVideoProd(envManager.getUserEnvManager().getEnvUserId(), composeFile.getAbsolutePath(),
                templateModel.getTemplateName(), templateModel.getTemplateId(), templateModel.getScreenDirection(),
                TimeUtils.fromMilliSecondBySecond(templateModel.getCoverCaptureTime()), null, null, null);
        // Statistics and the sticky upload notice follow only a successful save; the success toast
        // is shown either way.
        if (saved) {
            envManager.statUpload();
            eventBus.postSticky(new ResultNotifyUploadVideoEvent());
        }
        view.showToast(R.string.shoot_action_save_video_success);
    }

    @Override
    public void toVideoHandlerResult(File composeFile) {
        VideoTemplateModel templateModel = initEvent.videoTemplateModel;
        // Both result paths log video_generate with the template name; only the upload path logs
        // more.
        envManager.getAnalyzeManager().onAnalyticalEvent("video_generate",
                AnalyticalEventHelper.makeTemplateData(templateModel.getTemplateName()));
    }

    @Override
    public void toVideoHandlerResult(final File composeFile, VideoUploadResultModel resultModel) {
        // Logs generation first, then registers the uploaded video on the server by its upload id,
        // the template id and the composed file's name.
        toVideoHandlerResult(composeFile);
        envManager.getVideoApi().operateAddVideo(envManager.getUserEnvManager().getEnvToken(), resultModel.getVideoId(),
                initEvent.videoTemplateModel.getTemplateId(), null, composeFile.getName(), null, null)
                .enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                        // Any HTTP response counts as success here; the body is not read before
                        // the mine list is told to refresh.
                        eventBus.post(new ResultNotifyMineVideoAddEvent());
                        envManager.getAnalyzeManager().onAnalyticalEvent("video_upload",
                                AnalyticalEventHelper.makeTemplateData(initEvent.videoTemplateModel.getTemplateName()));
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        view.showToast(ExceptionHelper.mapperException(t));
                        // The composed file is saved as a draft, so this failure shows both the
                        // error toast and the save toast.
                        toVideoHandlerDraft(composeFile);
                    }
                });
    }
}
