/*
 * Drives the recorder screen. A sticky init event applies the template to the view and shows the
 * free-mode hint once, tracked through a persisted record version. toEditVideo routes to the
 * editor and posts a sticky edit-init event. A flag blocks repeated navigation until a
 * ResultNextBackEvent arrives.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import android.app.Activity;
import android.os.Bundle;

import com.licola.route.api.RouteRequest;
import com.licola.route.api.source.ActivitySource;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.manager.ShootPersistManager;
import com.ralnodor.module.shoot.data.model.VideoProjectModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitVideoEditEvent;
import com.ralnodor.module.shoot.event.init.InitVideoRecorderEvent;
import com.ralnodor.module.shoot.event.result.ResultNextBackEvent;
import com.ralnodor.module.shoot.utils.TemplateHelper;
import com.ralnodor.module.shoot.utils.TimeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoRecorderPresenter extends
    BasePresenterEventImp<InitVideoRecorderEvent, VideoRecorderContract.View>
    implements VideoRecorderContract.Presenter {

  /**
   * Set when navigation to the editor starts and cleared by ResultNextBackEvent, so double taps do
   * not open the editor twice.
   */
  private boolean isButtonClicked;

  public VideoRecorderPresenter(VideoRecorderContract.View view, EnvManager envManager) {
    super(view, envManager);
  }

  @Override @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(InitVideoRecorderEvent onEvent) {
    super.onEvent(onEvent);

    VideoTemplateModel templateModel = onEvent.templateModel;

    // The converted duration is passed both as the progress maximum and as the point count.
    int fixedLength = TimeUtils.fromMilliSecondBySecond(templateModel.getDuration());

    String templateCoverName = onEvent.templateCoverName;
    view.onApplyTemplate(fixedLength, fixedLength, templateCoverName, templateModel);

    ShootPersistManager shootPersistManager = envManager.getShootPersistManager();
    // A stored version below 1 means the hint has not been shown yet; writing 1 ensures it appears
    // only the first time.
    if (shootPersistManager.getRecordVersion() < 1) {
      shootPersistManager.setRecordVersion(1);
      view.onShowFreeModeHint();
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(ResultNextBackEvent onEvent) {
    removeEvent(onEvent);
    // Resetting the flag lets the next toEditVideo call navigate again after returning from the
    // editor.
    isButtonClicked = false;
  }

  @Override public void toEditVideo(VideoProjectModel videoProjectModel) {
    if (isButtonClicked) {
      return;
    }

    isButtonClicked = true;

    Bundle bundle = new Bundle();

    // Tells the editor whether the template is landscape.
    bundle.putBoolean("EXTRA_IS_LAND",
        TemplateHelper.isLandscape(this.initEvent.templateModel));

    // The view is cast to Activity, so this presenter works only with a view that is an Activity.
    RouteRequest routeRequest =
        new RouteRequest.Builder(new ActivitySource((Activity) this.view))
            .routePath("shoot", "video/edit")
            .putIntent(bundle)
            .build();

    envManager.getInternalRouteApi().navigation(routeRequest);
    // Posted as sticky so the editor still receives the template and project when it subscribes
    // after being created by the navigation above.
    eventBus.postSticky(
        new InitVideoEditEvent(this.initEvent.templateModel, videoProjectModel));
  }

  @Override public void toBackMain() {
    envManager.getInternalRouteApi().navigation("home");
  }
}
