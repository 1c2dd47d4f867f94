/*
 * Each method passes its argument unchanged to the same-named overload of the shared class and
 * returns its answer, so what counts as empty, null included, is decided there.
 */
package com.ralnodor.component.user;

import java.util.List;

/**
 * The user component's entry to the shared checks of
 * {@link com.ralnodor.base.commonality.utils.CheckUtils}.
 */
public class CheckUtils {

    public static boolean isEmpty(String value) {
        return com.ralnodor.base.commonality.utils.CheckUtils.isEmpty(value);
    }

    public static boolean isEmpty(String[] values) {
        return com.ralnodor.base.commonality.utils.CheckUtils.isEmpty(values);
    }

    public static boolean isEmpty(List<?> list) {
        return com.ralnodor.base.commonality.utils.CheckUtils.isEmpty(list);
    }
}
