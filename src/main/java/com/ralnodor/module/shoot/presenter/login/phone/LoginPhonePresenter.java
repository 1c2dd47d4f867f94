/*
 * Drives phone login by checking input, asking the user API for an SMS code, and then turning the
 * code response into a 60-second countdown. A response disables the fetch button and starts a
 * Timer. Its ticks become countdown seconds, and its end re-enables the button. Sign-in goes
 * through the user env manager; success posts a sticky result event and finishes the view. The
 * timer is created on the first code response, reused after that, and stopped in onDestroy.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.component.Timer;
import com.ralnodor.base.commonality.function.ThrowableCallback;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.calls.SimpleFailureCallback;
import com.ralnodor.module.shoot.data.event.init.InitLoginPhoneEvent;
import com.ralnodor.module.shoot.data.event.init.InitWebEvent;
import com.ralnodor.module.shoot.data.event.result.ResultSuccessLoginPhoneEvent;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class LoginPhonePresenter extends BasePresenterEventImp<InitLoginPhoneEvent, LoginPhoneContract.View>
        implements LoginPhoneContract.Presenter, Timer.OnTimeListener {

    /**
     * Countdown length in milliseconds (60 000), from which onWork subtracts elapsed time.
     */
    static final long DURATION_TIME = 60 * 1000L;

    /**
     * Null until the first code response; later fetches restart the same instance.
     */
    private Timer timer;

    public LoginPhonePresenter(LoginPhoneContract.View view, EnvManager environment) {
        super(view, environment);
    }


    /**
     * Sticky main-thread subscription, so an init event posted before this presenter registers is
     * still delivered; handling is left to the base class.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(InitLoginPhoneEvent event) {
        super.onEvent(event);
    }

    @Override
    public void toFetchCode(String phone) {
        if (CheckUtils.isEmpty(phone)) {
            view.showToast(R.string.shoot_hint_input_phone);
            return;
        }

        // Failures go to SimpleFailureCallback with the view; FetchCallback overrides only
        // onResponse.
        envManager.getUserEnvManager().getAccountApi().fetchPhoneCode(phone).enqueue(new FetchCallback(view));

    }

    @Override
    public void onWork(long elapsedTime) {
        // Example: elapsedTime 12 500 gives 47 500 ms, shown as 47 because integer division
        // truncates.
        long countTime = DURATION_TIME - elapsedTime;
        // Clamps a late tick to zero so the view never shows a negative count.
        countTime = Math.max(countTime, 0);
        view.onCountDown((int) (countTime / 1000));
    }

    @Override
    public void onEnd() {
        view.onFetchCodeEnable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timer stays null when no code response ever arrived, so stopping must be guarded.
        if (timer != null){
            timer.stop();
        }
    }

    @Override
    public void toSingIn(String phone, String code) {
        if (CheckUtils.isEmpty(phone)) {
            view.showToast(R.string.shoot_hint_input_phone);
            return;
        }

        if (CheckUtils.isEmpty(code)) {
            view.showToast(R.string.shoot_hint_input_code);
            return;
        }

        // Reached only with a non-empty phone and code.
        envManager.getUserEnvManager().onLoginByPhone(phone, code, new ThrowableCallback<Void>() {
            @Override
            public void onFail(Throwable throwable) {
                view.showToast(ExceptionHelper.mapperException(throwable));
            }

            @Override
            public void onSuccess(Void bean) {
                // Posted sticky before the view finishes, so a subscriber that registers later
                // still receives the result.
                eventBus.postSticky(new ResultSuccessLoginPhoneEvent());
                view.onFinish();
            }
        });

    }

    @Override
    public void toUserProtocol() {
        envManager.getInternalRouteApi().navigation("web");
        // Posted sticky after navigation starts, so the web screen receives its page once it
        // registers.
        eventBus.postSticky(new InitWebEvent("http://www.sample-video.example/protocol.html"));
    }

    class FetchCallback extends SimpleFailureCallback<Void> {

        public FetchCallback(BaseView baseView) {
            super(baseView);
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Disables fetching before the countdown text starts replacing the button label.
            view.onFetchCodeEnable(false);
            if (timer == null){
                timer = new Timer(envManager.getMainHandler(),LoginPhonePresenter.this);
            }

            // Restarting resets elapsed time, so each code response begins a full 60-second count.
            timer.restart(DURATION_TIME);

        }
    }

}
