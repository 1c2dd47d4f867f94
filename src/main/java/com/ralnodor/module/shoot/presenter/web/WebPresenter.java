/*
 * Presenter that takes a sticky InitWebEvent on the main thread and passes the event's url to the
 * view's onLoadUrl.
 */
package com.ralnodor.module.shoot.presenter.web;

import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitWebEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc WebPresenter
 */

public class WebPresenter extends BasePresenterEventImp<InitWebEvent, WebContract.View> implements WebContract.Presenter{

    public WebPresenter(WebContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    /**
     * Because the subscription is sticky, an event posted before this presenter subscribed is
     * still delivered. The base class handles the event first, and then the url goes to the view.
     */
    @Override
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(InitWebEvent event) {
        super.onEvent(event);

        view.onLoadUrl(event.url);

    }

}
