/*
 * Animates two action views in and out as a pair. Opening slides them apart from the centre while
 * fading them in, and closing plays the same motion in reverse and then hides them. operate
 * compares the requested state with the running animation's target, or else with the views'
 * current visibility, and does nothing when they already match. Both views become VISIBLE when
 * any animation starts, and they become GONE only
 * after a close finishes.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.licola.llogger.LLogger;
import com.ralnodor.module.shoot.R;

public class ActionAnimatorControl {

  /**
   * The pixel distance each view travels at full open: the left view moves negatively and the
   * right view positively.
   */
  private final int offsetTranslation;

  private final View actionLeft;
  private final View actionRight;

  private ValueAnimator runningAnimator;
  private boolean runningOpen;

  /**
   * Animation length in milliseconds, used for both opening and closing.
   */
  private final static long DURATION = 400;
  /**
   * The overshoot makes the views travel slightly past the offset and settle back; one instance is
   * shared by all controllers.
   */
  private final static TimeInterpolator INTERPOLATOR = new OvershootInterpolator();

  public ActionAnimatorControl(Context context, View actionLeft, View actionRight) {
    Resources resources = context.getResources();

    offsetTranslation = resources.getDimensionPixelSize(R.dimen.shoot_action_transition_offset);
    this.actionLeft = actionLeft;
    this.actionRight = actionRight;
  }

  /**
   * The left view's visibility decides the state; a mismatch with the right view is only logged,
   * never corrected.
   */
  private boolean getOpenState(View actionLeft, View actionRight) {
    int actionVisibility = actionLeft.getVisibility();

    if (actionVisibility != actionRight.getVisibility()) {
      LLogger.e("错误的动画状态");
    }

    return actionVisibility == View.VISIBLE;
  }

  public void operate(boolean isOpen) {
    // Because the views stay VISIBLE until a close ends, a repeated close request during the
    // closing animation is ignored here.
    if (runningAnimator != null && runningAnimator.isStarted()) {
      if (runningOpen == isOpen) {
        return;
      }
      runningAnimator.cancel();
    } else if (getOpenState(actionLeft, actionRight) == isOpen) {
      return;
    }

    ValueAnimator valueAnimator;

    if (isOpen) {
      valueAnimator = ValueAnimator.ofFloat(0, 1.0F);
    } else {
      valueAnimator = ValueAnimator.ofFloat(1.0F, 0);
      // Hiding waits for the end of the animation, so the views remain visible while they fade and
      // slide back.
      valueAnimator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          actionLeft.setVisibility(View.GONE);
          actionRight.setVisibility(View.GONE);
        }
      });
    }

    valueAnimator.setInterpolator(INTERPOLATOR);
    valueAnimator.setDuration(DURATION);

    runningAnimator = valueAnimator;
    runningOpen = isOpen;
    addValueUpdate(valueAnimator).start();
  }

  @NonNull private ValueAnimator addValueUpdate(ValueAnimator valueAnimator) {
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        // With a 100 px offset and a value of 0.5, the left view sits at -50 and the right at +50;
        // the overshoot can briefly push the value above 1.
        float translationXValue = offsetTranslation * value;

        actionLeft.setTranslationX(-translationXValue);
        actionRight.setTranslationX(translationXValue);

        actionLeft.setAlpha(value);
        actionRight.setAlpha(value);
      }
    });

    // Forcing VISIBLE at start makes an opening from GONE visible; when closing, the views are
    // already visible.
    valueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        actionLeft.setVisibility(View.VISIBLE);
        actionRight.setVisibility(View.VISIBLE);
      }
    });
    return valueAnimator;
  }
}
