/*
 * Converts between dp and pixels using the display density, reads dimension resources as whole
 * pixels, and reports the default display's size. The width and height getters each build a fresh
 * Point through getScreenPoint.
 */
package com.ralnodor.commonality.view;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.WindowManager;

@SuppressWarnings("unused")
public class PixelUtils {

    public static int dp2px(@NonNull Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The result is rounded, not truncated: with density 2.75, 10dp gives 27.5, which rounds
        // to 28.
        return Math.round(dpValue * scale);
    }

    public static int px2dp(@NonNull Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(pxValue / scale);
    }

    public static int getDimen(@NonNull Context context, int resId) {
        // getDimension already returns pixels as a float, and the cast drops the fraction, so 10.7
        // becomes 10.
        return (int) context.getResources().getDimension(resId);
    }

    public static int getScreenWidth(@NonNull Context context) {
        return getScreenPoint(context).x;
    }

    public static int getScreenHeight(@NonNull Context context) {
        return getScreenPoint(context).y;
    }

    @NonNull
    public static Point getScreenPoint(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        return point;
    }

    /**
     * scale is a shift count and each step doubles both values, so scale 1 turns (100, 50) into
     * (200, 100). The passed Point is changed in place and then returned, and null input returns
     * null.
     */
    public static Point getPointWithScale(Point point, int scale) {
        if (point == null) {
            return null;
        }

        point.x <<= scale;
        point.y <<= scale;
        return point;
    }
}
