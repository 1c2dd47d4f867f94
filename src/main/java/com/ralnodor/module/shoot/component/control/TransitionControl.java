/*
 * Wraps shared-element activity transitions. On API 21 and above, the constructor postpones the
 * enter transition unless told to skip, and it listens for the end of the shared-element enter
 * transition. Binding gives views the names "cover:" plus their position, the same names
 * makeSceneTransitionAnimation pairs in the launching activity, so both sides must pass views in
 * the same order. runTransition tracks whether a transition is still pending, so
 * postAfterTransition either defers its runnable until the end or runs it at once.
 */
package com.ralnodor.module.shoot.component.control;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.transition.Transition;
import android.view.View;
import android.view.Window;

import com.ralnodor.base.commonality.utils.CheckUtils;

/**
 * 共享元素转换控制器
 * 用于共享元素转换的简单封装
 *
 */

public class TransitionControl {

    private static final String NAME = "cover:";

    private boolean runTransition;
    private Activity activity;

    public TransitionControl(Activity activity) {
        this(activity, false);
    }

    /**
     * @param activity
     * @param noAnim   是否不允许动画,默认开启动画,使用这个可以手动关闭动画效果
     */
    public TransitionControl(Activity activity, boolean noAnim) {
        this(activity, noAnim, false);
    }

    public TransitionControl(Activity activity, boolean noAnim, boolean isSkipPostpone) {
        this.activity = activity;

        // With animation turned off, nothing is postponed and no listener is added. runTransition
        // stays false, so postAfterTransition runs its runnable immediately.
        if (noAnim) {
            runTransition = false;
            return;
        }

        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= 21) {
            if (!isSkipPostpone) {
                // A postponed enter transition waits for startPostponedEnterTransition, so callers
                // that do not skip must call bindTransitionViewAndStart.
                activity.postponeEnterTransition();
            }
            window.getSharedElementEnterTransition().addListener(new OnTransitionListener());
            runTransition = true;
        } else {
            // Below API 21 there are no transitions, so the control behaves as if animation were
            // off.
            runTransition = false;
        }

    }

    public void bindTransitionViewAndStart(View... views) {
        // Names are set before the postponed transition starts, so the framework can match them
        // with the caller's views.
        bindTransitionView(views);
        if (Build.VERSION.SDK_INT >= 21) {
            activity.startPostponedEnterTransition();
        }
    }

    public void bindTransitionView(View... views) {
        if (Build.VERSION.SDK_INT >= 21) {
            for (int i = 0; i < views.length; ++i) {
                views[i].setTransitionName(NAME + i);
            }
        }
    }

    /**
     * 排除某个动画
     *
     * @param views
     */
    public void excludeTarget(View... views) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // Exclusions apply to the window's content enter transition, not to the shared-element
            // transition.
            Transition transition = window.getEnterTransition();
            for (View v : views) {
                transition.excludeTarget(v, true);
            }
        }
    }

    /**
     * 排除某个子动画
     *
     * @param views
     */
    public void excludeChildren(View... views) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            Transition transition = window.getEnterTransition();
            for (View v : views) {
                transition.excludeChildren(v, true);
            }
        }
    }

    private Runnable postAfter;

    /**
     * 动画结束后回调这些方法
     *
     * @param postAfter
     */
    public void postAfterTransition(Runnable postAfter) {
        if (runTransition) {
            // Only one runnable is kept; a second call before the end replaces the first.
            this.postAfter = postAfter;
        } else {
            postAfter.run();
        }
    }

    @Nullable
    public static ActivityOptionsCompat makeSceneTransitionAnimation(Activity activity, View... views) {

        // When CheckUtils.isEmpty reports no views, this returns null, so the caller starts the
        // activity without scene options.
        if (CheckUtils.isEmpty(views)) {
            return null;
        }

        Pair[] pairs = new Pair[views.length];

        for (int i = 0; i < views.length; ++i) {
            View view = views[i];
            pairs[i] = new Pair<>(view, NAME + i);
        }

        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class OnTransitionListener implements android.transition.Transition.TransitionListener {

        @Override
        public void onTransitionStart(android.transition.Transition transition) {

        }

        @Override
        public void onTransitionEnd(android.transition.Transition transition) {
            // Clearing the flag makes later postAfterTransition calls run at once. The listener
            // then removes itself, so the runnable runs at most once for this transition.
            runTransition = false;
            if (postAfter != null) {
                postAfter.run();
            }
            transition.removeListener(this);
        }

        @Override
        public void onTransitionCancel(android.transition.Transition transition) {

        }

        @Override
        public void onTransitionPause(android.transition.Transition transition) {

        }

        @Override
        public void onTransitionResume(android.transition.Transition transition) {

        }
    }

}
