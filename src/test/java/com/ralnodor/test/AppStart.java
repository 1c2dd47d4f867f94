package com.ralnodor.test;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

import com.licola.route.RouteShoot;
import com.licola.route.api.AdapterRouteInterceptor;
import com.licola.route.api.Api;
import com.licola.route.api.Chain;
import com.licola.route.api.RouterApi;
import com.ralnodor.base.analyzer.AnalyzeManager;
import com.ralnodor.base.network.adapter.CatchCallableCallAdapterFactory;
import com.ralnodor.base.network.converter.MyGsonConverterFactory;
import com.ralnodor.base.network.interceptor.AppInfoInterceptor;
import com.ralnodor.base.network.interceptor.CacheRecoveryInterceptor;
import com.ralnodor.base.network.interceptor.OnlySuccessInterceptor;
import com.ralnodor.base.network.interceptor.StatusTokenRefreshInterceptor;
import com.ralnodor.chileme.Provider;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.component.interceptor.RoutePermissionInterceptor;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.stub.server.BackendServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program for a test as its start does, against the backend stand-in on a free loopback port.
 * Test classes carry @LazyApplication(LazyLoad.ON), so the Application is made only after the base URL
 * setting points at the stand-in. Until the Application is in the manifest, the steps of
 * Assemblies.assembling are done here.
 */
public final class AppStart {

    public static BackendServer server;

    private AppStart() {
    }

    public static Application start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(Provider.PROPERTY_BASE_URL, server.getBaseUrl());
        Application application = RuntimeEnvironment.getApplication();
        assemble(new Provider(application));
        return application;
    }

    public static void stop() throws Exception {
        if (server != null) server.stop();
        server = null;
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (network answers are posted to it), at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            Thread.sleep(20);
        }
    }

    private static void assemble(Provider provider) {
        Application application = provider.getApplication();
        EventBus.builder().eventInheritance(false).throwSubscriberException(true).installDefaultEventBus();
        UserEnvManager userEnvManager = UserEnvManager.getUserEnvManager();
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(new File(application.getCacheDir(), "okhttp"), provider.fetchMaxOkHttpCache()))
                .addInterceptor(new CacheRecoveryInterceptor())
                .addInterceptor(new AppInfoInterceptor("1.0"))
                .addInterceptor(new StatusTokenRefreshInterceptor(userEnvManager))
                .addInterceptor(new OnlySuccessInterceptor())
                .connectTimeout(2, TimeUnit.SECONDS).readTimeout(2, TimeUnit.SECONDS).writeTimeout(2, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(provider.fetchBaseUrl())
                .callFactory(client)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(new CatchCallableCallAdapterFactory(
                        runnable -> new android.os.Handler(Looper.getMainLooper()).post(runnable)))
                .build();
        Api api = new RouterApi.Builder(application)
                .addRouteRoot(new RouteShoot.Route())
                .addInterceptors(new RoutePermissionInterceptor())
                .addRouteInterceptors(new AdapterRouteInterceptor() {
                    @Override
                    public boolean onFailure(Chain chain, Throwable e) {
                        Toast.makeText(chain.getRequest().getSource().getContext(), "无法跳转" + e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        return super.onFailure(chain, e);
                    }
                })
                .build();
        userEnvManager.initEnvironment(application, provider.fetchPreferences(), retrofit);
        EnvManager.getEnvManager().initEnvironment(application, api, retrofit, provider.fetchPreferences(),
                userEnvManager, new AnalyzeManager(application));
    }
}
