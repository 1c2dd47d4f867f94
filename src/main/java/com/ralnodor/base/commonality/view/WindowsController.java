/*
 * Controls an activity window's status and navigation bars through system UI visibility flags,
 * window flags and bar colors, and pads views so content clears those bars. Bar heights come from
 * the platform's status_bar_height and navigation_bar_height dimensions, or from comparing real
 * and usable display metrics. The setters read the current visibility and OR in new flags, so
 * earlier flags are kept, and the is* queries test those same flags. Calls guarded by an API level
 * check do nothing on older devices.
 */
package com.ralnodor.base.commonality.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralnodor.base.commonality.R;

public class WindowsController {
  /**
   * This one buffer is refilled by every getNavigationBarHeightMetrics call, so values must be
   * read out before the next fill.
   */
  private static DisplayMetrics metrics = new DisplayMetrics();

  /**
   * 透明状态栏
   */
  public static void setTransparentWindows(Activity activity) {
    if (activity == null) {
      return;
    }
    View contentView = activity.getWindow().getDecorView();
    // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the insets
    // fixed as bars show or hide. Both are ORed into the current flags, so other flags are kept.
    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    int systemUiVisibility = contentView.getSystemUiVisibility();

    contentView.setSystemUiVisibility(systemUiVisibility | option);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // There is no status bar color call before Lollipop, so on older devices only the layout
      // flags apply.
      activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
  }

  /**
   * 是否使用该行代码 根据 色值设定，内容视窗 和 导航视窗 都占据他们原有空间，不会被遮挡
   *
   * @see #setTransparentWindows(Activity)
   */

  public static void setTranslucentWindows(Activity activity) {
    if (activity == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // FLAG_TRANSLUCENT_STATUS lets content extend under the status bar. A filler view of status
      // bar height, in a translucent black color, is added to darken that area.
      addStatusBarBackground(activity, R.color.black_A32);
    }
  }

  public static boolean isActivityTransparentStatus(Activity activity) {
    if (activity == null) {
      return false;
    }
    int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
    // This is true only when both layout flags are already set, because ORing them in then leaves
    // the value unchanged. If only LAYOUT_STABLE is set, the OR adds LAYOUT_FULLSCREEN, the
    // comparison fails and the code falls through to the translucent flag check.
    if ((systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE) == systemUiVisibility) {
      return true;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return containFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    } else {
      return false;
    }
  }

