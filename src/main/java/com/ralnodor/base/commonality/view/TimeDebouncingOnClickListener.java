/*
 * A click listener that drops any click arriving within a gap after an accepted click and hands
 * accepted clicks to doClick. The enabled flag is static, so one accepted click on any instance
 * blocks clicks on every instance. They stay blocked until ENABLE_AGAIN, posted with that click's
 * gap, sets the flag back.
 */
package com.ralnodor.base.commonality.view;

import android.view.View;

import com.licola.llogger.LLogger;

/**
 * introduction: 防抖动点击事件
 */
public abstract class TimeDebouncingOnClickListener implements View.OnClickListener {
  private static final long DEFAULT_GAP_TIME = 250; //单位 ms
  private final long gapTime;
  static boolean enabled = true;

  public TimeDebouncingOnClickListener() {
    this(DEFAULT_GAP_TIME);
  }

  public TimeDebouncingOnClickListener(long gapTime) {
    this.gapTime = gapTime;
  }

  @Override public void onClick(View v) {
    LLogger.d(enabled);
    if (enabled) {
      enabled = false;
      v.postDelayed(ENABLE_AGAIN, gapTime);
      doClick(v);
    }
  }

  public abstract void doClick(View v);

  private static final Runnable ENABLE_AGAIN = new Runnable() {
    @Override public void run() {
      enabled = true;
    }
  };
}
