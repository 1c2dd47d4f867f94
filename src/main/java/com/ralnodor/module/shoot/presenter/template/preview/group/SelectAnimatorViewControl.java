/*
 * Keeps one selected item id for a list of views and animates changes of selection. bindAnimator
 * marks each bound view as selected or not, and remembers the view that is selected. updateSelect
 * fades a shared display view in, sliding it from the side the selection moves toward. It then
 * slides the old selected view out and slides the new one in. The selected id, position and view
 * change only when the entry animation ends, so until then getSelectId and later calls still see
 * the previous selection.
 */
package com.ralnodor.module.shoot.presenter.template.preview.group;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralnodor.module.shoot.data.bean.TemplatesBean;

public class SelectAnimatorViewControl {

    //动画时间
    private static final long ANIMATOR_DURATION = 300L;

    /**
     * Receives the bean given to updateSelect when the display view's animation starts and when it
     * ends. Both calls are posted to the next animation frame of that view.
     */
    public interface OnSelectAnimatorListener{
        void onStartSelectAnimator(TemplatesBean bean);
        void onFinishSelectAnimator(TemplatesBean bean);
    }

    /**
     * Direction multipliers for horizontal offsets: RIGHT when the new position is greater than
     * the current one, otherwise LEFT.
     */
    private static final int LEFT = -1,RIGHT = 1;

    private OnSelectAnimatorListener onSelectAnimatorListener;

    private View showAnimatorView;
    private Integer selectId;

    private Integer selectPosition;

    /**
     * The view now shown as selected, which the exit animation runs on. It is null when no
     * selected view has been bound, or after the selected item was unbound.
     */
    private View lastSelectView;

    public SelectAnimatorViewControl(View showAnimatorView, Integer selectId, OnSelectAnimatorListener onSelectAnimatorListener) {
        this.showAnimatorView = showAnimatorView;
        this.selectId = selectId;
        this.onSelectAnimatorListener = onSelectAnimatorListener;
    }

    public Integer getSelectId() {
        return selectId;
    }

    /**
     * With no selection yet, the first bound item becomes selected. After that, only a view whose
     * id matches selectId is marked selected and remembered, and any other view has its selected
     * state cleared.
     */
    public void bindAnimator(int id,int position,View viewAnimator) {
        if (selectId == null) {
            selectId = id;
            lastSelectView = viewAnimator;
            selectPosition = position;
            viewAnimator.setSelected(true);
            return;
        }
        if (selectId == id) {
            lastSelectView = viewAnimator;
            selectPosition = position;
            viewAnimator.setSelected(true);
        } else {
            viewAnimator.setSelected(false);
        }
    }

    public void unbindAnimator(int id) {
        if (selectId == null) {
            return;
        }
        if (selectId != id) {
            return;
        }
        // Only the selected item's view is forgotten. The next updateSelect then skips the exit
        // animation and goes straight to the entry.
        lastSelectView  = null;
    }

    public void updateSelect(int newSelectId, int newSelectPosition, View newViewAnimator,TemplatesBean bean) {
        // Choosing the current id again does nothing, and the listener gets no callbacks.
        if (selectId != null && selectId.equals(newSelectId)){
            return;
        }

        int sign;
        // Example: current position 2 and new position 5 give RIGHT. A display view 400 px wide
        // starts 200 px to the right and slides to 0, the old view moves out to +50, and the new
        // view enters from -50. With no position yet, the direction is LEFT.
        if (selectPosition == null) {
            sign = LEFT;
        } else {
            sign = newSelectPosition > selectPosition ? RIGHT : LEFT;
        }

        showAnimatorView.setTranslationX(sign * showAnimatorView.getWidth() / 2f);
        showAnimatorView.setAlpha(0f);
        showAnimatorView.animate()
                .setDuration(ANIMATOR_DURATION)
                .alpha(1f)
                .translationX(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        showAnimatorView.postOnAnimation(new Runnable() {
                            @Override
                            public void run() {
                                onSelectAnimatorListener.onStartSelectAnimator(bean);
                            }
                        });
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showAnimatorView.postOnAnimation(new Runnable() {
                            @Override
                            public void run() {
                                onSelectAnimatorListener.onFinishSelectAnimator(bean);
                            }
                        });
                    }
                })
                .start();



        int translationOutX = sign * 50;
        int translationEntryX = -sign * 50;
        // Captured before the animation because lastSelectView is replaced when the entry
        // finishes. Once the view is deselected, it is reset to full alpha and zero offset so it
        // looks normal again.
        final View oldSelectView = lastSelectView;
        if (lastSelectView != null) {
            lastSelectView.animate()
                    .setDuration(150L)
                    .translationX(translationOutX)
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            oldSelectView.setSelected(false);
                            oldSelectView.setAlpha(1f);
                            oldSelectView.setTranslationX(0f);
                            animateEntry(newSelectId, newSelectPosition, newViewAnimator, translationEntryX);
                        }
                    })
                    .start();
        } else {
            animateEntry(newSelectId, newSelectPosition, newViewAnimator, translationEntryX);
        }
    }

    /**
     * Marks the new view selected at once, then over 150 ms slides it from the given offset to 0
     * while fading it in. The selection fields change only in the end callback.
     */
    private void animateEntry(final int newSelectId, final int newSelectPosition, final View newViewAnimator,int translationEntryX) {
        newViewAnimator.setSelected(true);
        newViewAnimator.setTranslationX(translationEntryX);
        newViewAnimator.setAlpha(0f);
        newViewAnimator.animate()
                .setDuration(150L)
                .translationX(0)
                .alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        selectId = newSelectId;
                        selectPosition = newSelectPosition;
                        lastSelectView = newViewAnimator;
                    }
                })
                .start();
    }
}
