/*
 * Landscape variant of the recorder screen. It rotates the toolbar, cover and record-hint group by
 * 90 degrees and reports a 16:9 point axis length and a record rotation of 270. An orientation
 * listener plays a rotate-the-device animation whenever the reading falls outside 230–310 degrees,
 * and pauses it inside that range. The animation is disabled while delete is enabled and once
 * recording is readying.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.OrientationEventListener;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.view.PixelUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;

@Route(path = "video/record/landscape")
public class VideoRecorderLandscapeViewAty extends VideoRecorderViewAty {

  @BindView(R2.id.lottie_view_rotation) LottieAnimationView lottieViewRotation;

  private OrientationEventListener orientationEventListener;
  private RotationAnimatorControl rotationAnimatorControl;

  /**
   * The inclusive orientation range, in degrees, that counts as holding the device correctly.
   */
  private final static int ROTATION_OFFSET_MIN = 230;
  private final static int ROTATION_OFFSET_MAX = 310;
  private final static int ROTATION_OFFSET = 40;

  @Override protected int getLayoutId() {
    return R.layout.shoot_aty_video_record_land;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The rotation controller is created after this layout work, so the listener below is
    // installed only once every view it depends on exists.
    layoutToolbarLeft.setRotation(90);
    ivVideoCover.setRotation(90);
    rotationPointView();

    rotationAnimatorControl = new RotationAnimatorControl(lottieViewRotation);

    orientationEventListener = new OrientationEventListener(getApplicationContext()) {
      @Override public void onOrientationChanged(int orientation) {
        if (checkCorrectOrientation(orientation)) {
          rotationAnimatorControl.pause();
        } else {
          rotationAnimatorControl.play();
        }
      }
    };

    // Enabled here and again in onResume, because the listener is disabled in onPause.
    orientationEventListener.enable();
  }

  // rotate the record hint group by 90 degrees over a 16:9 length
  private void rotationPointView() {
    Resources resources = getResources();
    int screenLength = PixelUtils.getScreenWidth(mContext);
    int actionHeight = resources.getDimensionPixelSize(R.dimen.shoot_action_slide_height);

    // For a 1080 px screen width, newHeight is 1920 and offsetWidth is -(1920-1080)/2 = -420. The
    // negative padding lets the content span 1920 px once it is rotated.
    int newHeight = (int) (screenLength * (16F / 9F));

    int offsetWidth = -(int) ((newHeight - screenLength) / 2F);

    layoutRecordHintGroup.setPadding(offsetWidth, 0, offsetWidth, 0);

    layoutRecordHintGroup.setRotation(90F);
    // With an action height of 200 px, a 1080 px width shifts the group left by (1080-200)/2 = 440
    // px after the rotation.
    layoutRecordHintGroup.setTranslationX(-(int) ((screenLength - actionHeight) / 2F));
  }

  @Override public void onEnableDelete(boolean enable) {
    super.onEnableDelete(enable);
    if (enable) {
      // The hint is hidden while delete is active. Re-enabling does not replay it; the next
      // orientation event does that.
      rotationAnimatorControl.disable();
    } else {
      rotationAnimatorControl.enable();
    }
  }

  @Override public void onReadyingRecord() {
    // After this call the hint stays suppressed until onEnableDelete(false) re-enables it.
    rotationAnimatorControl.disable();
  }

  @Override public int onFetchPointBaseAxisLength() {
    // Uses the same 16:9 length as rotationPointView: 1080 px gives 1920.
    return (int) (PixelUtils.getScreenWidth(mContext) * (16F / 9F));
  }

  @Override protected void onResume() {
    super.onResume();
    orientationEventListener.enable();
  }

  @Override protected void onPause() {
    super.onPause();
    // Stops orientation updates while the activity is not in the foreground.
    orientationEventListener.disable();
  }

  // only landscape needs rotation
  @Override public int onFetchRecordRotation() {
    return 270;
  }

  private boolean checkCorrectOrientation(int orientation) {
    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
      // An unknown orientation, such as a device lying flat, counts as incorrect, so the hint
      // plays.
      return false;
    }

    // Inclusive bounds: 230, 270 and 310 pass, while 0 or 200 make the hint play.
    return orientation >= ROTATION_OFFSET_MIN && orientation <= ROTATION_OFFSET_MAX;
  }

}
