/*
 * Drives the home screen through an event bus. On creation it posts sticky init events for the
 * three tab screens and shows the guide when the stored guide version is below 2. It turns result
 * events from other screens into page switches, passing each event to removeEvent before acting on
 * it. It also sends the user to the login route instead of the mine tab when there is no token.
 */
package com.ralnodor.module.shoot.presenter.home;

import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.manager.ShootPersistManager;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitHomeEvent;
import com.ralnodor.module.shoot.event.init.InitLoginPhoneEvent;
import com.ralnodor.module.shoot.event.init.InitProdMineEvent;
import com.ralnodor.module.shoot.event.init.InitProdSquareEvent;
import com.ralnodor.module.shoot.event.init.InitTemplateHomeEvent;
import com.ralnodor.module.shoot.event.result.ResultChooseTemplateEvent;
import com.ralnodor.module.shoot.event.result.ResultFinishVideoEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLogoutEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.TimeUnit;

public class HomePresenter extends BasePresenterEventImp<InitHomeEvent, HomeContract.View>
        implements HomeContract.Presenter {

    private static final long TIME_GAP_LOGIN = TimeUnit.DAYS.toMillis(3);//3Day

    public HomePresenter(HomeContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Posted sticky, so the tab screens still receive their init events if they subscribe
        // after this point.
        eventBus.postSticky(new InitTemplateHomeEvent());
        eventBus.postSticky(new InitProdSquareEvent());
        eventBus.postSticky(new InitProdMineEvent());

        ShootPersistManager shootPersistManager = envManager.getShootPersistManager();
        int guideVersion = shootPersistManager.getGuideVersion();
        // Example: a stored version of 0 or 1 writes 2 and then shows the guide, so the next
        // creation reads 2 and skips it.
        if (guideVersion<2){
            shootPersistManager.setGuideVersion(2);
            view.onShowGuide();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(InitHomeEvent event) {
        super.onEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ResultFinishVideoEvent event) {
        removeEvent(event);
        view.onShowPage(Constant.POSITION_MINE);
    }

    /**
     * Not sticky, unlike the other result handlers, so this event is only delivered if it is
     * posted while the presenter is registered.
     */
    @Subscribe( threadMode = ThreadMode.MAIN)
    public void onEvent(ResultChooseTemplateEvent event) {
        removeEvent(event);
        view.onShowPage(Constant.POSITION_TEMPLATE);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(ResultSuccessLoginEvent event){
        removeEvent(event);
        // After a login, the square and mine init events are posted again so those tabs start over
        // with the new user state.
        eventBus.postSticky(new InitProdSquareEvent());
        eventBus.postSticky(new InitProdMineEvent());
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(ResultSuccessLogoutEvent event){
        removeEvent(event);
        view.onShowPage(Constant.POSITION_TEMPLATE);
    }

    @Override
    public void toSwitchTab(@Constant.Position int position) {
        // Example: tapping mine (2) with an empty token opens "login/phone", posts its init event
        // and returns without a page change. Positions 0 and 1, or mine with a token, go straight
        // to onShowPage.
        if (Constant.POSITION_MINE==position&& envManager.getUserEnvManager().isEmptyToken()){
            envManager.getInternalRouteApi().navigation("login/phone");
            eventBus.postSticky(new InitLoginPhoneEvent());
            return;
        }
        view.onShowPage(position);
    }
}
