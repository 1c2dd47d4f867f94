/*
 * Cycles a TextView through a shuffled list of hints, fading it in and partly back out for three
 * seconds per hint. One ObjectAnimator run covers every hint once through repeats, while a
 * listener swaps the text on start and on each repeat. When a run ends without stop() having been
 * called, start() builds a fresh animator with a new shuffle. stop() cancels the run, and the end
 * callback then restores full opacity.
 */
package com.ralnodor.module.shoot.presenter.publish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.licola.llogger.LLogger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ComposeLooperControl {

    private static final long DURATION = 3000;
    private static final Interpolator INTERPOLATOR = new FastOutLinearInInterpolator();
    private final TextView tvShow;
    private final String[] hintArray;
    private ObjectAnimator animator;
    /**
     * Set by stop() before cancel, so the end callback, which cancel also triggers, resets instead
     * of restarting.
     */
    private boolean isStop = false;

    public ComposeLooperControl(TextView tvShow, String[] hintArray) {
        this.tvShow = tvShow;
        this.hintArray = hintArray;
    }

    public void start() {
        isStop = false;
        animator = ObjectAnimator.ofFloat(tvShow, "alpha", 0F, 1F, 0.5F);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(DURATION);
        animator.setInterpolator(INTERPOLATOR);
        // A repeat count of length - 1 gives one cycle per hint: 3 hints make three three-second
        // cycles showing indexes 0, 1 and 2. Expects at least one hint, since the first cycle
        // reads index 0.
        animator.setRepeatCount(hintArray.length - 1);
        animator.addListener(new LooperAnimatorListener(tvShow, getShuffleHint()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isStop) {
                    LLogger.d("外部停止");
                    reset();
                } else {
                    LLogger.d("内部停止，动画继续");
                    start();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        isStop = true;
        if (null != animator) {
            animator.cancel();
        }
    }

    private void reset() {
        tvShow.setAlpha(1);
    }

    private List<String> getShuffleHint() {
        // Arrays.asList is backed by hintArray, so the shuffle reorders the caller's array in
        // place.
        List<String> hintList = Arrays.asList(hintArray);
        Collections.shuffle(hintList);
        return hintList;
    }

    private static class LooperAnimatorListener implements Animator.AnimatorListener {

        private final TextView tvShow;
        private final List<String> hintList;
        /**
         * Position of the next hint; it advances once per start or repeat, so within one run it
         * stops at the last index.
         */
        private int index;

        public LooperAnimatorListener(TextView tvShow, List<String> hintList) {
            this.tvShow = tvShow;
            this.hintList = hintList;
            this.index = 0;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            LLogger.d(Arrays.toString(hintList.toArray()));
            showHint();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            LLogger.d();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            LLogger.d();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            LLogger.d();
            showHint();
        }

        private void showHint() {
            tvShow.setText(hintList.get(index));
            index++;
        }
    }

}
