/*
 * Converts between seconds and milliseconds and formats small counts as two-digit strings.
 */
package com.ralnodor.module.shoot.utils;

import java.util.Locale;

public class TimeUtils {

    private static final String TIME_MIDDLE_SYMBOL = ":";

    /**
     * 获取Unix时间戳(Unix timestamp)，又称Unix时间（Unix time），POSIX时间（POSIX time），是一种时间表示方式，定义为从格林威治时间1970年01月01日00时00分00秒起至现在的总秒数。
     * 和世界协调时（英语：Coordinated Universal Time，简称UTC）几乎并无不同。
     */
    public static int getCurTimestamp() {
        long time = System.currentTimeMillis();
        // Integer division drops the milliseconds, and the long result is narrowed to int seconds.
        return (int) (time / 1000);//*表示秒.
    }


    public static String formatTimePrefix(int time, String prefix) {
        // Writes the tens and units digits separately, so 7 with prefix "00:" gives "00:07";
        // values from 0 to 99 get exactly two digits.
        return String.format(Locale.CHINA, "%s%d%d", prefix, time / 10, time % 10);
    }

    public static String formatTimeMiddle(int time, String middleSymbol) {
        // Always prefixes "00" and then the symbol; for example, 42 with ":" gives "00:42".
        return String.format(Locale.CHINA, "00%s%d%d", middleSymbol, time / 10, time % 10);
    }

    public static String formatTimeMiddle(int time) {
        return String.format(Locale.CHINA, "00%s%d%d", TIME_MIDDLE_SYMBOL, time / 10, time % 10);
    }


    public static int fromMilliSecondBySecond(float second) {
        // The cast truncates toward zero; for example, 1.5f gives 1500 and 0.0019f gives 1.
        return (int) (second * 1000);
    }

    public static long fromNanosecondByMilliSecond(int milli) {
        // The 1000L literal makes the product a long, so large int inputs do not overflow; for
        // example, 3000000 gives 3000000000.
        return milli * 1000L;
    }

    public static float fromSecondByMillisecond(int milli) {
        return milli / 1000F;
    }
}
