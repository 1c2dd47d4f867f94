/*
 * Defines the two sides of the video edit screen: a presenter that moves on to content editing
 * with a chosen cover, and a view that receives the project, the temp files and the filter list.
 */
package com.ralnodor.chileme.presenter.recorder;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;
import com.ralnodor.chileme.data.model.VideoFilterModel;

import java.util.List;

public interface VideoEditContract {

  interface Presenter extends BasePresenter {

    void toEditContent(String coverPath);
  }

  interface View extends BaseView<Presenter> {

    void onInitView(String projectJsonPath, List<String> tempFilePaths);

    void onInitFilterList(List<VideoFilterModel> modelList);
  }
}
