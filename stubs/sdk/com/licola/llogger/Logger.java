/*
 * Stand-in for the maker's logger library com.licola.llogger: a tagged logger made by LLogger.create.
 */
package com.licola.llogger;

import android.util.Log;

public class Logger {

    private final boolean enable;
    private final String tag;

    Logger(boolean enable, String tag) {
        this.enable = enable;
        this.tag = tag;
    }

    public void printLog(int priority, String message) {
        if (enable) Log.println(priority, tag, message);
    }
}
