/*
 * Keeps a list of strings as one comma-terminated string; for example, appending "a" then "b"
 * gives "a,b,". Items containing a comma would be split apart again by splitWithSeparator.
 */
package com.ralnodor.module.shoot.utils;

import android.support.annotation.Nullable;

public class StringSortHelper {

    /**
     * 分隔符
     */
    private static final String SEPARATOR = ",";

    @Nullable
    public static String[] splitWithSeparator(String source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        // String.split drops trailing empty strings, so "a,b," yields two items, not three.
        return source.split(SEPARATOR);
    }

    public static String appendWithSeparator(String source, String item) {
        if (source == null || source.isEmpty()) {
            return item + SEPARATOR;
        }
        return source + item + SEPARATOR;
    }

    public static String remove(String source, String item) {
        if (source == null || source.isEmpty()) {
            return source;
        }
        if (item == null || item.isEmpty()) {
            return source;
        }
        // Removes every whole "item," entry, so "a" does not match inside "ba,".
        String padded = SEPARATOR + source;
        String target = SEPARATOR + item + SEPARATOR;
        // The loop is needed because replace does not rescan its own output: ",a,a," becomes ",a,"
        // after one pass and "," after the second.
        while (padded.contains(target)) {
            padded = padded.replace(target, SEPARATOR);
        }
        // Drops the separator that was added at the front, so ",ba," is returned as "ba,".
        return padded.substring(SEPARATOR.length());
    }
}
