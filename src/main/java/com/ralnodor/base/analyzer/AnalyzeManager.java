/*
 * Events are only passed to LLogger.d with the event name and data; the constructor does not keep
 * the application.
 */
package com.ralnodor.base.analyzer;

import android.app.Application;

import com.licola.llogger.LLogger;

import java.util.Map;

/**
 * 统计事件入口：应用内不接第三方统计服务，事件名和数据写入日志
 */
public class AnalyzeManager {

    public AnalyzeManager(Application application) {
    }

    public void onAnalyticalEvent(String eventName, Map<String, String> data) {
        LLogger.d("统计事件", eventName, data);
    }
}
