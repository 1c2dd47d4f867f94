/*
 * Drives the video publish screen. A sticky init event makes the view show the project and start
 * composing the output video, and a sticky shop event records the chosen shop. The view then
 * reports compose success back here, so the presenter keeps the output path, starts a media scan,
 * logs an analytics event and enables publishing. Publishing saves a video record, starts upload,
 * posts sticky result events and routes home. The later methods read initEvent, so they rely on
 * the init event having been handled first.
 */
package com.ralnodor.module.shoot.presenter.publisher;

import android.support.annotation.Nullable;
import android.widget.Toast;

import com.licola.llogger.LLogger;
import com.ralnodor.base.analyzer.AnalyticalEventHelper;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitShopChoiceEvent;
import com.ralnodor.module.shoot.event.init.InitVideoPublishEvent;
import com.ralnodor.module.shoot.event.result.ResultFinishVideoEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyUploadVideoEvent;
import com.ralnodor.module.shoot.event.result.ResultShopAttachmentEvent;
import com.ralnodor.module.shoot.utils.FileVideoUtils;
import com.ralnodor.module.shoot.utils.TimeUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPublishPresenter
    extends BasePresenterEventImp<InitVideoPublishEvent, VideoPuslisherContract.View>
    implements VideoPuslisherContract.Presenter {

  /**
   * Stays null until a ResultShopAttachmentEvent arrives; it is passed to saveVideoProd as is, so
   * a video published without a shop choice is saved with a null shop id.
   */
  private Integer attachShopId;

  /**
   * Null until toVideoHandlerSuccess runs; the view's play button does nothing while this is null.
   */
  private String videoOutPath;

  public VideoPublishPresenter(VideoPuslisherContract.View view,
      EnvManager envManager) {
    super(view, envManager);
  }

  @Override
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(InitVideoPublishEvent event) {
    super.onEvent(event);

    view.onInitView(event.videoTemplateModel, event.projectConfigFilePath);

    // Must follow onInitView, because the view's onHandlerVideo starts the progress animation
    // control that onInitView creates.
    releaseVideo();

    eventBus.postSticky(new InitShopChoiceEvent());
  }

  private void releaseVideo() {
    File cacheFile = FileVideoUtils.fetchVideoExternalDir();
    String outputFileName = FileVideoUtils.makeUniqueName();

    view.onHandlerVideo(initEvent.projectConfigFilePath, cacheFile, outputFileName);
  }

  @Subscribe(sticky = true)
  public void onEvent(ResultShopAttachmentEvent event) {
    // The sticky event is handed to removeEvent before its shop id is kept.
    removeEvent(event);

    attachShopId = event.shopId;
    LLogger.d("收到打卡店铺事件");
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void toVideoHandlerSuccess(File outFile) {
    LLogger.d("合成成功");
    videoOutPath = outFile.getAbsolutePath();

    envManager.getMediaScannerManager().scanVideoFile(videoOutPath);

    // Analytics are skipped when there is no template model, as in the debug start path, which
    // posts a null template.
    if (initEvent.videoTemplateModel != null) {
      envManager.getAnalyzeManager().onAnalyticalEvent("video_generate",
          AnalyticalEventHelper.makeTemplateData(initEvent.videoTemplateModel.getTemplateName()));
    }

    view.onEnablePublish(true);
  }

  @Override
  public void toVideoHandlerFailed(String errorMsg) {

  }

  @Nullable
  @Override
  public String getVideoOutPath() {
    return videoOutPath;
  }

  @Override
  public void toPublishVideo(String inputText, int rating) {
    // With no template there is nothing to save a record for, so publishing stops here with a
    // toast.
    if(initEvent.videoTemplateModel == null){
      Toast.makeText(context, "null template model", Toast.LENGTH_SHORT).show();
      return;
    }
    LLogger.d("开始发布任务");

    VideoTemplateModel videoTemplateModel = initEvent.videoTemplateModel;

    String templateName = videoTemplateModel.getTemplateName();
    Integer templateId = videoTemplateModel.getTemplateId();
    int screenDirection = videoTemplateModel.getScreenDirection();
    int videoCoverPosition = TimeUtils.fromMilliSecondBySecond(videoTemplateModel.getCoverCaptureTime());

    // Empty input text is stored as null rather than as an empty string.
    envManager.getDbManager().saveVideoProd(envManager.getUserEnvManager().getEnvUserId(),videoOutPath,templateName,templateId,screenDirection,videoCoverPosition,attachShopId,
        CheckUtils.isEmpty(inputText) ? null:inputText,rating);

    envManager.statUpload();

    // Both results are posted sticky, so subscribers registered after this call still receive
    // them.
    eventBus.postSticky(new ResultNotifyUploadVideoEvent());

    //发送完成合成任务
    eventBus.postSticky(new ResultFinishVideoEvent());

    envManager.getInternalRouteApi().navigation("home");
  }
}
