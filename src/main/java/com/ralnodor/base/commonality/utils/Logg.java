/*
 * Wraps android.util.Log behind a single switch. Every method forwards only when shouldLog returns
 * true, and it returns the constant FORCE_LOG, which is false, so no call here writes to the log.
 */
package com.ralnodor.base.commonality.utils;

import android.util.Log;

@SuppressWarnings("WeakerAccess")
public class Logg {

    /**
     * 控制是否输出LOG
     */
    private static final boolean FORCE_LOG = false;

    /**
     * The one gate that all the logging methods share. Changing FORCE_LOG turns every method on or
     * off together.
     */
    private static boolean shouldLog() {
        return FORCE_LOG;
    }

    public static void v(String tag, String msg) {
        if (shouldLog()) {
            // Verbose messages are written at debug level.
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (shouldLog()) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (shouldLog()) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (shouldLog()) {
            Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (shouldLog()) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (shouldLog()) {
            Log.e(tag, msg, tr);
        }
    }
}
