/*
 * Delays an Activity's shared-element enter transition until its content is ready, and holds work
 * until that transition ends. On Lollipop and later the constructor postpones entry and listens
 * for the end; callers tag the cover view with bindTransitionView and call startEnterTransition
 * when ready. On older releases no transition runs, so postAfterTransition runs work at once.
 */
package com.ralnodor.module.shoot.component.control;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.transition.Transition;
import android.view.View;
import android.view.Window;

/**
 * 处理页面之间封面过度逻辑
 */
public class CoverTransitionControl {

    public static final String NAME = "cover";
    private Activity activity;

    /**
     * True from construction until the enter transition ends; always false before Lollipop.
     */
    private boolean runTransition;
    private Runnable postAfter;

    public CoverTransitionControl(Activity activity) {
        this.activity = activity;

        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Entry stays postponed until startEnterTransition is called.
            activity.postponeEnterTransition();
            window.getSharedElementEnterTransition().addListener(new OnTransitionListener());
            runTransition = true;
        } else {
            runTransition = false;
        }
    }

    public void bindTransitionView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives the view the shared-element name NAME, which the transition matches on.
            view.setTransitionName(CoverTransitionControl.NAME);
        }
    }

    /**
     * 排除某项进场动画
     * @param view 排除
     */
    public void excludeTarget(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getEnterTransition().excludeTarget(view, true);
        }
    }

    public void startEnterTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startPostponedEnterTransition();
        }
    }

    public void postAfterTransition(Runnable work) {
        if (runTransition) {
            // Only one piece of pending work is kept: a second call before the end replaces the
            // first.
            postAfter = work;
        } else {
            work.run();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class OnTransitionListener implements Transition.TransitionListener {

        @Override
        public void onTransitionStart(Transition transition) {
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            // Cleared first so any later postAfterTransition call runs its work immediately.
            runTransition = false;
            if (postAfter != null) {
                postAfter.run();
            }
        }

        @Override
        public void onTransitionCancel(Transition transition) {
        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }
    }
}
