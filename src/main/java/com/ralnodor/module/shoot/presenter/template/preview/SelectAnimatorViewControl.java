/*
 * Animates a change of selected item in a list. A shared preview view slides in from the side the
 * selection moved toward. The old item's marker slides out and hides, and then the new one slides
 * in. A listener hears when the preview animation starts and ends. selectPosition and
 * oldSelectView are shared between updateSelect and the bind and unbind calls, which the list must
 * make as item views are bound and recycled so oldSelectView always points at the visible marker.
 */
package com.ralnodor.module.shoot.presenter.template.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralnodor.module.shoot.data.bean.TemplateItemBean;

public class SelectAnimatorViewControl {
    private static final long ANIMATOR_DURATION = 300;

    private int selectPosition;
    private View showAnimatorView;
    private View oldSelectView;
    private OnSelectAnimatorListener onSelectAnimatorListener;

    public SelectAnimatorViewControl(int position, View animatorView, OnSelectAnimatorListener onSelectAnimatorListener) {
        this.selectPosition = position;
        this.showAnimatorView = animatorView;
        this.onSelectAnimatorListener = onSelectAnimatorListener;
    }

    public void updateSelect(int newPosition, final View newViewAnimator, final TemplateItemBean model) {
        // Selecting the current position again does nothing, and the listener is not called.
        if (selectPosition == newPosition) {
            return;
        }

        int direction = newPosition > selectPosition ? 1 : -1;
        selectPosition = newPosition;

        // Moving from position 2 to 5 gives direction 1, so a 400 px wide preview starts 200 px to
        // the right, faded out, and slides to 0 over 300 ms.
        showAnimatorView.setTranslationX(showAnimatorView.getWidth() / 2f * direction);
        showAnimatorView.setAlpha(0f);
        showAnimatorView.animate()
                .setDuration(ANIMATOR_DURATION)
                .alpha(1f)
                .translationX(0)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        onSelectAnimatorListener.onStartSelectAnimator(model);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onSelectAnimatorListener.onFinishSelectAnimator(model);
                    }
                }).withLayer();

        // With direction 1, the old marker leaves 50 px to the right and the new one enters from
        // 50 px to the left, so both appear to move the same way.
        final int exitOffset = 50 * direction;
        final int entryOffset = 50 * -direction;

        if (oldSelectView != null) {
            // The exit and the entry each take half the duration, and they run one after the
            // other, so together they match the preview's 300 ms.
            long durationTime = ANIMATOR_DURATION / 2;

            final View exitView = oldSelectView;
            exitView.animate().setDuration(durationTime).translationX(exitOffset).alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            exitView.setVisibility(View.GONE);
                            // Alpha and translation are reset after hiding, so the view is back to
                            // normal if it is bound and shown again.
                            exitView.setAlpha(1f);
                            exitView.setTranslationX(0);

                            animateEntry(newViewAnimator, entryOffset);
                        }
                    }).withLayer();
        }else {
            animateEntry(newViewAnimator, entryOffset);
        }

    }

    private void animateEntry(final View newViewAnimator, int entryOffset) {
        // The new view becomes the old one as soon as its entry starts, so a selection change
        // made during the entry animates the current marker out.
        oldSelectView = newViewAnimator;
        newViewAnimator.setVisibility(View.VISIBLE);
        newViewAnimator.setTranslationX(entryOffset);
        newViewAnimator.setAlpha(0f);
        newViewAnimator.animate()
                .setDuration(ANIMATOR_DURATION / 2)
                .translationX(0f)
                .alpha(1f)
                .setListener(null).withLayer();
    }

    /**
     * Call when an item view is bound: the selected position keeps a visible marker and becomes
     * the view to animate out, and all other positions are hidden.
     */
    public void bindAnimator(int position, View animationView) {

        if (selectPosition == position) {
            oldSelectView = animationView;
            oldSelectView.setVisibility(View.VISIBLE);
        }else {
            animationView.setVisibility(View.GONE);
        }
    }

    /**
     * Call when the selected item's view is recycled, so a later selection change does not animate
     * a view that now shows another item.
     */
    public void unbindAnimator(int position) {

        if (selectPosition == position) {
            oldSelectView = null;
        }
    }

    public interface OnSelectAnimatorListener {
        void onStartSelectAnimator(TemplateItemBean model);

        void onFinishSelectAnimator(TemplateItemBean model);
    }

}
