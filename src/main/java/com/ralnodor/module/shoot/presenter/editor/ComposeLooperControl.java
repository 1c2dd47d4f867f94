/*
 * Cycles hint strings through a TextView, fading each one in and out over one animation cycle.
 * start builds an ObjectAnimator whose repeat count is the hint count minus one.
 * LooperAnimatorListener sets the next hint on the first start and on each repeat. When the run
 * ends, the end listener either restarts with a newly shuffled order or, after stop, restores full
 * opacity. isStop is the state shared between stop and that listener.
 */
package com.ralnodor.module.shoot.presenter.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.licola.llogger.LLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 合成循环 Hint 提示
 */
public class ComposeLooperControl {

    private final TextView tvShow;
    private boolean isStop = false;
    private final String[] fixHeadHintArray;
    private final String[] shuffleHintArray;
    private ObjectAnimator animator;

    private static final long DURATION = 4000;
    private static final Interpolator INTERPOLATOR = new FastOutLinearInInterpolator();

    public ComposeLooperControl(TextView tvShow, String[] fixHeadHintArray, String[] shuffleHintArray) {
        this.tvShow = tvShow;
        this.fixHeadHintArray = fixHeadHintArray;
        this.shuffleHintArray = shuffleHintArray;
    }

    public void start() {
        isStop = false;
        // Each 4000 ms cycle animates alpha from 0 up to 3 and back to 0, giving one fade in and
        // out per hint.
        animator = ObjectAnimator.ofFloat(tvShow, "alpha", 0f, 3f, 0f);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(DURATION);
        animator.setInterpolator(INTERPOLATOR);
        List<String> list = getShuffleHint();
        // N hints need N-1 repeats: with 2 fixed and 3 shuffled hints the repeat count is 4,
        // giving 5 cycles, or 20 seconds, before onAnimationEnd.
        int shuffleRepeatCount = list.size() - 1;
        animator.setRepeatCount(shuffleRepeatCount);
        animator.addListener(new LooperAnimatorListener(tvShow, list));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling an animator also reports its end, so stop() arrives here with isStop
                // set and only resets alpha. A natural end instead starts a new animator and
                // listener with a new order.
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
        // The flag must be set before cancel, because the end callback reads it to choose between
        // reset and restart.
        isStop = true;
        if (animator != null) {
            animator.cancel();
        }
    }

    private void reset() {
        tvShow.setAlpha(1);
    }

    /**
     * 获取显示序列 Hint
     * @return 序列 Hint
     */
    private List<String> getShuffleHint() {
        // Fixed hints always come first, in array order; only the second array is shuffled.
        // Arrays.asList is backed by the array, so shuffling also reorders shuffleHintArray
        // itself.
        List<String> shuffleHint = new ArrayList<>(fixHeadHintArray.length + shuffleHintArray.length);
        shuffleHint.addAll(Arrays.asList(fixHeadHintArray));
        List<String> shuffleHintList = Arrays.asList(shuffleHintArray);
        Collections.shuffle(shuffleHintList);
        shuffleHint.addAll(shuffleHintList);
        return shuffleHint;
    }

    private static class LooperAnimatorListener implements Animator.AnimatorListener {

        private final TextView tvShow;
        private final List<String> hintList;
        /**
         * Position in hintList; every showHint call advances it, and it is never reset, because
         * each start() creates a new listener.
         */
        private int index;

        public LooperAnimatorListener(TextView tvShow, List<String> hintList) {
            this.tvShow = tvShow;
            this.hintList = hintList;
            this.index = 0;
        }

        @Override
        public void onAnimationStart(Animator animation) {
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
            tvShow.setText(hintList.get(index++));
        }
    }
}
