package com.ralnodor.base.commonality.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The same adapter under the package older screens import; see
 * {@link com.ralnodor.base.commonality.component.FragmentPagerRebuildAdapter}.
 */
public abstract class FragmentPagerRebuildAdapter<F extends Fragment>
        extends com.ralnodor.base.commonality.component.FragmentPagerRebuildAdapter<F> {

    public FragmentPagerRebuildAdapter(FragmentManager fm, int count) {
        super(fm, count);
    }
}
