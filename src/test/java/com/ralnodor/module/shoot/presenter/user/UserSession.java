package com.ralnodor.module.shoot.presenter.user;

import com.ralnodor.base.commonality.function.ThrowableCallback;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.test.AppStart;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Logs a seeded user in as the login screen does: captcha request, then the phone login. */
public final class UserSession {

    private UserSession() {
    }

    public static void login(String phone) throws InterruptedException {
        UserEnvManager manager = UserEnvManager.getUserEnvManager();
        AtomicReference<Object> sent = new AtomicReference<>();
        manager.getAccountApi().fetchPhoneCode(phone).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                sent.set(response.code());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                sent.set(t);
            }
        });
        AppStart.await(() -> sent.get() != null);
        AtomicReference<Object> result = new AtomicReference<>();
        manager.onLoginByPhone(phone, AppStart.server.captchaOf(phone), new ThrowableCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                result.set("ok");
            }

            @Override
            public void onFail(Throwable throwable) {
                result.set(throwable);
            }
        });
        AppStart.await(() -> result.get() != null);
        if (!"ok".equals(result.get())) throw new AssertionError("login failed: " + result.get());
    }
}
