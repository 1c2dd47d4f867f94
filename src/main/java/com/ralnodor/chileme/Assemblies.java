/*
 * Sets up the app's shared services at startup and routes into the main screen. assembling builds
 * the default EventBus and an OkHttp client with a disk cache and interceptor chain. It also
 * builds a Retrofit instance whose callbacks run on the main thread, and a router with route
 * tables and interceptors. It then hands these to UserEnvManager and EnvManager, which receive
 * their dependencies only here. dispatching opens HomeViewAty and finishes the calling activity.
 */
package com.ralnodor.chileme;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.licola.route.RouteShoot;
import com.licola.route.api.AdapterRouteInterceptor;
import com.licola.route.api.Api;
import com.licola.route.api.Chain;
import com.licola.route.api.RouterApi;
import com.licola.route.api.source.Source;
import com.ralnodor.base.analyzer.AnalyzeManager;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.base.network.adapter.CatchCallableCallAdapterFactory;
import com.ralnodor.base.network.converter.MyGsonConverterFactory;
import com.ralnodor.base.network.interceptor.AppInfoInterceptor;
import com.ralnodor.base.network.interceptor.CacheRecoveryInterceptor;
import com.ralnodor.base.network.interceptor.OnlySuccessInterceptor;
import com.ralnodor.base.network.interceptor.StatusTokenRefreshInterceptor;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.EventBusIndex;
import com.ralnodor.module.shoot.component.interceptor.RoutePermissionInterceptor;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.home.HomeViewAty;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class Assemblies {

    // 在主线程回调网络结果
    private static class NetExecutor implements Executor {

        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }

    // 启动分发器
    public static void dispatching(Activity act) {
        Intent it = new Intent(act, HomeViewAty.class);
        act.startActivity(it);
        // finish removes the calling activity from the back stack, so Back from the home screen
        // does not return to it.
        act.finish();
    }

    // 初始化相关组件
    public static void assembling(BaseProvider provider) {
        Application application = provider.getApplication();

        // installDefaultEventBus makes this configuration the EventBus.getDefault instance, and it
        // throws if a default already exists, so it must run once and before any getDefault call.
        // eventInheritance(false) delivers events only to subscribers of their exact class, and
        // throwSubscriberException(true) lets subscriber exceptions propagate.
        EventBus.builder()
                .addIndex(new EventBusIndex())
                .eventInheritance(false)
                .throwSubscriberException(true)
                .installDefaultEventBus();

        SharedPreferences preferences = provider.fetchPreferences();

        UserEnvManager userEnvManager = UserEnvManager.getUserEnvManager();

        File cacheDir = application.getCacheDir();
        // okhttp缓存目录
        File okhttpCacheDir = FileUtils.makeFileDir(new File(cacheDir, "okhttp"));
        // 配置okhttp缓存大小
        Cache okhttpCache = new Cache(okhttpCacheDir, provider.fetchMaxOkHttpCache());

        // OkHttp runs application interceptors in the order they are added, so these four wrap the
        // provider's extra ones. A provider list that is null or empty adds nothing.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(okhttpCache)
                .addInterceptor(new CacheRecoveryInterceptor())
                .addInterceptor(new AppInfoInterceptor("1.0"))
                .addInterceptor(new StatusTokenRefreshInterceptor(userEnvManager))
                .addInterceptor(new OnlySuccessInterceptor());
        List<Interceptor> interceptors = provider.fetchOkHttpInterceptors();
        if (interceptors != null && !interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        OkHttpClient client = builder
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .build();

        Executor retrofitExecutor = new NetExecutor();

        // callFactory reuses the client built above, so every Retrofit call shares its cache,
        // interceptors and timeouts. Results go through CatchCallableCallAdapterFactory with the
        // main-thread executor.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(provider.fetchBaseUrl())
                .callFactory(client)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(new CatchCallableCallAdapterFactory(retrofitExecutor))
                .build();

        Api api = new RouterApi.Builder(application)
                .addRouteRoot(new RouteShoot.Route())
                .addInterceptors(new RoutePermissionInterceptor())
                .openDebugLog()
                .addRouteInterceptors(new AdapterRouteInterceptor() {
                    @Override
                    public boolean onFailure(Chain chain, Throwable e) {
                        // The toast uses the context of the source that tried to navigate, so the
                        // message shows where the jump failed. Returning super's result keeps the
                        // adapter's default failure handling.
                        Source source = chain.getRequest().getSource();
                        String message = "无法跳转" + e.getMessage();
                        Toast.makeText(source.getContext(), message, Toast.LENGTH_SHORT).show();
                        return super.onFailure(chain, e);
                    }
                })
                .build();

        // This is the same UserEnvManager instance already given to StatusTokenRefreshInterceptor.
        // It is initialized here with the finished Retrofit and then passed on to EnvManager.
        userEnvManager.initEnvironment(application, preferences, retrofit);

        AnalyzeManager analyzeManager = new AnalyzeManager(application);

        EnvManager envManager = EnvManager.getEnvManager();

        envManager.initEnvironment(application, api, retrofit, preferences, userEnvManager, analyzeManager);
    }

}
