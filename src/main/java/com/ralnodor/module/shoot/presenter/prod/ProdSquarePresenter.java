/*
 * Presenter for the square screen. When its own sticky init event arrives, it sends sticky init
 * events on to the home and follow pages.
 */
package com.ralnodor.module.shoot.presenter.prod;

import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitProdFollowEvent;
import com.ralnodor.module.shoot.event.init.InitProdHomeEvent;
import com.ralnodor.module.shoot.event.init.InitProdSquareEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProdSquarePresenter extends BasePresenterEventImp<InitProdSquareEvent, ProdSquareContract.View> implements ProdSquareContract.Presenter {

    public ProdSquarePresenter(ProdSquareContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(InitProdSquareEvent initEvent) {
        super.onEvent(initEvent);
        // These are posted sticky, so each child page still receives its event if it subscribes
        // after this runs.
        eventBus.postSticky(new InitProdHomeEvent());
        eventBus.postSticky(new InitProdFollowEvent());
    }
}
