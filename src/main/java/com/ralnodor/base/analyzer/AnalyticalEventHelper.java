/*
 * Builds the data for a template event: a new map each call with one "template_name" entry holding
 * the given name.
 */
package com.ralnodor.base.analyzer;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件的数据
 */
public class AnalyticalEventHelper {

    private static final String KEY_TEMPLATE_NAME = "template_name";

    public static Map<String, String> makeTemplateData(String templateName) {
        Map<String, String> data = new HashMap<>();
        data.put(KEY_TEMPLATE_NAME, templateName);
        return data;
    }
}
