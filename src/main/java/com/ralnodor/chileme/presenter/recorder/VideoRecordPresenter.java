/*
 * Presents the video recording screen by relaying EventBus events through its base class. When
 * editing is requested, it tells the view to navigate and posts the video path and frame list for
 * the next screen.
 */
package com.ralnodor.chileme.presenter.recorder;

import com.ralnodor.chileme.base.BasePresenterEventImp;
import com.ralnodor.chileme.data.event.init.InitVideoEditEvent;
import com.ralnodor.chileme.data.event.init.InitVideoRecordEvent;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoRecordPresenter extends BasePresenterEventImp<InitVideoRecordEvent, VideoRecordContract.View> implements VideoRecordContract.Presenter{

    public VideoRecordPresenter(VideoRecordContract.View view, EnvManager manager) {
        super(view, manager);
    }

    /**
     * Sticky, so an InitVideoRecordEvent posted before this presenter registered is still
     * delivered, on the main thread; handling stays with the base class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitVideoRecordEvent event) {
        super.onEvent(event);
    }

    @Override
    public void toEditVideo(String videoPath,List<String> frameList) {
        view.onNavigation(8);
        // Posted sticky so a subscriber registering after this call, such as the edit screen
        // opened by the navigation above, still receives the path and frames.
        eventBus.postSticky(new InitVideoEditEvent(videoPath,frameList));
    }
}
