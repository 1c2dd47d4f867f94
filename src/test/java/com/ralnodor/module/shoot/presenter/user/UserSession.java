package com.ralnodor.module.shoot.presenter.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.ralnodor.base.commonality.function.ThrowableCallback;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.init.InitProdMineEvent;
import com.ralnodor.module.shoot.presenter.user.mine.UserMineViewFrag;
import com.ralnodor.test.AppStart;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Logs a seeded user in as the login screen does (captcha request, then the phone login); opens my page. */
public final class UserSession {

    /** Hosts my page as the home pager does, in a plain activity. */
    public static class MineHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.layout_container);
            setContentView(container);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, new UserMineViewFrag()).commitNow();
        }
    }

    /** My page, started with the init event the home screen posts. */
    public static AppCompatActivity openMinePage() {
        AppCompatActivity activity = Robolectric.buildActivity(MineHost.class).setup().get();
        EventBus.getDefault().postSticky(new InitProdMineEvent());
        return activity;
    }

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
