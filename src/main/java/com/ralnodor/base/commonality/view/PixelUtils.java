/*
 * Converts between dp and px using the display density, reads dimension resources, and measures
 * the real display size through WindowManager. getScreenPoint supplies the width, height, ratio
 * and long-screen results, so each of those makes its own fresh system-service query.
 */
package com.ralnodor.base.commonality.view;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.WindowManager;

public class PixelUtils {
  public static int dp2px(@NonNull Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Math.round rounds to the nearest pixel, e.g. 10dp at density 1.5 gives round(15.0) = 15.
    return Math.round(dpValue * scale);
  }

  public static int px2dp(@NonNull Context context, float pxValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // The same rounding applies here, e.g. 15px at density 1.5 gives round(10.0) = 10.
    return Math.round(pxValue / scale);
  }

  /**
   * The float dimension is cast to int, so any fraction is cut toward zero. For example, 10.5px
   * becomes 10.
   */
  public static int getDimen(@NonNull Context context, int id) {
    return (int) context.getResources().getDimension(id);
  }

  public static int getScreenWidth(@NonNull Context context) {
    return getScreenPoint(context).x;
  }

  public static int getScreenHeight(@NonNull Context context) {
    return getScreenPoint(context).y;
  }

  public static float getScreenRatio(Context context) {
    Point screenPoint = getScreenPoint(context);
    // Multiplying by 1.0f forces float division. A 1080x2340 screen gives 2340 / 1080 ≈ 2.17.
    return screenPoint.y * 1.0f / screenPoint.x;
  }

  public static boolean isLongScreen(Context context) {
    Point screenPoint = getScreenPoint(context);
    // Cross-multiplying compares height/width against 16/9 without dividing. 1080x2340 gives 21060
    // > 17280, which is true, while 1080x1920 gives 17280 > 17280, which is false.
    return screenPoint.y * 9 > screenPoint.x * 16;
  }

  @NonNull
  public static Point getScreenPoint(@NonNull Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point point = new Point();
    display.getRealSize(point);
    return point;
  }

  /**
   * Mutates the given point and returns that same object. Shifting left by scale multiplies by
   * 2^scale, so scale 2 turns (100, 50) into (400, 200). A null input gives a null result.
   */
  public static Point getPointWithScale(Point point, int scale) {
    if (point == null) {
      return null;
    }

    point.x = point.x << scale;
    point.y = point.y << scale;

    return point;
  }
}
