/*
 * Drives a step-wise progress animation: a looping Lottie wave view is slid upward in tenths of
 * its height as progress arrives, and a listener is told when it starts, each frame's fractional
 * step and when it finishes. Progress calls only record the highest requested step and post this
 * Runnable to the view; run animates from the last reached step to that target. When an animation
 * ends, onAnimationEnd either starts the next one, goes idle, or finishes and resets once step 10
 * is reached. start should come first, since it is the only place the view is made visible and the
 * waves are played.
 */
package com.ralnodor.module.shoot.presenter.editor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.licola.llogger.LLogger;

public class StepProgressAnimationControl implements Runnable , Animator.AnimatorListener , ValueAnimator
    .AnimatorUpdateListener {



    /**
     * Callbacks: start when the waves are shown, a value per frame as a fractional step between 0
     * and 10, and finish once the tenth step is reached.
     */
    public interface onAnimationChangeListener{
        void onStepAnimationStart();

        void onStepAnimationValue(@FloatRange(from = 0 , to = 10) float stepDecimals);

        void onStepAnimationFinish();
    }

    /**
     * The view height is split into this many slices, one per step of upward movement.
     */
    private static final int TOTAL_STEP_SIZE = 10;
    /**
     * Converts percentage progress to steps and also marks the step at which the animation
     * finishes.
     */
    private static final int STEP_SCALE = 10;
    private Interpolator STEP_INTERPOLATOR = new LinearInterpolator();

    private final LottieAnimationView lottieView;

    private final onAnimationChangeListener onAnimationChangeListener;


    private final int stepScale = STEP_SCALE;

    public StepProgressAnimationControl(LottieAnimationView lottieView, boolean
            landscape, StepProgressAnimationControl.onAnimationChangeListener onAnimationChangeListener) {

        this.lottieView = lottieView;

        this.onAnimationChangeListener = onAnimationChangeListener;

        init(landscape);

    }


    /**
     * Picks the landscape or portrait wave assets; the infinite repeat keeps the waves moving
     * while the steps advance separately through translation.
     */
    private void init(boolean landscape) {
        if (landscape) {
            lottieView.setImageAssetsFolder("WavesLandAnimation");
            lottieView.setAnimation("WavesLandAnimation/data.json");
        } else {
            lottieView.setImageAssetsFolder("WavesAnimation");
            lottieView.setAnimation("WavesAnimation/data.json");
        }
        lottieView.setRepeatCount(ValueAnimator.INFINITE);

    }

    /**
     * Only shows the view and plays the waves; upward movement begins when progress arrives.
     */
    public void start() {
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();

        onAnimationChangeListener.onStepAnimationStart();
    }

    private static final int STEP_ANIMATOR_DURATION = 800;



    /**
     * Integer division turns percent into a step, e.g. 47 becomes 4, so any progress below 10
     * causes no movement.
     */
    public void progress(int progress) {
        int stepNext = progress / stepScale;
        progressStep(stepNext);

    }

    /**
     * A step at or below the last reached step is ignored, so duplicate or backward progress does
     * nothing. Only the newest target is kept; while an animation runs, onAnimationEnd picks that
     * target up instead of a second run being posted.
     */
    public void progressStep(@IntRange(from = 0) int stepNext) {

        int total = stepNext - stepIndex;

        if (total <= 0) {
            return;
        }
        //再加新来的进度
        this.stepNext = stepNext;

        if (curAnimator == null) {
            lottieView.post(this);
        } else {
            if (!isRunning) {
                lottieView.post(this);
            }
        }

    }



    /**
     * Step the current or last animation ends on; it is moved to the target as soon as an
     * animation starts.
     */
    private int stepIndex = 0;

    /**
     * Highest step requested so far.
     */
    private int stepNext = 0;

    //动画是否在播放中
    private boolean isRunning = false;

    //当前动画
    private Animator curAnimator;


    /**
     * 动画结束后
     * @param animation
     */
    @Override
    public void onAnimationEnd(Animator animation) {



        LLogger.d(stepIndex, stepNext);

        // Step 10 or beyond ends everything: the listener is told first, then all state is
        // cleared.
        if (stepIndex >= STEP_SCALE ) {
            onAnimationChangeListener.onStepAnimationFinish();
            rest();
            return;
        }

        //检测下是否包含进度
        if (stepNext > stepIndex) {
            //动画播放时来了新进度 继续播放
            run();
        } else {
            //并且把状态恢复
            isRunning = false;
        }

    }

    /**
     * Puts the controller back in its initial state so it can run again: counters cleared, view
     * hidden, waves paused and offset removed.
     */
    private void rest() {
        stepIndex = 0;
        stepNext = 0;
        isRunning = false;

        lottieView.setVisibility(View.GONE);
        lottieView.pauseAnimation();
        lottieView.setTranslationY(0);

    }


    /**
     * stepIndex is moved to the target before animating, so progress arriving during the 800 ms is
     * compared with the target. For example, at step 2 with step 5 requested it animates 2 to 5; a
     * later request for 4 is ignored and one for 7 is chained.
     */
    @Override
    public void run() {
        //开始动画
        isRunning = true;
        int startStep = stepIndex;
        int targetIndex = stepNext;

        LLogger.d(startStep, targetIndex);

        if (targetIndex == startStep) {
            return;
        }

        //更新下标
        stepIndex = targetIndex;
        //启动动画
        curAnimator = makeStepAnimator(startStep, targetIndex);
        curAnimator.start();

    }

    /**
     * Always linear over 800 ms whatever the number of steps, so larger jumps move faster; this
     * object receives both the end and the per-frame callbacks.
     */
    private Animator makeStepAnimator(int startStep, int targetIndex) {
        ValueAnimator translationAnimator = ValueAnimator.ofFloat(startStep,
                targetIndex);
        translationAnimator.setInterpolator(STEP_INTERPOLATOR);
        translationAnimator.setDuration(STEP_ANIMATOR_DURATION);
        translationAnimator.addListener(this);
        translationAnimator.addUpdateListener(this);
        return translationAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }


    /**
     * Each step lifts the view by a tenth of its height: with a height of 600 and a value of 2.5,
     * translationY becomes -150.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float animatedValue = (Float) animation.getAnimatedValue();

        float translateYCount = -lottieView.getHeight() / ((float) TOTAL_STEP_SIZE);
        lottieView.setTranslationY(animatedValue * translateYCount);

        onAnimationChangeListener.onStepAnimationValue(animatedValue);

    }

    /**
     * Turns a step value into percent text, e.g. 3.5 gives "35%", with values at or below 0 shown
     * as "0%" and values at or above 10 shown as "100%".
     */
    private static String mapperPercentProgress(float animatedValue) {
        if (animatedValue <= 0) {
            return "0%";
        }

        if (animatedValue >= STEP_SCALE) {
            return "100%";
        }

        return ((int) (animatedValue * 10)) + "%";
    }


}
