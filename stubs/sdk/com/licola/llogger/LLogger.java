/*
 * Stand-in for the maker's logger library com.licola.llogger (no registry serves it):
 * only the members this code calls, printing through android.util.Log.
 */
package com.licola.llogger;

import android.util.Log;

public final class LLogger {

    private static final String TAG = "LLogger";

    private LLogger() {
    }

    public static Logger create(boolean enable, String tag) {
        return new Logger(enable, tag);
    }

    public static void d(Object... messages) {
        Log.d(TAG, join(messages));
    }

    public static void e(Object... messages) {
        Throwable throwable = null;
        for (Object message : messages) {
            if (message instanceof Throwable) throwable = (Throwable) message;
        }
        Log.e(TAG, join(messages), throwable);
    }

    static String join(Object... messages) {
        StringBuilder builder = new StringBuilder();
        for (Object message : messages) {
            if (builder.length() > 0) builder.append(' ');
            builder.append(message);
        }
        return builder.toString();
    }
}
