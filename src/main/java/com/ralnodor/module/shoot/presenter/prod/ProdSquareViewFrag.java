/*
 * Hosts two child pages in a pager under a tab strip and keeps the children's visibility hints in
 * step with its own. onCreateView builds the adapter from the child fragment manager and links the
 * tabs to the pager. It also makes a reselected tab scroll its page back to the top.
 * setUserVisibleHint relies on that adapter, so it forwards nothing until the view has been
 * created. Tab titles come from TAB_NAMES, whose length also sets the page count.
 */
package com.ralnodor.module.shoot.presenter.prod;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnodor.base.commonality.base.BaseFragment;
import com.ralnodor.base.commonality.component.FragmentPagerRebuildAdapter;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.frag.BaseViewFragmentImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.prod.follow.ProdFollowViewFrag;
import com.ralnodor.module.shoot.presenter.prod.home.ProdHomeViewFrag;
import com.ralnodor.module.shoot.presenter.template.tab.TabLayoutHelper;

import java.util.List;

public class ProdSquareViewFrag extends BaseViewFragmentImp<ProdSquareContract.Presenter> implements ProdSquareContract.View {
    /**
     * The order must match createFragment: index 0 is the home page and index 1 is the follow
     * page.
     */
    private static final String[] TAB_NAMES = new String[]{"推荐", "关注"};
    private static final int TOTAL_PAGE_SIZE = TAB_NAMES.length;

    @BindView(R.id.viewpager)
    FixedViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.tab_container)
    FrameLayout tabContainer;

    /**
     * Null until onCreateView runs; both the tab listener and setUserVisibleHint read it.
     */
    @Nullable
    private FragmentAdapter fragmentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_frag_square;
    }

    @Override
    public View getFitsSystemWindows() {
        return tabContainer;
    }

    @NonNull
    @Override
    public ProdSquareContract.Presenter getPresenter() {
        return new ProdSquarePresenter(this, EnvManager.getEnvManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), TOTAL_PAGE_SIZE);
        viewpager.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps both pages alive while they are off screen.
        viewpager.setOffscreenPageLimit(TOTAL_PAGE_SIZE);
        tabs.setupWithViewPager(viewpager);
        TabLayoutHelper.setIndicatorWidth(tabs, getResources().getDimension(R.dimen.shoot_square_tab_indicator_width));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected sends its page back to the top.
                BaseFragment fragment = fragmentAdapter.getFragmentByPosition(tab.getPosition());
                if (fragment != null) {
                    fragment.backToTop();
                }
            }
        });
        return view;
    }

    /**
     * Forwards visibility to the children. When this fragment is shown, only the pager's current
     * page is marked visible; when it is hidden, no page is. For example, if it is shown with
     * current item 1, the home page gets false and the follow page gets true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter exists only after onCreateView, so earlier calls update just this fragment.
        if (fragmentAdapter != null) {
            List<BaseFragment> fragmentList = fragmentAdapter.getFragmentList();
            if (CheckUtils.isEmpty(fragmentList)) {
                return;
            }
            int currentIndex = viewpager.getCurrentItem();
            for (int i = 0; i < fragmentList.size(); i++) {
                BaseFragment item = fragmentList.get(i);
                if (item != null) {
                    if (isVisibleToUser) {
                        item.setUserVisibleHint(currentIndex == i);
                    } else {
                        item.setUserVisibleHint(false);
                    }
                }
            }
        }
    }

    private static final class FragmentAdapter extends FragmentPagerRebuildAdapter<BaseFragment> {

        public FragmentAdapter(FragmentManager fm, int pageSize) {
            super(fm, pageSize);
        }

        /**
         * Positions 0 and 1 map to the home and follow pages; any other position yields null.
         */
        @Override
        protected BaseFragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new ProdHomeViewFrag();
                case 1:
                    return new ProdFollowViewFrag();
            }
            return null;
        }

        /**
         * Indexes TAB_NAMES directly, so position must be below TOTAL_PAGE_SIZE.
         */
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_NAMES[position];
        }

        /**
         * No per-position setup is done after a page is created.
         */
        @Override
        protected void bindFragment(BaseFragment fragment, int position) {

        }
    }
}
