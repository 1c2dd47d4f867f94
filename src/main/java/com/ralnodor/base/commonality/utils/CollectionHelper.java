/*
 * Copies a map's values into a new list, in the order the map iterates its keys.
 */
package com.ralnodor.base.commonality.utils;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CollectionHelper {

    @NonNull
    public static <K, V> List<V> mapperValueList(Map<K,V> map) {
        // When CheckUtils.isEmpty reports the map as empty, the shared immutable empty list is
        // returned, and adding to it throws. Non-empty results are new, mutable ArrayLists.
        if (CheckUtils.isEmpty(map)) {
            return Collections.emptyList();
        }

        List<V> list = new ArrayList<>(map.size());
        for (K k : map.keySet()) {
            V v = map.get(k);
            list.add(v);
        }

        return list;
    }

}
