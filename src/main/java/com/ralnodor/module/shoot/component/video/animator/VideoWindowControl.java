/*
 * Animates a video view between its inline place and a centred, enlarged view about as wide as its
 * group, rotating it 90 degrees when it is wider than tall. toggleVideo treats the view's
 * activated state as the current mode, and videoClick computes scale and offsets from current
 * sizes, then drives them with one 0-to-1 or 1-to-0 animator over 300 ms. A backdrop fades with
 * the progress: a separate background view if one is set, otherwise the group's own background
 * drawable. The listener hears the start and finish of each direction.
 */
package com.ralnodor.module.shoot.component.video.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

import com.licola.llogger.LLogger;

public class VideoWindowControl {

    private View backgroundView;
    /**
     * Set when the animation starts, so it reports the target mode even while the animation runs.
     */
    private boolean isCurrentFullScreen;

    public boolean isCurrentFullScreen() {
        return isCurrentFullScreen;
    }

    public interface OnWindowChangeListener {
        void onWindowScaleUpStart();

        void onWindowScaleUpFinish();

        void onWindowScaleDownStart();

        void onWindowScaleDownFinish();
    }

    private final View videoPlayView;
    private final View videoGroupView;

    @Nullable
    private final OnWindowChangeListener onWindowChangeListener;

    public VideoWindowControl(View videoPlayView, View videoGroupView, @Nullable OnWindowChangeListener listener) {
        this.videoPlayView = videoPlayView;
        this.videoGroupView = videoGroupView;
        this.onWindowChangeListener = listener;
    }

    public void setBackgroundView(View view) {
        this.backgroundView = view;
    }

    /**
     * click video to enter animator
     */
    public void toggleVideo() {
        // Activated means fullscreen, and the state flips after the animation starts; the group is
        // clickable only in fullscreen.
        boolean toFullscreen = !videoPlayView.isActivated();
        videoClick(toFullscreen);
        videoGroupView.setClickable(toFullscreen);
        videoPlayView.setActivated(toFullscreen);
    }

    private void videoClick(boolean fullscreen) {
        isCurrentFullScreen = fullscreen;

        boolean isLandscape;
        int width = videoPlayView.getWidth();
        int height = videoPlayView.getHeight();
        // Equal width and height count as portrait, so no rotation is applied.
        if (width > height) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        final int groupWidth = videoGroupView.getWidth();
        final int groupHeight = videoGroupView.getHeight();
        final float diffRatio;

        int videoWidth = videoPlayView.getWidth();
        int videoHeight = videoPlayView.getHeight();

        float ratX;
        if (isLandscape) {
            // A landscape view is rotated, so its height becomes its horizontal extent; for
            // example, a 540-wide portrait view in a 1080-wide group gives 1080 / 539, about
            // 2.004.
            ratX = groupWidth * 1.0f / (videoHeight - 1);
        } else {
            ratX = groupWidth * 1.0f / (videoWidth - 1);
        }

        diffRatio = ratX - 1f;
        LLogger.d(videoWidth,videoHeight,groupWidth,groupHeight,ratX,diffRatio);

        // Offset that moves the view's centre onto the group's centre; for example, group height
        // 2000, view height 600 at top 100 gives 1000 - 300 - 100 = 600.
        final float diffTop = groupHeight * 0.5f - videoHeight * 0.5f - getTop(videoPlayView, videoGroupView);
        final float diffLeft = groupWidth * 0.5f - videoWidth * 0.5f - getLeft(videoPlayView, videoGroupView);

        final ValueAnimator animator;
        if (fullscreen) {
            animator = ValueAnimator.ofFloat(0f, 1f);
        } else {
            animator = ValueAnimator.ofFloat(1f, 0f);
        }

        final Drawable tmpBg = videoGroupView.getBackground();

        if (backgroundView == null && tmpBg != null) {
            // Mutating gives the group its own drawable state, so the alpha changes below do not
            // reach other views sharing that drawable.
            tmpBg.mutate();
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (onWindowChangeListener != null) {
                    if (fullscreen) {
                        onWindowChangeListener.onWindowScaleUpStart();
                    } else {
                        onWindowChangeListener.onWindowScaleDownStart();
                    }
                }

                if (backgroundView != null) {
                    // The backdrop is clickable during both directions, and after the end only in
                    // fullscreen.
                    backgroundView.setClickable(true);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onWindowChangeListener != null) {
                    if (fullscreen) {
                        onWindowChangeListener.onWindowScaleUpFinish();
                    } else {
                        onWindowChangeListener.onWindowScaleDownFinish();
                    }
                }
                if (backgroundView != null) {
                    backgroundView.setClickable(fullscreen);
                }
            }
        });
        final boolean needRotation = isLandscape;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();

                // Scale, offsets and rotation are all linear in progress, so the reverse animation
                // returns the view exactly to identity at 0.
                float scale = diffRatio * progress + 1f;
                videoPlayView.setScaleX(scale);
                videoPlayView.setScaleY(scale);
                videoPlayView.setTranslationY(diffTop * progress);
                videoPlayView.setTranslationX(diffLeft * progress);

                if (needRotation) {
                    videoPlayView.setRotation(90 * progress);
                }

                if (backgroundView != null) {
                    backgroundView.setAlpha(progress);
                } else if (tmpBg != null) {
                    // Maps progress 0 to 1 onto drawable alpha 0 to 255.
                    int alpha = (int) (progress * 255f);
                    tmpBg.setAlpha(alpha);
                }
            }
        });
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Sums layout lefts up the parent chain until grandPa, excluding grandPa's own left; if
     * grandPa is not an ancestor, it stops at the first parent that is not a View.
     */
    private static int getLeft(View child, View grandPa) {
        int left = 0;
        View c = child;
        while (c != null && c != grandPa) {
            left += c.getLeft();
            if (c.getParent() instanceof View) {
                c = (View) c.getParent();
            } else {
                break;
            }
        }
        return left;
    }

    /**
     * Vertical counterpart of getLeft, summing layout tops the same way.
     */
    private static int getTop(View child, View grandPa) {
        int top = 0;
        View c = child;
        while (c != null && c != grandPa) {
            top += c.getTop();
            if (c.getParent() instanceof View) {
                c = (View) c.getParent();
            } else {
                break;
            }
        }
        return top;
    }
}