  public static void hideBottomNavigationBar(Activity activity) {
    if (activity == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      View decorView = activity.getWindow().getDecorView();
      // IMMERSIVE_STICKY keeps the bar hidden after the user briefly swipes it in. Without it, the
      // hide flag is cleared on the first user interaction.
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  /**
   * 针对带底部导航栏
   */
  public static void setTransparentNavigationBar(Activity activity) {
    if (activity == null) {
      return;
    }
    // setNavigationBarColor needs API 21.
    int vis = activity.getWindow().getDecorView().getSystemUiVisibility()
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    // LAYOUT_HIDE_NAVIGATION lets content lay out behind the navigation bar while the bar itself
    // stays on screen.
    activity.getWindow().getDecorView().setSystemUiVisibility(vis);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }
  }

  public static boolean isTransparentNavigationBar(Activity activity) {
    if (activity == null) {
      return false;
    }
    int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();

    // Only LAYOUT_HIDE_NAVIGATION is tested, not the bar color, so this reports true after
    // setTransparentNavigationBar on any API level.
    return (visibility & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0;
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public static void setStatusBarColor(
      Activity activity, @ColorRes int id) {
    if (activity == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = activity.getWindow();
      // id is a color resource and is resolved here to an ARGB value.
      window.setStatusBarColor(ContextCompat.getColor(activity, id));
      // 由窗口绘制系统栏背景
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
  }

  /**
   * 窗口是否包含指定的 flag
   */
  public static boolean containFlag(Activity activity, int flag) {
    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
    // Every bit of flag must be set, so a combined mask matches only when all of its bits are
    // present. activity must not be null.
    return (attributes.flags & flag) == flag;
  }

  /**
   * 是否需要更改状态栏的颜色
   */
  public static void openLightStatusBarContentColor(Activity activity, boolean changeContentColor) {
    if (activity == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      View decorView = activity.getWindow().getDecorView();
      int systemUiVisibility = decorView.getSystemUiVisibility();
      if (changeContentColor) {
        // LIGHT_STATUS_BAR draws dark status bar icons for light backgrounds. The else branch
        // clears only that bit and leaves the other flags.
        systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      } else {
        systemUiVisibility = systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      }
      decorView.setSystemUiVisibility(systemUiVisibility);
    }
  }
  //=======以下针对View[设置内部padding值]===================================

  /**
   * 调整状态栏的高度的padding 值进行避开状态栏
   */
  public static void fitsSystemWindows(View topView) {
    // The status bar height is added to the existing top padding rather than replacing it, so each
    // call shifts content down again. For example, a 10px top padding with a 72px status bar
    // becomes 82px. A height of 0, as below KitKat, leaves the padding unchanged.
    int statusBarHeight = getStatusBarHeight(topView.getContext());
    if (statusBarHeight <= 0) {
      return;
    }
    int paddingTop = topView.getPaddingTop() + statusBarHeight;
    topView.setPadding(topView.getPaddingLeft(),
        paddingTop,
        topView.getPaddingRight(),
        topView.getPaddingBottom());
  }

  public static void fitNavigationBar(View bottomView) {
    if (bottomView == null) {
      return;
    }
    // Like fitsSystemWindows, this adds to the current bottom padding, so each repeated call adds
    // the height again.
    int navigationBarHeightResource = getNavigationBarHeightResource(bottomView.getContext());
    if (navigationBarHeightResource > 0) {
      bottomView.setPadding(bottomView.getPaddingLeft(),
          bottomView.getPaddingTop(),
          bottomView.getPaddingRight(),
          bottomView.getPaddingBottom() + navigationBarHeightResource);
    }
  }

  //===============================================

  /**
   * 为状态栏 添加背景，主要使用在 透明状态栏，并且内容顶格的状态下，为状态栏填充背景
   */
  public static void addStatusBarBackground(@NonNull Activity activity,
      @DrawableRes int bgResource) {
    int statusBarHeight = getStatusBarHeight(activity);
    if (statusBarHeight <= 0) {
      return;
    }
    FrameLayout frameLayout = activity.findViewById(android.R.id.content);
    // The tag marks the filler view, so repeated calls add it at most once per content frame.
    View viewWithTag = frameLayout.findViewWithTag("tag:status");
    if (viewWithTag != null) {
      return;
    }
    FrameLayout fillView = new FrameLayout(activity);
    fillView.setTag("tag:status");
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
    fillView.setLayoutParams(layoutParams);
    fillView.setBackgroundResource(bgResource);
    // The filler is added last, so it draws above earlier content at the top of the frame.
    frameLayout.addView(fillView);
  }

  /**
   * 获取状态栏的高度
   */
  public static int getStatusBarHeight(@NonNull Context context) {

    int result = 0;
    // The result is 0 below KitKat or when the platform dimension is missing, and callers treat 0
    // as nothing to do.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int resourceId =
          context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (resourceId > 0) {
        result = context.getResources().getDimensionPixelSize(resourceId);
      }
    }
    return result;
  }

  /**
   * 使用 metrics 来获得 底部高度
   * 当 Height 变大的时候就展示 底部导航
   *
   * @param activity activity
   * @return 导航栏的高度
   */
  public static int getNavigationBarHeightMetrics(@NonNull Activity activity) {

    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int surfaceHeight = metrics.heightPixels;

    // getRealMetrics includes system decorations such as the navigation bar, while getMetrics
    // leaves them out, so the difference is the bar height: 1920 real minus 1794 usable gives 126.
    // heightPixels is copied after each fill because both fills share one object.
    activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
    int realHeight = metrics.heightPixels;

    if (realHeight > surfaceHeight) {
      return realHeight - surfaceHeight;
    } else {
      return 0;
    }
  }

  //NAVIGATION_BAR
  public static int getNavigationBarHeightResource(Context context) {

    Resources resources = context.getResources();

    // The platform's navigation_bar_height dimension is looked up by name and converted to whole
    // pixels. The value comes from resources, not from whether a bar is on screen.
    int resourceId =
        resources.getIdentifier("navigation_bar_height", "dimen", "android");

    return resources.getDimensionPixelSize(resourceId);
  }
}
