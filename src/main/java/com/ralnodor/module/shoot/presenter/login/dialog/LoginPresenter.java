/*
 * Carries out the login dialog's actions. It routes phone login and the protocol page through the
 * internal router, and starts third-party login through the user environment manager. Phone login
 * returns as a sticky ResultSuccessLoginPhoneEvent, while third-party login returns through
 * thirdCallback. Both success paths meet in dispatchSuccessEvent, which announces the login and
 * closes the view.
 */
package com.ralnodor.module.shoot.presenter.login.dialog;

import com.ralnodor.base.commonality.function.ThrowableCallback;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.event.init.InitLoginEvent;
import com.ralnodor.module.shoot.data.event.init.InitWebEvent;
import com.ralnodor.module.shoot.data.event.result.ResultSuccessLoginEvent;
import com.ralnodor.module.shoot.data.event.result.ResultSuccessLoginPhoneEvent;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenter extends BasePresenterEventImp<InitLoginEvent, LoginContract.View> implements LoginContract.Presenter {
    /**
     * Shared by the three third-party entries. On failure it shows a mapped error toast and leaves
     * the dialog open; on success it shows a toast and then runs dispatchSuccessEvent.
     */
    private ThrowableCallback<Void> thirdCallback;

    public LoginPresenter(LoginContract.View view, EnvManager envManager) {
        super(view, envManager);
        thirdCallback = new ThrowableCallback<Void>() {
            @Override
            public void onFail(Throwable throwable) {
                view.showToast(ExceptionHelper.mapperException(throwable));
            }

            @Override
            public void onSuccess(Void aVoid) {
                view.showToast(R.string.shoot_hint_login_success_third);
                dispatchSuccessEvent();
            }
        };
    }

    /**
     * Overridden only to carry the Subscribe annotation, so the sticky InitLoginEvent is delivered
     * on the main thread and then passed to the superclass.
     */
    @Override
    @Subscribe(
            threadMode = ThreadMode.MAIN,
            sticky = true
    )
    public void onEvent(InitLoginEvent event) {
        super.onEvent(event);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN,
            sticky = true
    )
    public void onEventResult(ResultSuccessLoginPhoneEvent event) {
        // The phone result arrives as a sticky event, which EventBus would replay to later
        // subscribers. removeEvent is therefore called before success is dispatched.
        removeEvent(event);
        dispatchSuccessEvent();
    }

    /**
     * Posts a non-sticky success event, so only subscribers registered at that moment receive it.
     * It then closes the view with noMore set to false.
     */
    private void dispatchSuccessEvent() {
        eventBus.post(new ResultSuccessLoginEvent());
        view.onClose(false);
    }

    @Override
    public void toOperateNoMore() {
        view.onClose(true);
    }

    @Override
    public void toLoginByPhone() {
        envManager.getInternalRouteApi().navigation("login/phone");
    }

    @Override
    public void toUserProtocol() {
        envManager.getInternalRouteApi().navigation("web");
        // The page address is posted sticky after navigation, so the web screen can still receive
        // it when it registers later.
        eventBus.postSticky(new InitWebEvent("http://www.app-site.example/protocol.html"));
    }

    @Override
    public void toLoginByWechat() {
        // The three third-party methods differ only in the integer code passed here (1, 2 or 3);
        // all of them share thirdCallback.
        envManager.getUserEnvManager().onLoginByThird(1, thirdCallback);
    }

    @Override
    public void toLoginByQQ() {
        envManager.getUserEnvManager().onLoginByThird(2, thirdCallback);
    }

    @Override
    public void toLoginByWeibo() {
        envManager.getUserEnvManager().onLoginByThird(3, thirdCallback);
    }
}
