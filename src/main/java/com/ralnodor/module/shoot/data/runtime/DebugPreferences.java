/*
 * Stores debug switches in a private SharedPreferences file of their own, apart from other
 * settings. Every read and write goes through get, which falls back to the Application stored by
 * setApplication when the caller passes a null Context. Writes use apply, so they are saved
 * asynchronously.
 */
package com.ralnodor.module.shoot.data.runtime;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DebugPreferences {
    private static final String NAME = "debug_config";

    public static final String KEY_SHOW_ACTION = "KEY_SHOW_ACTION";
    public static final String KEY_SHOW_VOLUME_CONTROL = "KEY_SHOW_VOLUME_CONTROL";

    /**
     * Used only when get receives a null context; if setApplication was never called, such a call
     * throws NullPointerException.
     */
    private static Application application;

    public static void setApplication(Application application) {
        DebugPreferences.application = application;
    }

    public static void putString(@NonNull Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(@NonNull Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A key that was never written reads as false, so each switch is off by default.
     */
    public static boolean getBoolean(@Nullable Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static void setShowVolumeControl(@NonNull Context context, boolean value) {
        putBoolean(context, KEY_SHOW_VOLUME_CONTROL, value);
    }

    public static boolean getShowVolumeControl(@NonNull Context context) {
        return getBoolean(context, KEY_SHOW_VOLUME_CONTROL);
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    public static SharedPreferences get(@Nullable Context context) {
        int mode = Context.MODE_PRIVATE;
        if (context == null) {
            context = application;
        }
        return context.getSharedPreferences(NAME, mode);
    }
}
