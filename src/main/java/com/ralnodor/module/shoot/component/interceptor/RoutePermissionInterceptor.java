/*
 * Gates route navigation on Android runtime permissions. A static table maps route paths to a
 * RouteItem listing what each target needs. intercept looks up the request's path and lets
 * unlisted routes through at once. For a listed route it asks for the permissions with
 * AndPermission, then continues or breaks the chain depending on the item's strict flag and on
 * which permissions were refused.
 */
package com.ralnodor.module.shoot.component.interceptor;

import android.Manifest;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.licola.llogger.LLogger;
import com.licola.route.annotation.RoutePath;
import com.licola.route.api.Chain;
import com.licola.route.api.Interceptor;
import com.licola.route.api.RouteRequest;
import com.licola.route.api.exceptions.RouteBreakException;
import com.licola.route.api.source.Source;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RoutePermissionInterceptor implements Interceptor {

    private static final String TAG = "RoutePermissionInterceptor";

    /**
     * Keyed by the exact string RoutePath.makePath returns; filled once in the static block and
     * only read afterwards.
     */
    private static final HashMap<String, RouteItem> TARGET_PERMISSION_MAP = new HashMap<>();

    static {

        // The two-array constructor with no strict permissions gives strict false and an empty
        // strict list, so refused location access never blocks this route.
        TARGET_PERMISSION_MAP.put(RoutePath.makePath("shoot", "video"), new RouteItem(new String[0], new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}));

        // One shared instance serves both recording routes; strict means any refusal among
        // storage, camera or audio breaks the navigation.
        RouteItem recordRouteItem = new RouteItem(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TARGET_PERMISSION_MAP.put(RoutePath.makePath("shoot", "video/record/portrait"), recordRouteItem);
        TARGET_PERMISSION_MAP.put(RoutePath.makePath("shoot", "video/record/landscape"), recordRouteItem);

        RouteItem videoEditRouteItem = new RouteItem(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TARGET_PERMISSION_MAP.put(RoutePath.makePath("shoot", "video/import"), videoEditRouteItem);

        // Non-strict, so the publish and debug routes open even when location is refused.
        RouteItem videoEditLocationRouteItem = new RouteItem(false, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        TARGET_PERMISSION_MAP.put(RoutePath.makePath("shoot", "video/publish/land"), videoEditLocationRouteItem);
        TARGET_PERMISSION_MAP.put(RoutePath.makePath("shoot", "video/publish/port"), videoEditLocationRouteItem);
        TARGET_PERMISSION_MAP.put(RoutePath.makePath("shoot", "debug/shop"), videoEditLocationRouteItem);

        TARGET_PERMISSION_MAP.put(RoutePath.makePath("shoot", "shop/info"), new RouteItem(new String[0], new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}));
        TARGET_PERMISSION_MAP.put(RoutePath.makePath("shoot", "shop/search"), new RouteItem(new String[0], new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}));
    }

    @Override
    public void intercept(final Chain chain) {
        final RouteRequest request = chain.getRequest();
        Source source = request.getSource();

        String routePath = request.getRoutePath();

        // A path absent from the table gives null and is handled like an item with no permissions.
        final RouteItem routeItem = TARGET_PERMISSION_MAP.get(routePath);

        // Returning here means routes that need nothing never show a permission prompt.
        if (routeItem == null || routeItem.permissions.length == 0) {
            chain.onProcess(request);
            return;
        }

        final String[] permissions = routeItem.permissions;
        final boolean strict = routeItem.strict;
        // The chain is finished later, from whichever callback fires; intercept itself returns
        // before the user answers.
        AndPermission.with(source.getContext())
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LLogger.d("申请权限成功");
                        chain.onProcess(request);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LLogger.d("申请权限失败");
                        // Example: for the shop/info item, strict is false and strictPermissions
                        // is empty, so a refused ACCESS_FINE_LOCATION still proceeds. For the
                        // recording item, strict is true and any refusal breaks.
                        if (!strict && !routeItem.isAnyStrictPermissionDenied(permissions)) {
                            chain.onProcess(request);
                        } else {
                            chain.onBreak(new RouteBreakException("缺少必要权限"));
                        }
                    }
                })
                .start();
    }

    /**
     * Holds one route's permissions split into strict and non-strict lists, plus the combined
     * array that is actually requested.
     */
    private static final class RouteItem {

        final boolean strict;
        final @NonNull String[] strictPermissions;
        final @NonNull String[] nonStrictPermissions;
        /**
         * Strict entries come first, then non-strict; this is the array passed to AndPermission.
         */
        final @NonNull String[] permissions;

        /**
         * Every listed permission goes to the side chosen by the flag, and the other side stays
         * empty.
         */
        public RouteItem(boolean strict, @NonNull String... permissions) {
            this.strict = strict;

            if (strict) {
                this.strictPermissions = permissions;
                this.nonStrictPermissions = new String[0];
            } else {
                this.strictPermissions = new String[0];
                this.nonStrictPermissions = permissions;
            }

            this.permissions = permissions;
        }

        public RouteItem(@NonNull String[] strictPermissions, @NonNull String[] nonStrictPermissions) {
            this.strictPermissions = strictPermissions;
            this.nonStrictPermissions = nonStrictPermissions;
            // Example: strict {CAMERA} and non-strict {a, b} give permissions {CAMERA, a, b}.
            this.permissions = new String[strictPermissions.length + nonStrictPermissions.length];

            System.arraycopy(strictPermissions, 0, permissions, 0, strictPermissions.length);
            System.arraycopy(nonStrictPermissions, 0, permissions, strictPermissions.length, nonStrictPermissions.length);

            // The item counts as strict only when it has no non-strict permissions.
            this.strict = nonStrictPermissions.length == 0;
        }

        /**
         * Returns true as soon as any refused permission is in the strict list; a null list counts
         * as nothing refused.
         */
        public boolean isAnyStrictPermissionDenied(List<String> deniedPermissions) {
            if (deniedPermissions == null) {
                return false;
            }

            List<String> strictPermissionList = Arrays.asList(strictPermissions);
            for (String one : deniedPermissions) {
                if (strictPermissionList.contains(one)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public @androidx.annotation.NonNull String toString() {
            return "isStrict: " + strict + ", strictPermissions " + TextUtils.join(",", strictPermissions)
                    + ", nonStrictPermissions: " + TextUtils.join(",", nonStrictPermissions)
                    + ", all " + TextUtils.join(",", permissions);
        }
    }
}
