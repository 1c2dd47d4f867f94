/*
 * Keeps a second lifecycle beside the fragment's own one. It reaches RESUMED only while the
 * fragment is resumed and every fragment up its parent chain has a true user visible hint, as for
 * the current page of a ViewPager. The fragment's create, start, pause, stop and destroy callbacks
 * drive it in step. setUserVisibleHint moves it up or down when visibility changes while the
 * fragment is started or resumed. Observers reach it through viewPagerLifeCycleOwner or
 * getPagerLifecycle.
 */
package com.ralnodor.module.shoot.base.frag;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;

public abstract class PagerLifecycleFragment<T extends BasePresenter> extends BaseViewFragmentImp<T>
        implements PagerLifecycleOwner {
    /**
     * Lifecycle是否可见信息
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * LifecycleOwner 只用来区分当前是否在ViewPager中可见
     */
    protected LifecycleOwner viewPagerLifeCycleOwner = new LifecycleOwner() {

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Moves the pager lifecycle to CREATED alongside the fragment.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The event follows the fragment's own state. For example, a resumed fragment whose page
        // becomes visible sends ON_RESUME, and one that loses visibility sends ON_PAUSE. In states
        // such as CREATED nothing is sent, and onResume catches up later.
        if (isReallyVisibleToUser()) {
            switch (getLifecycle().getCurrentState()) {
                case RESUMED:
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    break;
                case STARTED:
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    break;
                default:
                    break;
            }
        } else {
            switch (getLifecycle().getCurrentState()) {
                case RESUMED:
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    break;
                case STARTED:
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment on a hidden page only reaches STARTED, so pager observers see no
        // resume until setUserVisibleHint(true).
        if (isReallyVisibleToUser()) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        } else {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onPause() {
        // In pause, stop and destroy the pager event goes out before super, so pager observers
        // react before the fragment's own teardown runs.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    private boolean isReallyVisibleToUser() {
        // Walks up the parent chain and returns false as soon as any fragment, this one included,
        // has a false hint. For example, a visible child inside a hidden parent page counts as not
        // visible.
        Fragment fragment = this;

        while (fragment != null) {
            if (!fragment.getUserVisibleHint()) {
                return false;
            }
            fragment = fragment.getParentFragment();
        }

        return true;
    }

    @Override
    public Lifecycle getPagerLifecycle() {
        return viewPagerLifeCycleOwner.getLifecycle();
    }
}
