/*
 * Drives the phone-number login screen: it enables the fetch-code action once the typed phone is
 * long enough, requests a code, switches the view to the code page and runs a 60-second timer,
 * then signs in as soon as six code characters arrive. The last typed phone is kept in a field
 * because the code page reports only the code. Phone and third-party logins both end in
 * dispatchSuccessEvent, which posts a sticky result and closes the view. The timer is created on
 * first use and stopped on back navigation and on destroy.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.component.Timer;
import com.ralnodor.base.commonality.function.ThrowableCallback;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.calls.SimpleFailureCallback;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitLoginPhoneEvent;
import com.ralnodor.module.shoot.event.init.InitWebEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginPhoneEvent;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class LoginPresenter extends BasePresenterEventImp<InitLoginPhoneEvent, LoginContract.View> implements LoginContract.Presenter, Timer.OnTimeListener {

    /**
     * Countdown length in milliseconds; it is passed to the timer on each start and used by onWork
     * to turn the timer value into seconds.
     */
    static final long DURATION_TIME = 60 * 1000;

    private Timer timer;
    //手机号
    private String phone;

    /**
     * Shared by the three third-party login actions; unlike the phone path, it shows no blocking
     * dialog.
     */
    private ThrowableCallback<Void> thirdCallback;

    public LoginPresenter(LoginContract.View view, EnvManager envManager) {
        super(view, envManager);
        thirdCallback = new ThrowableCallback<Void>() {
            @Override
            public void onFail(Throwable t) {
                view.showToast(ExceptionHelper.mapperException(t));
            }

            @Override
            public void onSuccess(Void aVoid) {
                view.showToast(R.string.shoot_hint_login_success);

                dispatchSuccessEvent();
            }
        };
    }

    /**
     * Posted sticky so a subscriber that registers after this screen closes still receives it, and
     * only then does the view finish.
     */
    private void dispatchSuccessEvent(){
        eventBus.postSticky(new ResultSuccessLoginEvent());
        view.onFinish();
    }

    /**
     * Overridden so EventBus sees the subscribe annotation here and delivers the sticky init event
     * on the main thread; the handling stays in the base class.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(InitLoginPhoneEvent event) {
        super.onEvent(event);
    }

    @Override
    public void toPhoneInputChang(String phone) {
        this.phone = phone;
        // Only the length is checked: null, empty or fewer than 11 characters disables the action,
        // so 10 digits stay disabled and an 11th character enables it.
        if (CheckUtils.isEmpty(phone) || phone.length() < 11) {
            view.onFetchCodeEnable(false);
        }else{
            view.onFetchCodeEnable(true);
        }
    }

    @Override
    public void toCodeInputChange(String code) {
        // Each change that leaves six or more characters starts a sign-in with the stored phone,
        // so further edits past six start another attempt.
        if (!CheckUtils.isEmpty(code)) {
            if (code.length() >= 6) {
                onSingIn(phone, code);
            }
        }
    }

    @Override
    public void toFetchCode() {
        if (CheckUtils.isEmpty(phone)) {
            view.showToast(R.string.shoot_hint_input_phone);
        }else{
            // Disabled before the request so repeated taps send nothing more; FetchCallback
            // re-enables it on failure, while after a response it stays disabled until onEnd or
            // toBackPhone.
            view.onFetchCodeEnable(false);
            envManager.getUserEnvManager().getAccountApi().fetchPhoneCode(phone).enqueue(new FetchCallback(view));
        }
    }

    class FetchCallback extends SimpleFailureCallback<Void> {

        public FetchCallback(BaseView view) {
            super(view);
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Retrofit calls onResponse for any HTTP reply, error statuses included, so the code
            // page and countdown follow whenever the server answers.
            view.onShowPage(1);
            startTime();
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // The base class reports the failure; re-enabling the action lets the user retry.
            super.onFailure(call, t);
            view.onFetchCodeEnable(true);
        }
    }

    @Override
    public void onWork(long remainingTime) {
        // Subtracts the timer's value from DURATION_TIME and clamps at zero; a value of 45000
        // gives 15000 ms, shown as 15.
        long temp = Math.max(DURATION_TIME - remainingTime, 0);
        view.onCountDown((int) (temp / 1000));
    }

    @Override
    public void onEnd() {
        view.onFetchCodeReEnable();
    }

    @Override
    public void toBackPhone() {
        // timer stays null until the first answered code request.
        if (timer != null) {
            timer.stop();
        }
        // Returns to the phone page and restores the action so a new code can be requested.
        view.onShowPage(0);
        view.onFetchCodeReEnable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.stop();
        }
    }

    private void startTime() {
        // Created once, lazily, on the main handler and then reused; restart begins a fresh 60000
        // ms run.
        if (timer == null) {
            timer = new Timer(envManager.getMainHandler(), this);
        }
        timer.restart(DURATION_TIME);
    }

    /**
     * login in by phone code
     *
     * @param phone    phone number
     * @param phoneKey phone key
     */
    private void onSingIn(String phone, String phoneKey) {
        if (CheckUtils.isEmpty(phone)) {
            view.showToast(R.string.shoot_hint_input_phone);
            return;
        }

        if (CheckUtils.isEmpty(phoneKey)) {
            view.showToast(R.string.shoot_hint_input_code);
            return;
        }

        // The blocking dialog is dismissed in both callbacks, after the toast.
        view.onBlockDialogShow("登陆中");
        envManager.getUserEnvManager().onLoginByPhone(phone, phoneKey, new ThrowableCallback<Void>() {
            @Override
            public void onFail(Throwable t) {
                view.showToast(ExceptionHelper.mapperException(t));
                view.onBlockDialogDismiss();
            }

            @Override
            public void onSuccess(Void aVoid) {
                // The phone-specific result is posted before dispatchSuccessEvent posts the
                // general one, so two sticky events go out.
                eventBus.postSticky(new ResultSuccessLoginPhoneEvent());
                view.showToast(R.string.shoot_hint_login_success);
                view.onBlockDialogDismiss();
                dispatchSuccessEvent();
            }
        });
    }

    @Override
    public void toUserProtocol() {
        // Opens the web route, then posts a sticky init event carrying the protocol page address,
        // built from a system property (with a fallback default) plus "/protocol.html"; because
        // the event is sticky, the web screen receives it even though it registers after this
        // post.
        envManager.getInternalRouteApi().navigation("web");
        eventBus.postSticky(new InitWebEvent(System.getProperty("chileme.web_url", "http://www.videoapp.example") + "/protocol.html"));
    }

    @Override
    public void toLoginByWechat() {
        // Each third-party action passes its own integer code to onLoginByThird, together with
        // thirdCallback.
        envManager.getUserEnvManager().onLoginByThird(1, thirdCallback);
    }

    @Override
    public void toLoginByQQ() {
        envManager.getUserEnvManager().onLoginByThird(3, thirdCallback);
    }

    @Override
    public void toLoginByWeibo() {
        envManager.getUserEnvManager().onLoginByThird(4, thirdCallback);
    }
}
