/*
 * Drives the quick-login sheet: third-party buttons start a login through the user environment
 * with one shared callback, while phone login and the protocol page open routes. Success arrives
 * by two paths, the third-party callback or a sticky phone-login event. Both paths end in
 * dispatchSuccessEvent, so the success event is posted and the view closed the same way each time.
 */
package com.ralnodor.module.shoot.presenter.login.dialog;

import com.ralnodor.base.commonality.function.ThrowableCallback;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitLoginEvent;
import com.ralnodor.module.shoot.event.init.InitWebEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginPhoneEvent;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFastPresenter
        extends BasePresenterEventImp<InitLoginEvent, LoginFastContract.View>
        implements LoginFastContract.Presenter {

    /**
     * Shared by all three third-party logins and built in the constructor because it captures the
     * view; a failure only toasts the mapped error and leaves the sheet open.
     */
    private ThrowableCallback<Void> thirdCallback;

    public LoginFastPresenter(LoginFastContract.View view, EnvManager envManager) {
        super(view, envManager);
        thirdCallback = new ThrowableCallback<Void>() {
            @Override
            public void onFail(Throwable throwable) {
                view.showToast(ExceptionHelper.mapperException(throwable));
            }

            @Override
            public void onSuccess(Void value) {
                view.showToast(R.string.shoot_hint_login_success);
                dispatchSuccessEvent();
            }
        };
    }

    /**
     * Sticky, so an init event posted before this presenter registers is still delivered; the base
     * class does the handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    @Override
    public void onEvent(InitLoginEvent initLoginEvent) {
        super.onEvent(initLoginEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(ResultSuccessLoginPhoneEvent event) {
        // Removing the sticky event stops a later registration from receiving it again and posting
        // success a second time.
        removeEvent(event);
        // delivered while the host screen starts again, before its presenter registers: posted once the start is over
        envManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatchSuccessEvent();
            }
        });
    }

    private void dispatchSuccessEvent() {
        // The success event goes out before the view is asked to close.
        eventBus.post(new ResultSuccessLoginEvent());
        view.onClose(false);
    }

    @Override
    public void toLoginByPhone() {
        envManager.getInternalRouteApi().navigation("login/phone");
    }

    @Override
    public void toUserProtocol() {
        envManager.getInternalRouteApi().navigation("web");
        // The web screen is routed to first, and its address goes out as a sticky event so it
        // still reaches that screen when it registers later; the base address comes from a system
        // property, with a built-in fallback.
        eventBus.postSticky(new InitWebEvent(System.getProperty("chileme.web_url", "http://www.shoot-app.example") + "/protocol.html"));
    }

    @Override
    public void toLoginByWechat() {
        // The three third-party methods differ only in the integer code they pass with the shared
        // callback.
        envManager.getUserEnvManager().onLoginByThird(1,thirdCallback);
    }

    @Override
    public void toLoginByQQ() {
        envManager.getUserEnvManager().onLoginByThird(3 ,thirdCallback);
    }

    @Override
    public void toLoginByWeibo() {
        envManager.getUserEnvManager().onLoginByThird(4,thirdCallback);
    }
}
