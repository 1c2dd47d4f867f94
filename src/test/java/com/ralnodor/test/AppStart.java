package com.ralnodor.test;

import android.app.Application;
import android.os.Looper;

import com.ralnodor.chileme.Provider;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.stub.server.BackendServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program for a test as its start does, against the backend stand-in on a free loopback port.
 * Test classes carry @LazyApplication(LazyLoad.ON), so the real Application (robolectric.properties of the
 * screens' and start's packages) is made only after the base URL setting points at the stand-in.
 */
public final class AppStart {

    public static BackendServer server;

    private AppStart() {
    }

    public static Application start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(Provider.PROPERTY_BASE_URL, server.getBaseUrl());
        System.setProperty("chileme.web_url", server.getBaseUrl() + "/page");
        System.setProperty("chileme.bucket_url", server.getBaseUrl());
        return RuntimeEnvironment.getApplication();
    }

    /** Ends the session the test left, the stand-in, and the default EventBus the start installed. */
    public static void stop() throws Exception {
        // runs what a last tap left posted (ButterKnife re-enables clicks, app-wide, from the main looper)
        shadowOf(Looper.getMainLooper()).idle();
        UserEnvManager.getUserEnvManager().clearToken();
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
}
