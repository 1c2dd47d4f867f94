package com.ralnodor.module.shoot.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间  格式相关
 */

public class DateUtils {

    private static final String SEPARATOR = "-";

    /**
     * 比较年月大小
     * @return int  -1 比 state 小 0 相同 1 比 state 大
     */
    public static int compareWithYearMonth(String stateDate,String endDate){
        // Drops the dashes and compares as numbers: "2019-03" vs "2019-11" compares 201903 with
        // 201911 and gives -1. Both must have the same shape, or the digit counts differ.
        return Integer.compare(Integer.parseInt(stateDate.replace(SEPARATOR,"")),Integer.parseInt(endDate.replace(SEPARATOR,"")));
    }

    /**
     * 根据完全的日期拆分 年月日
     *
     * @param date 格式如1991-12-12
     * @return 年 月 日 的String数组
     */
    public static String[] getFullByFullDate(String date){
        return date.split(SEPARATOR);
    }

    /**
     * 根据完全的日期解析 日单独的数字
     *
     * @param date 格式如1991-12-12
     * @return 日单位的String
     */
    public static String getOnlyDayByFullDate(String date){
        // Takes the last two characters, so the day must be zero-padded as getDateFull writes it.
        return date.substring(date.length() - 2);
    }

    /**
     * 根据完全的日期解析 月单独的数字
     *
     * @param date 格式如1991-12-03
     * @return 月单位的String
     */
    public static String getOnlyMonthByFullDate(String date){
        int lastLen = date.length();
        // For "1991-12-03" with length 10 this is substring(5, 8)... indices 5 to 7, giving "12";
        // it relies on two-digit month and day.
        return date.substring(lastLen - 5,lastLen - 3);
    }

    /**
     * 根据yyyy-mm的日期解析 月单独的数字
     *
     * @param date 格式如1991-12
     * @return 月单位的String
     */
    public static String getOnlyMonthByYearMonthDate(String date){
        return date.substring(date.length() - 2);
    }

    /**
     * 根据完全的日期解析 年月
     *
     * @param date 格式如1991-12-12
     * @return 年月 格式如1991-12
     */
    public static String getYearMonthByFullDate(String date){
        // Cuts the trailing "-dd": "1991-12-12" gives "1991-12".
        return date.substring(0,date.length() - 3);
    }

    /**
     * 当前时间的格式化 包含年月
     *
     * @return 年月 格式如1991-01
     */
    public static String getCurDateIncludeYearMonth(){
        return getDateIncludeYearMonth(System.currentTimeMillis());
    }

    /**
     * 当前时间的格式化 只包含年
     *
     * @return 格式如 1991
     */
    public static String getCurDateOnlyYear(){
        return getDateOnlyYear(System.currentTimeMillis());
    }

    /**
     * 获得包含年月的字符串
     *
     * @param year 年
     * @param month 月
     * @return 年月 格式如1991-01
     */
    public static String getDateIncludeYearMonth(int year,int month){
        // %02d pads the month, so (1991, 1) gives "1991-01", which the substring helpers above
        // depend on.
        return String.format(Locale.CHINA,"%d%s%02d",year,SEPARATOR,month);
    }


    /**
     * 获取只包含年的字符串
     *
     * @param year 年
     * @return 年 格式如1991
     */
    public static String getDateOnlyYear(int year){
        return String.valueOf(year);
    }

    /**
     * 获得包含年月日的字符串
     *
     * @param year 年
     * @param month 月
     * @param day 日
     * @return 年月日 格式如1991-12-22
     */
    public static String getDateFull(int year,int month,int day){
        return String.format(Locale.CHINA,"%d%s%02d%s%02d",year,SEPARATOR,month,SEPARATOR,day);
    }

    /**
     * 获得格式后的时间字符串
     *
     * @param time 时间戳
     * @return 包含年月 格式如1991-01
     */
    public static String getDateIncludeYearMonth(long time){

        Date date = new Date(time);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // Calendar months start at 0, hence +1.
        return getDateIncludeYearMonth(calendar.get(calendar.YEAR),calendar.get(calendar.MONTH) + 1);
    }

    /**
     * 获得格式后的时间字符串
     *
     * @param time 时间戳
     * @return 只包含年 格式如1991
     */
    public static String getDateOnlyYear(long time){
        Date date = new Date(time);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        return getDateOnlyYear(calendar.get(calendar.YEAR));
    }

}
