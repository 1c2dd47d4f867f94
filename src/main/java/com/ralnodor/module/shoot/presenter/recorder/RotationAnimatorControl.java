/*
 * Shows a looping Lottie rotation animation on request and hides it again. isRunning makes play
 * and pause idempotent. isEnable gates only play, and disable also pauses a running animation, so
 * callers can suppress the hint while play and pause keep following events.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class RotationAnimatorControl {

  private boolean isEnable;
  private boolean isRunning;

  private final LottieAnimationView lottieView;

  public RotationAnimatorControl(LottieAnimationView lottieView) {
    this.lottieView = lottieView;
    this.isEnable = true;
    this.isRunning = false;
    // Starts hidden; only play makes the view visible.
    lottieView.setVisibility(View.INVISIBLE);
    lottieView.setImageAssetsFolder("RotationAnimation");
    lottieView.setAnimation("RotationAnimation/data.json");
    // A repeat count of -1 makes Lottie loop the animation until it is paused.
    lottieView.setRepeatCount(-1);
  }

  public void play() {
    if (!isEnable) {
      return;
    }

    if (isRunning) {
      return;
    }
    isRunning = true;
    lottieView.setVisibility(View.VISIBLE);
    lottieView.playAnimation();
  }

  public void pause() {
    if (!isRunning) {
      return;
    }

    isRunning = false;
    lottieView.setVisibility(View.INVISIBLE);
    lottieView.pauseAnimation();
  }

  public void enable() {
    isEnable = true;
  }

  public void disable() {
    isEnable = false;
    // Pausing here stops a currently showing hint immediately, rather than waiting for the next
    // pause call.
    pause();
  }
}
