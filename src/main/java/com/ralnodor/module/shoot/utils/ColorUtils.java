/*
 * Parses a color string into an ARGB int, and returns COLOR_FOR_ERROR when the string fails to
 * decode or has an unexpected length.
 */
package com.ralnodor.module.shoot.utils;

/**
 * Color 转换
 *
 */

public class ColorUtils {

    private static final int LENGTH_ARGB =  10;
    private static final int LENGTH_COLOR_ARGB =  9;

    private static final int LENGTH_RGB =  8;

    private static final int LENGTH_COLOR_RGB =  7;

    private static final int COLOR_FOR_ERROR = 0x0FFFFFFF;

    public static int fromColor(String colorString){
        try {
            long longColor = Long.decode(colorString);
            int length = colorString.length();

            // Long.decode accepts a 0x or # prefix, so lengths 8 and 7 mean six hex digits and get
            // a fully opaque alpha. The 10- and 9-character forms already carry their own alpha.
            if (length == LENGTH_RGB || length == LENGTH_COLOR_RGB){
                longColor |= 0x00000000ff000000;
                return (int) longColor;
            }else if (length == LENGTH_ARGB || length == LENGTH_COLOR_ARGB){
                return (int) longColor;
            }
        } catch (NumberFormatException nfe) {
        }
        return COLOR_FOR_ERROR;
    }

}
