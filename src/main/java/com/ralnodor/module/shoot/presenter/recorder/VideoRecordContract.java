/*
 * Declares the view and presenter roles for the recording screen: the presenter tells the view
 * which duration limits and mode to apply, and the view hands the finished recording back to the
 * presenter for routing.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

import java.util.List;

public interface VideoRecordContract {

  interface View extends BaseView<Presenter> {

    void onApplyNormal(int maxDuration, int minDuration);

    void onApplyTemplate(int maxDuration, int minDuration, VideoTemplateModel templateModel);
  }

  interface Presenter extends BasePresenter {

    void toEditVideo(String videoPath, List<String> cacheFilePathList, int duration, int[] pointList);
  }
}
