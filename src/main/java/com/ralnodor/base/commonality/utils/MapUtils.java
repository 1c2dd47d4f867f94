/*
 * Computes an initial HashMap capacity for an expected number of entries, using the default load
 * factor of 0.75.
 */
package com.ralnodor.base.commonality.utils;

public class MapUtils {

    /**
     * Equal to 2^30, the largest power of two an int can hold.
     */
    private static final int MAX_POWER_OF_TWO = 1 << (Integer.SIZE - 2);

    /**
     * 使用默认的负载因子 计算满容量
     *
     * @param expectedSize 期望值
     * @return 满容量
     */
    public static int capacity(int expectedSize) {
        if (expectedSize < 3) {
            return 4;
        }

        if (expectedSize < MAX_POWER_OF_TWO) {
            // Dividing by 0.75 and adding one keeps the expected count below the resize threshold:
            // 12 gives 12 / 0.75 + 1 = 17. Counts below 3 get 4, and counts of 2^30 or more get
            // Integer.MAX_VALUE.
            return (int) ((float) expectedSize / .75F + 1.0F);
        }

        return Integer.MAX_VALUE;
    }
}
