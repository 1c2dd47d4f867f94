/*
 * Splits a timestamp or a date string into year, month and day numbers. Timestamps go through a
 * GregorianCalendar in the default time zone, and the month is shifted to run from 1 to 12.
 * Strings are split on hyphens according to their length. The YEAR, MONTH and DAY constants serve
 * both as the field requested in getCalendar(long, int) and as array positions in the results.
 */
package com.ralnodor.module.shoot.utils;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 生成日历
 */

public class CalendarHelper {

    /**
     * Source-only marker that limits the index argument to YEAR, MONTH or DAY for lint checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {YEAR,MONTH,DAY})
    public @interface Index{}

    public static final int YEAR = 0;
    public static final int MONTH = 1;
    public static final int DAY = 2;
    private static final String SEPARATOR = "-";

    public static int[] getCurCalendar(){
        return getCalendar(System.currentTimeMillis());
    }

    /**
     * 获取Calendar
     *
     * @param time 时间戳
     * @param index 索引
     * @return int
     */
    public static int getCalendar(long time, @Index int index){
        Date date = new Date(time);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // Remains -1 when the index is not one of the three constants.
        int calendarIndex = -1;
        switch (index){
            case YEAR:
                calendarIndex = calendar.get(Calendar.YEAR);
                break;
            case MONTH:
                // Calendar counts months from 0, so adding one makes January 1.
                calendarIndex = calendar.get(Calendar.MONTH) + 1;
                break;
            case DAY:
                calendarIndex = calendar.get(Calendar.DAY_OF_MONTH);
                break;
        }

        return calendarIndex;
    }

    /**
     *  获取Calendar
     *
     * @param time 时间戳
     * @return year month day
     */
    public static int[] getCalendar(long time){
        Date date = new Date(time);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Returns three values in YEAR, MONTH, DAY order, with the month counted from 1.
        return new int[]{calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * 拆分字符串 年份
     * @param timeStr 时间字符串
     * @return 按长度返回 年月日、年月 或 年 的数组, 其他情况返回 null
     */
    @Nullable
    public static int[] getCalendar(String timeStr){
        int dateStrLenth;
        // Null, empty, or longer than ten characters gives null. The length is captured only when
        // the first two checks pass.
        if (timeStr == null||timeStr.isEmpty()||(dateStrLenth = timeStr.length()) > 10){
            return null;
        }

        // A ten-character string is read as yyyy-MM-dd. Integer.valueOf drops leading zeros, so a
        // month part of 03 becomes 3.
        if (dateStrLenth == 10){
            String[] calendarStr = timeStr.split(SEPARATOR);
            // A part that is not a number throws NumberFormatException. A ten-character string
            // with fewer than two hyphens throws ArrayIndexOutOfBoundsException.
            return new int[]{Integer.valueOf(calendarStr[YEAR]),Integer.valueOf(calendarStr[MONTH]),Integer.valueOf(calendarStr[DAY])};
        }else if(dateStrLenth == 7){
            String[] calendarStr = timeStr.split(SEPARATOR);
            // A seven-character string is read as yyyy-MM and gives two values.
            return new int[]{Integer.valueOf(calendarStr[YEAR]),Integer.valueOf(calendarStr[MONTH])};
        }else if (dateStrLenth == 4){
            // A four-character string is taken as a bare year.
            return new int[]{Integer.valueOf(timeStr)};
        }

        // Any other length up to ten, such as 5 or 8, gives null.
        return null;

    }


}
