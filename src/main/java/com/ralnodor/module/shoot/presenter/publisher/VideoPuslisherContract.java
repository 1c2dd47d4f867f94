/*
 * Pairs the publisher presenter with its view. The presenter publishes a video under a name and
 * category, supplies the output path, and is told whether video handling produced a file or
 * failed. The view is told to initialise from a template, to start handling a video, and to enable
 * or disable publishing.
 */
package com.ralnodor.module.shoot.presenter.publisher;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

import java.io.File;

public interface VideoPuslisherContract {

    interface Presenter extends BasePresenter {

        void toPublishVideo(String name, int category);

        String getVideoOutPath();

        void toVideoHandlerSuccess(File file);

        void toVideoHandlerFailed(String action);
    }

    interface View extends BaseView<Presenter> {

        void onInitView(VideoTemplateModel templateModel, String defaultVideoName);

        void onHandlerVideo(String fileName, File previewBitmapFile, String outFilePath);

        void onEnablePublish(boolean enable);
    }

}
