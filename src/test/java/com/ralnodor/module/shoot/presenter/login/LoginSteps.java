package com.ralnodor.module.shoot.presenter.login;

import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitLoginPhoneEvent;
import com.ralnodor.module.shoot.presenter.login.phone.LoginViewAty;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Screen;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Steps the login tests share. */
final class LoginSteps {

    private LoginSteps() {
    }

    /** Opens the phone login as the home screen's mine tab does without a token. */
    static LoginViewAty openPhoneLogin() {
        EnvManager.getEnvManager().getInternalRouteApi().navigation("login/phone");
        EventBus.getDefault().postSticky(new InitLoginPhoneEvent());
        return Screen.startedActivity(LoginViewAty.class);
    }

    /** The user id the backend stand-in gives for a token (/user/checkToken), or the failure. */
    static Object userIdOfToken(String token) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        UserEnvManager.getUserEnvManager().getAccountApi().checkAuthToken(token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                result.set(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                result.set(t);
            }
        });
        AppStart.await(() -> result.get() != null);
        return result.get();
    }
}
