/*
 * Adds the landscape rotation Lottie view to the base recorder binding. super binds all the base
 * fields first, and unbind clears this subclass's field before delegating, so both layers are
 * reset and a double unbind is rejected at each level.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnodor.module.shoot.R;

public class VideoRecorderLandscapeViewAty_ViewBinding extends VideoRecorderViewAty_ViewBinding {
  /**
   * A separate target field lets this layer detect its own double unbind before the base class
   * checks.
   */
  private VideoRecorderLandscapeViewAty target;

  @UiThread
  public VideoRecorderLandscapeViewAty_ViewBinding(VideoRecorderLandscapeViewAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecorderLandscapeViewAty_ViewBinding(VideoRecorderLandscapeViewAty target, View source) {
    super(target, source);

    this.target = target;

    target.lottieViewRotation = Utils.findRequiredViewAsType(source, R.id.lottie_view_rotation, "field 'lottieViewRotation'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    VideoRecorderLandscapeViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieViewRotation = null;

    // Delegating afterwards clears the base fields and listeners; skipping this call would leave
    // them bound.
    super.unbind();
  }
}
