/*
 * Maps an Android app version code to an internal server version string using two parallel lists,
 * where entry i of one pairs with entry i of the other.
 */
package com.ralnodor.chileme;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

public class InternalVersions {

    static List<Integer> androidAppVersionList = new ArrayList<>();
    @VisibleForTesting
    static List<String> serverVersionList = new ArrayList<>();

    static {
        init();
    }

    /**
     * Both lists must stay the same length, with codes in ascending order. init clears them first,
     * so calling it again rebuilds the table instead of duplicating entries.
     */
    static void init() {
        androidAppVersionList.clear();
        serverVersionList.clear();

        androidAppVersionList.add(31);
        serverVersionList.add("1.2.3");
    }

    @Nullable
    public static String getInternalVersion(int androidAppVersionCode) {
        // Codes below the first entry have no mapping; with the single entry 31, code 30 returns
        // null.
        if (androidAppVersionCode < androidAppVersionList.get(0)) {
            // 起始版本号都比对不上
            return null;
        }

        // Picks the last entry whose code is at or below the input. With codes [31, 40], input 35
        // matches index 0 because 40 > 35, while input 45 reaches the last index.
        for (int i = 0; i < androidAppVersionList.size(); i++) {
            if (androidAppVersionList.get(i) <= androidAppVersionCode) {
                // 为最后一个版本号
                if (i == androidAppVersionList.size() - 1
                        // 或者下个版本号大于当前版本号
                        || androidAppVersionList.get(i + 1) > androidAppVersionCode) {
                    return serverVersionList.get(i);
                }
            }
        }
        return null;
    }

}
