/*
 * Pairs a recording view with a presenter whose only extra action hands a recorded video and its
 * frames to editing.
 */
package com.ralnodor.chileme.presenter.recorder;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;

import java.util.List;

public interface VideoRecordContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

        void toEditVideo(String videoPath,List<String> frameList);

    }

}
