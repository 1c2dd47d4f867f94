/*
 * Formats durations and elapsed times as short Chinese text. getFriendlyTime takes a count of
 * seconds. mapperFriendlyTime takes a millisecond timestamp, measures how long ago it was from the
 * current clock, and uses the largest whole unit. mapperFriendlyTimeSecond converts seconds to
 * milliseconds first.
 */
package com.ralnodor.base.commonality.utils;

public class TimeUtils {

    private static final long MILLISECONDS = 1;
    private static final long SECOND       = 1000;
    private static final long MINUTES      = 60 * SECOND;
    private static final long HOURS        = 60 * MINUTES;
    private static final long DAYS         = 24 * HOURS;

    public static String getFriendlyTime(long time) {
        // The comparison is strict, so exactly 3600 gives 60分钟. 3725 gives 1小时2分钟 (3725 % 3600 =
        // 125, and 125 / 60 = 2).
        if (time > 3600) {
            return time / 3600 + "小时" + time % 3600 / 60 + "分钟";
        } else if (time >= 60) {
            return time / 60 + "分钟";
        } else {
            return time + "秒";
        }
    }

    /**
     * 时间戳 - 秒
     */
    public static String mapperFriendlyTimeSecond(long second) {
        return mapperFriendlyTime(second * 1000L);
    }

    /**
     * 友好化的时间
     * < 1秒 刚刚
     * < 1分钟 XX秒前
     * < 1小时 XX分钟前
     * < 24小时 XX小时前
     * >= 24小时 X天前
     *
     * @param createTime 创建时间 - 毫秒时间戳
     * @return 返回友好化的时间
     */
    public static String mapperFriendlyTime(long createTime) {
        // A timestamp in the future makes ms negative, fails every check and returns 刚刚. 90,000 ms
        // gives 1分钟前.
        long ms = System.currentTimeMillis() - createTime;
        if (ms >= DAYS) {
            return ms / DAYS + "天前";
        }

        if (ms >= HOURS) {
            return ms / HOURS + "小时前";
        }

        if (ms >= MINUTES) {
            return ms / MINUTES + "分钟前";
        }

        if (ms >= SECOND) {
            return ms / SECOND + "秒前";
        }

        return "刚刚";
    }

}
