/*
 * Runs RoutePermissionInterceptor on three route paths with a Chain that records either process or
 * break with its message. A permission request opens the library's PermissionActivity. refuseAll
 * builds that activity from the started intent, denies everything it asked for and lets the main
 * looper run so the outcome arrives. The route that needs permissions breaks on refusal, the one
 * with location asks but goes on, and the one with none goes on without asking.
 */
package com.ralnodor.module.shoot.component.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.licola.route.api.Chain;
import com.licola.route.api.RouteRequest;
import com.licola.route.api.source.ContextSource;
import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which routes ask for which permissions, and whether a refusal stops the navigation. */
@RunWith(RobolectricTestRunner.class)
public class RoutePermissionInterceptorTest {

    private Application app;
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // what the app's manifest declares, which the permission library checks first
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    }

    private void navigate(String path) {
        // Only the path changes between tests, and the application is the context source.
        final RouteRequest request = new RouteRequest.Builder(new ContextSource(app)).routePath(path).build();
        new RoutePermissionInterceptor().intercept(new Chain() {
            @Override public RouteRequest getRequest() { return request; }
            @Override public void onProcess(RouteRequest request) { outcome.add("process"); }
            @Override public void onBreak(Throwable throwable) { outcome.add("break " + throwable.getMessage()); }
        });
    }

    /** The permission screen the request opened: the user refuses all; returns what was asked. */
    private List<String> refuseAll() {
        // A permission request shows up as the next started activity; none means the route asked
        // for nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no permission request", intent);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).create().get();
        // The permissions the activity asked the system for, in the order they were asked.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // The reply reuses the activity's own request code so that the activity matches it to its
        // request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
        // Advancing the main looper by a second lets the result reach the interceptor before
        // outcome is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Arrays.asList(asked);
    }

    @Test
    public void routeWithoutPermissionsGoesOnAtOnce() {
        navigate("shoot/home");
        assertEquals("[process]", outcome.toString());
        // No activity was started, so no permission was asked for.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recordingRouteNeedsStorageCameraAndMicrophoneAndStopsWithoutThem() {
        navigate("shoot/video/record/landscape");
        // Storage is asked first, then camera and microphone, and refusing all three ends the
        // route with the message 缺少必要权限.
        assertEquals(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"), refuseAll());
        assertEquals("[break 缺少必要权限]", outcome.toString());
    }

    @Test
    public void shopRouteAsksForLocationButGoesOnWithoutIt() {
        navigate("shoot/shop/info");
        // Both location permissions are asked for, yet refusing them still lets the route go on.
        assertEquals(Arrays.asList("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"), refuseAll());
        assertEquals("[process]", outcome.toString());
    }
}
