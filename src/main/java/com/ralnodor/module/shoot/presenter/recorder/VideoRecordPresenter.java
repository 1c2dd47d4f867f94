/*
 * Receives the sticky recording init event and, by its mode, tells the view which duration limits
 * and template to apply. Later, when the view finishes, it navigates to the edit or publish screen
 * and posts a sticky init event there carrying the recording. Both steps read the same init event,
 * so toEditVideo relies on that event having been delivered first; a mode other than the two
 * constants makes both methods do nothing.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import com.licola.route.RouteShoot;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.event.init.InitVideoEditEvent;
import com.ralnodor.module.shoot.data.event.init.InitVideoPublishEvent;
import com.ralnodor.module.shoot.data.event.init.InitVideoRecordEvent;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.TimeUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoRecordPresenter extends BasePresenterEventImp<InitVideoRecordEvent, VideoRecordContract.View>
    implements VideoRecordContract.Presenter {

  /**
   * Limits are in milliseconds: 30000 max and 5000 min, used only in normal mode.
   */
  private static final int DEFAULT_MAX_DURATION = 30 * 1000;
  private static final int DEFAULT_MIN_DURATION = 5 * 1000;

  public VideoRecordPresenter(VideoRecordContract.View view, EnvManager envManager) {
    super(view, envManager);
  }

  /**
   * Sticky delivery means an init event posted before this presenter subscribed still reaches it,
   * on the main thread where the view may be touched.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  @Override
  public void onEvent(InitVideoRecordEvent event) {
    super.onEvent(event);
    if (event.mode == Constant.MODE_NORMAL) {
      view.onApplyNormal(DEFAULT_MAX_DURATION, DEFAULT_MIN_DURATION);
    } else if (Constant.MODE_TEMPLATE == event.mode) {
      VideoTemplateModel templateModel = event.templateModel;
      // Template mode passes the converted template duration as both max and min, so the view gets
      // one fixed length.
      int duration = TimeUtils.fromMilliSecondBySecond(templateModel.getDuration());
      view.onApplyTemplate(duration, duration, templateModel);
    }
  }

  @Override
  public void toEditVideo(String videoPath, List<String> cacheFilePathList, int duration,
      int[] pointList) {
    RouteShoot.Api routeApi = envManager.getInternalRouteApi();

    // Navigation comes before the post; since the event is sticky, the destination still receives
    // it once it subscribes.
    if (initEvent.mode == Constant.MODE_NORMAL) {
      routeApi.navigation("preview/edit");
      eventBus.postSticky(new InitVideoEditEvent(videoPath, cacheFilePathList, duration));
    } else {
      if (Constant.MODE_TEMPLATE == initEvent.mode) {
        routeApi.navigation("publish");
        eventBus.postSticky(new InitVideoPublishEvent(initEvent.templateModel, videoPath, cacheFilePathList, pointList));
      }
    }
  }
}
