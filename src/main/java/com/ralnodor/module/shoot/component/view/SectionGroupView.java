/*
 * Builds and drives one timeline section, a hint card plus a pointer arrow, inside a shared
 * container. addSectionGroup inflates both views hidden, bindTime gives the section a time window,
 * and setArrowCenterTranslationX places the arrow. updateActivated is then fed the current time
 * and shows or hides both views when the time enters or leaves that window.
 */
package com.ralnodor.module.shoot.component.view;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.ralnodor.base.commonality.view.ViewHelper;
import com.ralnodor.module.shoot.R;

public class SectionGroupView {
    public static final  int                 INVALID_DURATION = -1;
    private static final long                DURATION         = 250L;
    private static final Interpolator        INTERPOLATOR     = new FastOutSlowInInterpolator();
    private              View                viewHint;
    private              View                viewArrow;
    /**
     * Both bounds stay 0 until bindTime runs, so the window [0, 0) is empty and the section never
     * shows.
     */
    private              int                 valueStartTime;
    private              int                 valueEndTime;

    public SectionGroupView(View viewHint, View viewArrow) {
        this.viewHint = viewHint;
        this.viewArrow = viewArrow;
    }

    /**
     * @param viewGroup 添加箭头以及提示信息的父容器
     */
    public static SectionGroupView addSectionGroup(String hintIndex, String hintContent, ViewGroup viewGroup, LayoutInflater inflater) {
        // attachToRoot false gives the view the parent's layout params without adding it; both
        // views are added explicitly below, hint first, then arrow.
        View hintView = inflater.inflate(R.layout.shoot_include_action_step_hint_warp, viewGroup, false);
        TextView tvHintIndex = hintView.findViewById(R.id.tv_item_hint_index);
        TextView tvHintContent = hintView.findViewById(R.id.tv_item_hint_content);
        // INVISIBLE rather than GONE keeps the views in layout, so they are measured before they
        // are first shown.
        hintView.setVisibility(View.INVISIBLE);
        tvHintIndex.setText(hintIndex);
        tvHintContent.setText(hintContent);

        View arrowView = inflater.inflate(R.layout.shoot_include_action_step_arrow, viewGroup, false);
        arrowView.setVisibility(View.INVISIBLE);
        viewGroup.addView(hintView);
        viewGroup.addView(arrowView);
        return new SectionGroupView(hintView, arrowView);
    }

    public void bindTime(int valueStartTime, int duration) {
        this.valueStartTime = valueStartTime;
        // The window is half-open: start 1000 with duration 500 is active from 1000 through 1499
        // and inactive at 1500.
        this.valueEndTime = valueStartTime + duration;
    }

    public void addWrapHintLaidOutListener(ViewHelper.OnViewLaidOutListener listener) {
        ViewHelper.addLaidOutListener(viewHint, listener);
    }

    public void setArrowCenterTranslationX(float centerTranslateX) {
        // Subtracting half the minimum width, not the measured width, makes the value the arrow's
        // centre: centre 300 with a 40 px minimum gives 280.
        centerTranslateX = centerTranslateX - viewArrow.getMinimumWidth() / 2f;
        viewArrow.setTranslationX(centerTranslateX);
    }

    /**
     * 更新当前区间显示状态，若处于当前区间则显示，否则隐藏
     *
     * @param value 时间
     */
    public void updateActivated(int value) {
        boolean isActivated = false;
        // Any value of -1 or below counts as inactive.
        if (value > INVALID_DURATION) {
            if (value >= valueStartTime && value < valueEndTime) {
                isActivated = true;
            }
        }
        // The hint's activated flag is the stored state, so the animation plays only on a change.
        if (isActivated == viewHint.isActivated()) {
            return;
        }
        viewHint.setActivated(isActivated);

        if (isActivated) {
            viewArrow.setVisibility(View.VISIBLE);
            viewArrow.setTranslationY(80);
            viewArrow.setAlpha(0f);
            // Each view rises 80 px while fading in over 250 ms on a hardware layer. The animation
            // starts by itself on the next frame.
            viewArrow.animate().setInterpolator(INTERPOLATOR).setDuration(DURATION).alpha(1f).translationY(0).withLayer();

            viewHint.setVisibility(View.VISIBLE);
            viewHint.setTranslationY(80);
            viewHint.setAlpha(0f);
            viewHint.animate().setInterpolator(INTERPOLATOR).setDuration(DURATION).alpha(1f).translationY(0).withLayer();
        } else {
            // Hiding is immediate, with no animation.
            viewHint.setVisibility(View.INVISIBLE);
            viewArrow.setVisibility(View.INVISIBLE);
        }
    }
}
