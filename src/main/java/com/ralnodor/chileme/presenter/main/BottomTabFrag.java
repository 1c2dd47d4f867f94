/*
 * Bottom navigation bar with home, user and center tabs, which passes clicks to an
 * OnMainTabClickListener and mirrors the ViewPager's current page as the selected tab. Clicking a
 * tab does not select it directly. The host changes the page, and the page-change listener added
 * by registerViewChange then moves the selection through updateTabStatus. viewActiveTab is the
 * only selection state, so at most one tab is selected at a time. The host should call
 * setOnMainTabClickListener and registerViewChange after the view exists; until the listener is
 * set, clicks are dropped.
 */
package com.ralnodor.chileme.presenter.main;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BottomTabFrag extends BaseFragment {

    /**
     * These values are used both as listener positions and as ViewPager page indices, so home must
     * stay page 0 and user page 1.
     */
    public static final int POSITION_HOME = 0;
    public static final int POSITION_USER = 1;

    @IntDef({POSITION_HOME, POSITION_USER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {
    }

    /**
     * The tab currently marked selected, or null before the first update.
     */
    @Nullable
    private View viewActiveTab;

    @BindView(R.id.layout_bottom_home)
    View layoutBottomHome;
    @BindView(R.id.layout_bottom_user)
    View layoutBottomUser;
    @BindView(R.id.layout_bottom_center)
    View layoutBottomCenter;

    private OnMainTabClickListener onMainTabClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);

        // The home tab starts selected. This needs layoutBottomHome to be bound once
        // super.onCreateView returns; if it is still null, no tab gets marked.
        updateTabStatus(layoutBottomHome);

        return inflate;
    }

    /**
     * A null tab is ignored and the old selection is kept. Passing the already active tab
     * deselects it and then selects it again, so it ends up selected.
     */
    private void updateTabStatus(@Nullable View activeTab) {
        if (activeTab == null) {
            return;
        }

        if (viewActiveTab != null) {
            viewActiveTab.setSelected(false);
        }
        viewActiveTab = activeTab;
        viewActiveTab.setSelected(true);
    }

    @OnClick({R.id.layout_bottom_home, R.id.layout_bottom_user, R.id.layout_bottom_center})
    public void onTabClick(View view) {
        if (onMainTabClickListener == null) {
            return;
        }

        // Views are matched by identity. A center click only notifies the listener, because the
        // center button is never a page and never becomes the active tab.
        if (view == layoutBottomHome) {
            onMainTabClickListener.onClick(POSITION_HOME);
        } else if (view == layoutBottomUser) {
            onMainTabClickListener.onClick(POSITION_USER);
        } else if (view == layoutBottomCenter) {
            onMainTabClickListener.onCenterClick();
        }
    }

    public void setOnMainTabClickListener(OnMainTabClickListener onMainTabClickListener) {
        this.onMainTabClickListener = onMainTabClickListener;
    }

    /**
     * Each call adds another listener, so registering the same pager twice makes every page change
     * update the tabs twice. A null pager is ignored.
     */
    public void registerViewChange(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page indices other than 0 and 1 leave the current selection unchanged.
                switch (position) {
                    case POSITION_HOME:
                        updateTabStatus(layoutBottomHome);
                        break;
                    case POSITION_USER:
                        updateTabStatus(layoutBottomUser);
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_frag_main_bottom;
    }

    public interface OnMainTabClickListener {

        void onClick(@Position int position);

        void onCenterClick();
    }
}
