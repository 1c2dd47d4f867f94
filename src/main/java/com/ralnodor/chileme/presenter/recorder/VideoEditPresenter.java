/*
 * Receives the sticky init event and passes the project path and temp files to the view. It then
 * builds the filter list from the filter folders returned by EnvManager. toEditContent navigates
 * on and forwards the project path and the chosen cover to the next screen in a sticky event.
 */
package com.ralnodor.chileme.presenter.recorder;

import com.ralnodor.chileme.base.BasePresenterEventImp;
import com.ralnodor.chileme.data.event.init.InitChoiceRestaurantEvent;
import com.ralnodor.chileme.data.event.init.InitVideoEditEvent;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.data.model.VideoFilterModel;
import com.ralnodor.base.commonality.utils.CheckUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoEditPresenter extends
    BasePresenterEventImp<InitVideoEditEvent, VideoEditContract.View> implements
    VideoEditContract.Presenter {

  public VideoEditPresenter(VideoEditContract.View view, EnvManager envManager) {
    super(view, envManager);
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onEvent(InitVideoEditEvent event) {
    // toEditContent later reads initEvent.projectJsonPath, so this event must arrive before the
    // user can move on.
    super.onEvent(event);
    view.onInitView(event.projectJsonPath, event.tempFileList);
    loadFilter();
  }

  /**
   * 加载视频滤镜
   */
  private void loadFilter() {
    File[] files = envManager.fetchViewFilterFiles();
    if (CheckUtils.isEmpty(files)) {
      view.showToast("滤镜资源加载失败");
    } else {
      // The capacity leaves room for the extra unfiltered entry. For example, 3 filter folders
      // give 4 items, and item 0 has null icon and resource paths.
      List<VideoFilterModel> list = new ArrayList<>(files.length + 1);
      list.add(new VideoFilterModel("原片",null,null));
      for (File file : files) {
        String filterResourcePath = file.getAbsolutePath();

        // Each filter folder is expected to contain icon.png; the path is built without checking
        // that the file exists.
        String filterImagePath = filterResourcePath + "/icon.png";

        list.add(new VideoFilterModel(file.getName(),filterImagePath,filterResourcePath));
      }
      view.onInitFilterList(list);
    }
  }

  @Override
  public void toEditContent(String coverPath) {
    view.onNavigation(11);
    // Posting it sticky lets the next screen receive the event even if it subscribes after the
    // post.
    eventBus.postSticky(new InitChoiceRestaurantEvent(initEvent.projectJsonPath, coverPath));
  }
}
