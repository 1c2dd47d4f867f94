package com.ralnodor.test;

import com.ralnodor.base.commonality.function.ThrowableCallback;
import com.ralnodor.component.user.UserEnvManager;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Logs a seeded user in as the app does (a captcha for the phone, then the phone login), and out
 * again: the token manager is one per process, so a later test would otherwise start logged in.
 */
public final class Accounts {

    private Accounts() {
    }

    public static void login(String phone) throws Exception {
        UserEnvManager manager = UserEnvManager.getUserEnvManager();
        manager.getAccountApi().fetchPhoneCode(phone).execute();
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
        if (result.get() != "ok") throw new AssertionError("login failed: " + result.get());
    }

    public static void logout() {
        UserEnvManager.getUserEnvManager().clearToken();
    }
}
