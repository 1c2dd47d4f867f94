/*
 * Turns integers into Chinese numerals and offers two small number helpers. toChinese switches on
 * how many decimal digits the value has (one to five). It writes the leading digit with its place
 * unit through coverChinese, then recurses on the remainder. It inserts 零 when the remainder is
 * non-zero and has fewer digits than the next place. coverChinese2 maps single digits, using 两 for
 * 2, and returns any other value as plain digits.
 */
package com.ralnodor.base.commonality.utils;

public class NumberUtils {


    public static String toChinese(Integer integer) {
        // 0 gives an empty string, because coverChinese has no case for it. Values with six or
        // more digits also give an empty string.
        String temp = integer + "";
        String response = "";

        if (temp.length() == 1) {
            response += coverChinese(integer);
        } else if (temp.length() == 2) {
            // A leading 1 in the tens place is dropped: 15 gives 十五. A zero ones digit adds
            // nothing: 20 gives 二十.
            response += temp.substring(0, 1).equals("1") ? "" + "十" : coverChinese(integer / 10) + "十";
            response += toChinese(integer % 10);
        } else if (temp.length() == 3) {
            response += coverChinese(integer / 100) + "百";
            // 105: the remainder 5 has one digit and is non-zero, so 零 is added, giving 一百零五. 110:
            // the remainder 10 lies between 10 and 19, so 一 is prefixed to keep 一十, giving 一百一十.
            // 100 gives 一百.
            response += String.valueOf(integer % 100).length() < 2 ? integer % 100 == 0 ? "" : "零" : "";
            response += (integer % 100 >= 10 && integer % 100 < 20 ? "一" : "") + toChinese(integer % 100);
        } else if (temp.length() == 4) {
            response += coverChinese(integer / 1000) + "千";
            // 1005: the remainder 5 has fewer than three digits, so the result is 一千零五. 1050: the
            // remainder 50 has two digits, so the result is 一千零五十.
            response += String.valueOf(integer % 1000).length() < 3 ? integer % 1000 == 0 ? "" : "零" : "";
            response += (integer % 1000 >= 10 && integer % 1000 < 20 ? "一" : "") + toChinese(integer % 1000);
        } else if (temp.length() == 5) {
            response += coverChinese(integer / 10000) + "万";
            response += String.valueOf(integer % 10000).length() < 4 ? integer % 10000 == 0 ? "" : "零" : "";
            response += (integer % 10000 >= 10 && integer % 10000 < 20 ? "一" : "") + toChinese(integer % 10000);
        }

        return response;
    }


    /**
     * Values outside 1 to 9 return their decimal digits, so 0 gives "0" and 12 gives "12".
     */
    public static String coverChinese2(int nums) {
        String chinese = Integer.toString(nums);
        switch (nums) {
            case 1:
                chinese = "一";
                break;
            case 2:
                chinese = "两";
                break;
            case 3:
                chinese = "三";
                break;
            case 4:
                chinese = "四";
                break;
            case 5:
                chinese = "五";
                break;
            case 6:
                chinese = "六";
                break;
            case 7:
                chinese = "七";
                break;
            case 8:
                chinese = "八";
                break;
            case 9:
                chinese = "九";
                break;
        }
        return chinese;
    }

    /**
     * 向上取偶数
     */
    public static int ceilEven(int nums) {
        // Odd values move up by one: 7 gives 8, and -3 gives -2, because -3 % 2 is -1.
        if (nums%2==0) {
            return nums;
        }

        return nums+1;
    }

    /**
     * Returns an empty string for anything outside 1 to 9, which toChinese relies on to drop a
     * zero ones digit.
     */
    private static String coverChinese(int nums) {
        String chinese = "";
        switch (nums) {
            case 1:
                chinese = "一";
                break;
            case 2:
                chinese = "二";
                break;
            case 3:
                chinese = "三";
                break;
            case 4:
                chinese = "四";
                break;
            case 5:
                chinese = "五";
                break;
            case 6:
                chinese = "六";
                break;
            case 7:
                chinese = "七";
                break;
            case 8:
                chinese = "八";
                break;
            case 9:
                chinese = "九";
                break;
            default:
                break;
        }
        return chinese;
    }

}
