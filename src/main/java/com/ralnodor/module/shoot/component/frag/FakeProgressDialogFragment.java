/*
 * Shows a dialog with a looping Lottie animation, a hint, and a percentage that climbs on a fixed
 * timeline rather than from real progress. Three chained linear ValueAnimators run 0 to 60 in 10
 * s, 60 to 90 in 10 s and 90 to 99 in 40 s, after which the value rests at 99. fastEnd cancels the
 * running stage and animates from the shown value to 100 in 500 ms, and then fires the finish
 * listener. close cancels both animators without firing it.
 */
package com.ralnodor.module.shoot.component.frag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ralnodor.base.commonality.base.BaseDialogFragment;
import com.ralnodor.base.commonality.view.PixelUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;

public class FakeProgressDialogFragment extends BaseDialogFragment implements ValueAnimator.AnimatorUpdateListener {

    public static final String TAG = "FakeProgressDialogFragment";

    private static final String KEY_HINT = "hit";

    @BindView(R2.id.tv_value)
    TextView tvValue;

    @BindView(R2.id.lottie_view)
    LottieAnimationView lottieView;

    @BindView(R2.id.tv_hint)
    TextView tvHint;

    private static final long DURATION_BASE = 1000;
    private static final long STEP_DURATION_FIRST = 10 * DURATION_BASE;
    private static final long STEP_DURATION_SECOND = 10 * DURATION_BASE;
    private static final long STEP_DURATION_THIRD  = 40 * DURATION_BASE;
    private static final long STEP_DURATION_END    = 500;
    /**
     * The most recently started stage animator, set by StepAnimatorListenerAdapter as each stage
     * begins; the end animator never replaces it.
     */
    private Animator curAnimator;
    private Animator endAnimator;

    private static final float SCREEN_WIDTH_PERCENT = 0.4f;
    private StepAnimatorListenerAdapter stepAnimatorListenerAdapter = new StepAnimatorListenerAdapter();
    /**
     * Counts finished stages to choose the next one to start; after the third stage it reaches 3
     * and nothing further is chained.
     */
    private int curIndex = 0;
    private OnProgressFinishListener onProgressFinishListener;

    public interface OnProgressFinishListener {
        void onProgressFinish();
    }

    private static final LinearInterpolator INTERPOLATOR = new LinearInterpolator();

    public static FakeProgressDialogFragment build(String text) {
        FakeProgressDialogFragment dialogFragment = new FakeProgressDialogFragment();

        Bundle args = new Bundle();
        args.putString(KEY_HINT, text);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_dialog_value_progress;
    }

    @Override
    protected void onConfigDialogWindow(Dialog dialog) {
        super.onConfigDialogWindow(dialog);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // The dialog width is 40% of the screen width, for example 432 px on a 1080 px screen, and
        // the height fits the content.
        window.setLayout((int) (PixelUtils.getScreenWidth(mContext) * SCREEN_WIDTH_PERCENT), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        lottieView.setAnimation("CircleAnimation/data.json");
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        lottieView.playAnimation();

        Bundle bundle = getArguments();
        if (bundle != null) {
            String hint = bundle.getString(KEY_HINT);
            tvHint.setText(hint);
        }
        // Progress starts as soon as the view is created, so the 60 s timeline is measured from
        // view creation.
        startFakeValue();
        return view;
    }

    public void setOnProgressFinishListener(OnProgressFinishListener onProgressFinishListener) {
        this.onProgressFinishListener = onProgressFinishListener;
    }

    /**
     * 直接结束进度
     */
    public void fastEnd() {
        if (curAnimator == null) {
            // No stage has started yet, so the end animation runs the whole way from 0 to 100.
            startEndValue(100);
            return;
        }

        // Listeners are removed before cancel because cancel still triggers onAnimationEnd, which
        // would otherwise start the next stage.
        curAnimator.removeAllListeners();
        curAnimator.cancel();

        // Continues from the displayed value: a fastEnd 5 s into the first stage shows 30 and then
        // animates 30 to 100 in 500 ms.
        updateEndValue();
    }

    private void startFakeValue() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 60);
        animator.setDuration(STEP_DURATION_FIRST);
        animator.setInterpolator(INTERPOLATOR);
        animator.addUpdateListener(this);
        animator.addListener(stepAnimatorListenerAdapter);
        animator.start();
    }

    private void startFakeValue2() {
        ValueAnimator animator = ValueAnimator.ofInt(60, 90);
        animator.setDuration(STEP_DURATION_SECOND);
        animator.setInterpolator(INTERPOLATOR);
        animator.addUpdateListener(this);
        animator.addListener(stepAnimatorListenerAdapter);
        animator.start();
    }

    private void startFakeValue3() {
        ValueAnimator animator = ValueAnimator.ofInt(90, 99);
        animator.setDuration(STEP_DURATION_THIRD);
        animator.setInterpolator(INTERPOLATOR);
        animator.addUpdateListener(this);
        animator.addListener(stepAnimatorListenerAdapter);
        animator.start();
    }

    private void startEndValue(int start) {
        ValueAnimator animator = ValueAnimator.ofInt(start, 100);
        animator.setDuration(STEP_DURATION_END);
        // No interpolator is set here, so this animator uses ValueAnimator's default
        // accelerate-decelerate curve, unlike the linear stages.
        animator.addUpdateListener(this);
        animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onProgressFinishListener != null) {
                    onProgressFinishListener.onProgressFinish();
                }
            }
        });
        // Kept so that close can cancel this animator and drop its listener before the finish
        // callback runs.
        endAnimator = animator;
        animator.start();
    }

    private void updateValue(Integer value) {
        if (tvValue == null) {
            return;
        }
        // The view tag holds the last displayed integer; ofInt reports the same value on many
        // consecutive frames, so repeats are skipped instead of resetting the text.
        Integer curValue = (Integer) tvValue.getTag();
        if (curValue != null && curValue.equals(value)) {
            return;
        }
        tvValue.setTag(value);
        tvValue.setText(value + "%");
    }

    private void updateEndValue() {
        Integer curValue = (Integer) tvValue.getTag();
        startEndValue(curValue == null ? 0 : curValue);
    }

    private class StepAnimatorListenerAdapter extends AnimatorListenerAdapter {

        @Override
        public void onAnimationStart(Animator animation) {
            // Tracks the running stage so that fastEnd and close can cancel it.
            curAnimator = animation;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Index 1, after the first stage, starts 60 to 90; index 2, after the second, starts
            // 90 to 99.
            curIndex++;
            if (curIndex == 1) {
                startFakeValue2();
            } else if (curIndex == 2) {
                startFakeValue3();
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        updateValue((Integer) valueAnimator.getAnimatedValue());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean close() {
        if (endAnimator != null) {
            // Listeners are dropped first so that cancelling the end animator does not report a
            // finish to onProgressFinishListener.
            endAnimator.removeAllListeners();
            endAnimator.cancel();
        }
        curAnimator.removeAllListeners();
        curAnimator.cancel();
        return super.close();
    }
}
