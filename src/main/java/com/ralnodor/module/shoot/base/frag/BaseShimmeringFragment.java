/*
 * Shows a shimmer placeholder in place of a fragment's content until the content is ready. On view
 * creation it finds the shimmer containers and the content view, makes the content INVISIBLE and
 * registers an observer on the pager lifecycle. That observer keeps the animation running only
 * while the page is resumed and stops it on pause. hideShimmer removes the placeholders, with or
 * without a fade, and reveals the content, while showShimmer brings them back. Subclasses can
 * override the finder methods to use other views, and isTestShimmer to ignore hide requests.
 */
package com.ralnodor.module.shoot.base.frag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.module.shoot.R;

import java.util.Collections;
import java.util.List;

public abstract class BaseShimmeringFragment<T extends BasePresenter> extends PagerLifecycleFragment<T> {
    /**
     * 隐藏闪烁延时
     */
    private static final long HIDE_DELAY = 0L;
    /**
     * Set in onViewCreated and read by the hide and show methods, which depend on that callback
     * having run. The default finder yields zero or one entry.
     */
    private List<ShimmerFrameLayout> shimmerContainers;
    /**
     * Null when the layout holds neither content id, and the show and hide helpers check for that.
     */
    private View contentView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shimmerContainers = findShimmerViews(view);
        contentView = findContentView(view);
        // With no shimmer view the content stays as laid out, and no observer is added.
        if (!shimmerContainers.isEmpty()) {
            // INVISIBLE rather than GONE keeps the content's layout space while the placeholder
            // sits on top.
            hideContentView();
            //fragment的lifecycle独立于hostActivity的
            getShimmerLifeCycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    // The first container's visibility stands for all of them, so once hideShimmer
                    // has made them GONE a resume does not restart the animation.
                    if (!shimmerContainers.isEmpty() && shimmerContainers.get(0).getVisibility() == View.VISIBLE) {
                        for (ShimmerFrameLayout container : shimmerContainers) {
                            container.startShimmer();
                        }
                    }
                }

                @Override
                public void onPause(@NonNull LifecycleOwner owner) {
                    if (!shimmerContainers.isEmpty()) {
                        for (ShimmerFrameLayout container : shimmerContainers) {
                            container.stopShimmer();
                        }

                    }
                }
            });
        }
    }

    /**
     * Returns a one-element list when the shoot_container_shimmer id exists and an empty list
     * otherwise, and the empty list turns all shimmer handling off.
     */
    protected List<ShimmerFrameLayout> findShimmerViews(View rootView) {
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shoot_container_shimmer);
        return shimmerFrameLayout != null ? Collections.singletonList(shimmerFrameLayout) : Collections.<ShimmerFrameLayout>emptyList();
    }

    /**
     * Prefers the swipe_refresh view and falls back to recycler_container, giving null if neither
     * exists.
     */
    protected View findContentView(View rootView) {
        View view = rootView.findViewById(R.id.swipe_refresh);
        return view != null ? view : rootView.findViewById(R.id.recycler_container);
    }

    @NonNull
    protected LifecycleOwner getShimmerLifeCycleOwner() {
        return viewPagerLifeCycleOwner;
    }

    public void hideShimmer(boolean displayAnimation) {
        // When isTestShimmer returns true, hide requests are ignored and the placeholder stays on
        // screen.
        if (isTestShimmer()) {
            return;
        }
        hideShimmerInternal(displayAnimation);
    }

    private void hideShimmerInternal(boolean displayAnimation) {
        // A GONE first container means the placeholder is already hidden, so repeated calls do
        // nothing.
        if (!shimmerContainers.isEmpty() && shimmerContainers.get(0).getVisibility() != View.GONE) {
            if (displayAnimation) {
                for(final ShimmerFrameLayout shimmerContainer : shimmerContainers){
                    shimmerContainer.stopShimmer();
                    // Fades to transparent, then on end sets the container GONE and restores alpha
                    // 1 so a later showShimmer draws it fully opaque.
                    shimmerContainer.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            shimmerContainer.setVisibility(View.GONE);
                            shimmerContainer.setAlpha(1f);
                        }
                    });
                }
            } else {
                for (ShimmerFrameLayout container : shimmerContainers) {
                    container.setVisibility(View.GONE);
                    container.stopShimmer();
                }
            }
            // The content is revealed at once, so with the fade it appears while the placeholder
            // is still fading out.
            showContentView();
        }
    }

    /**
     * Hides without the fade.
     */
    public void hideShimmer() {
        hideShimmer(false);
    }

    /**
     * No visibility check here, so each call restarts the animation and hides the content again
     * even if the placeholder is already showing.
     */
    protected void showShimmer() {
        if (!shimmerContainers.isEmpty()) {
            for (ShimmerFrameLayout container : shimmerContainers) {
                container.setVisibility(View.VISIBLE);
                container.startShimmer();
            }
            hideContentView();
        }
    }

    private void hideContentView() {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    private void showContentView() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isTestShimmer() {
        return false;
    }
}
