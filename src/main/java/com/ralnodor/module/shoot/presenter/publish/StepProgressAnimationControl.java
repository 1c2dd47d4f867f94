/*
 * Plays a looping Lottie wave animation, lifts it in steps as progress arrives, and hides it once
 * the last step is reached. start shows the view and loops it. progressStep records a target step
 * and, when no step is animating, posts run onto the view's message queue; run then animates
 * translationY from the old step to the new one. Each animation end either chains another run for
 * a target that arrived in the meantime or stops. Once stepIndex reaches stepScale, it reports
 * finish and resets instead.
 */
package com.ralnodor.module.shoot.presenter.publish;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.IntRange;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.licola.llogger.LLogger;

public class StepProgressAnimationControl implements Runnable, Animator.AnimatorListener
        , ValueAnimator.AnimatorUpdateListener {

    /**
     * Each step move lasts 800 ms however many steps it spans, so a jump from 2 to 7 takes as long
     * as 2 to 3.
     */
    private static final int STEP_ANIMATOR_DURATION = 800;

    private final int stepScale;
    private final LottieAnimationView lottieView;
    private final onAnimationChangeListener onAnimationChangeListener;

    private Interpolator STEP_INTERPOLATOR = new LinearInterpolator();

    /**
     * stepIndex is the step the current or last animation heads to. run sets it before animating,
     * so progressStep compares new targets against where the wave is going, not where it is drawn
     * now.
     */
    private int stepIndex = 0;
    private int stepNext = 0;

    private Animator curAnimator;
    /**
     * Set by run; cleared when an animation ends with no newer target or on reset. While it is
     * true, progressStep only updates stepNext, and onAnimationEnd picks that up.
     */
    private boolean isRunning = false;

    public StepProgressAnimationControl(int scale, LottieAnimationView lottieAnimationView
            , StepProgressAnimationControl.onAnimationChangeListener listener) {
        this.stepScale = scale;
        this.lottieView = lottieAnimationView;
        this.onAnimationChangeListener = listener;
        init();
    }

    private void init() {
        lottieView.setImageAssetsFolder("WavesAnimation");
        lottieView.setAnimation("WavesAnimation/data.json");
    }

    public void start() {
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        lottieView.playAnimation();
        onAnimationChangeListener.onStepAnimationStart();
    }

    public void progressStep(@IntRange(from = 0) int stepNext) {
        // Targets at or below the current step are ignored, so progress never moves the wave down.
        // With stepIndex 4, calls with 3 or 4 return here.
        if (stepNext - this.stepIndex <= 0) {
            return;
        }

        this.stepNext = stepNext;
        if (curAnimator == null) {
            //动画没有被执行过
            lottieView.post(this);
        } else {
            //动画没有被执行
            if (!isRunning) {
                lottieView.post(this);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LLogger.d(stepIndex, stepNext);
        //全部完成
        if (stepIndex >= this.stepScale) {
            onAnimationChangeListener.onStepAnimationFinish();
            rest();
            return;
        }
        //检测尝试
        if (this.stepNext > this.stepIndex) {
            run();
        } else {
            isRunning = false;
        }
    }


    /**
     * Returns both counters to 0, hides and pauses the wave and drops its offset, so a later start
     * begins again from the bottom.
     */
    private void rest() {
        stepIndex = 0;
        stepNext = 0;
        isRunning = false;
        lottieView.setVisibility(View.GONE);
        lottieView.pauseAnimation();
        lottieView.setTranslationY(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void run() {
        isRunning = true;

        int stepNext = this.stepNext;
        int stepIndex = this.stepIndex;

        LLogger.d(stepIndex, stepNext);

        //完成了这一次的提升
        if (stepNext == stepIndex) {
            return;
        }

        // Commits the target before the animator starts, so end callbacks compare against the new
        // step. The local copies keep the animator's range as old to new.
        this.stepIndex = stepNext;
        curAnimator = makeStepAnimator(stepIndex, stepNext);
        curAnimator.start();
    }

    private Animator makeStepAnimator(int startStep, int endStep) {
        ValueAnimator valueAnimator =
                ValueAnimator.ofFloat(startStep, endStep);
        valueAnimator.setInterpolator(STEP_INTERPOLATOR);
        valueAnimator.setDuration(STEP_ANIMATOR_DURATION);
        valueAnimator.addListener(this);
        valueAnimator.addUpdateListener(this);
        return valueAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Moves the view up by one stepScale-th of its height per step. With height 600, stepScale
        // 10 and value 2.5, translationY is -150.
        float translateYGroup = -lottieView.getHeight() / (1.0f * StepProgressAnimationControl.this.stepScale) * value;
        lottieView.setTranslationY(translateYGroup);

        // The listener receives the fractional step value between the old and new step, not a
        // percentage.
        onAnimationChangeListener.onStepAnimationValue(value);
    }

    public interface onAnimationChangeListener {

        void onStepAnimationStart();

        void onStepAnimationFinish();

        void onStepAnimationValue(float value);
    }
}
