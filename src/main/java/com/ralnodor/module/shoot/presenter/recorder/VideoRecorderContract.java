/*
 * Pairs the recorder presenter with its view. The presenter routes to the editor with a recorded
 * project or back home, and the view applies template limits and can show the free-mode hint.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.model.VideoProjectModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

public interface VideoRecorderContract {

    interface Presenter extends BasePresenter {

        void toEditVideo(VideoProjectModel project);

        void toBackMain();
    }

    interface View extends BaseView<Presenter> {

        void onApplyTemplate(int progressMax, int pointCount, String coverFileName, VideoTemplateModel templateModel);

        void onShowFreeModeHint();
    }

}
