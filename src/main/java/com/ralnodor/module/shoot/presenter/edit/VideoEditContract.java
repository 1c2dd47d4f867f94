/*
 * Pairs the video edit screen's view callbacks with its presenter commands. The presenter loads
 * filters and music and pushes them back through the onInit methods. The screen opens either from
 * a project JSON path or from a video file path, and each is reported with the video's duration.
 */
package com.ralnodor.module.shoot.presenter.edit;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;
import com.ralnodor.module.shoot.data.model.VideoMusicModel;

import java.util.List;

public interface VideoEditContract {

    interface View extends BaseView<Presenter> {

        void onInitByJson(String projectJsonPath, long videoDuration);

        void onInitByPath(String videoFilePath, long videoDuration);

        void onInitFilterList(List<VideoFilterModel> filterModels);

        void onInitMusicHead(String videoFilePath);

        void onInitMusicList(List<VideoMusicModel> videoMusicModels);
    }

    interface Presenter extends BasePresenter {

        void toFetchFilterList();

        void toFetchMusicList();

        void toDownMusic(String musicName);

        void toInitVideoProjectFile(String videoProjectFilePath);

        void toNext();
    }
}
