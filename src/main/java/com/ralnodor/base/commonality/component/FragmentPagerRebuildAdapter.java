package com.ralnodor.base.commonality.component;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pager adapter over a fixed number of fragments that keeps each page's fragment by position.
 * createFragment makes a page's fragment the first time; after the host is recreated the
 * fragment manager hands back the restored one instead. Either way bindFragment runs for it, so
 * listeners are set again on restored fragments too.
 */
public abstract class FragmentPagerRebuildAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final int count;

    private final List<F> fragments;

    public FragmentPagerRebuildAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
        this.fragments = new ArrayList<>(Collections.<F>nCopies(count, null));
    }

    protected abstract F createFragment(int position);

    protected abstract void bindFragment(F fragment, int position);

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        F fragment = (F) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        bindFragment(fragment, position);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * @return null while the page has not been instantiated
     */
    @Nullable
    public F getFragmentByPosition(int position) {
        return fragments.get(position);
    }

    @Nullable
    public F getFragmentByCurrentItem(ViewPager viewPager) {
        return getFragmentByPosition(viewPager.getCurrentItem());
    }

    /**
     * @return one entry per page, index = position, null for pages not yet instantiated
     */
    public List<F> getFragmentList() {
        return fragments;
    }
}
