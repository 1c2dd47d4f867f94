/*
 * Hosts one list page per template behind a scrollable tab strip in the toolbar. The presenter
 * receives the sticky template event and calls onInitTabs. That method builds the pager adapter
 * from the ids and creates the tabs from the names. It then links the two, so a swipe selects the
 * matching tab and a tab selection moves the pager. Tapping the tab that is already selected
 * scrolls that page's list back to the top.
 */
package com.ralnodor.module.shoot.presenter.prod.template;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.licola.llogger.LLogger;
import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.base.BaseFragment;
import com.ralnodor.base.commonality.fragment.FragmentPagerRebuildAdapter;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.control.TabViewControl;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.prod.template.list.ProdTemplateListViewFrag;

@Route(path = "prod/template")
public class ProdTemplateViewAty extends
        BaseViewActivityImp<ProdTemplateContract.Presenter> implements ProdTemplateContract.View {

    private TabViewControl tabViewControl;

    private FragmentAdapter fragmentAdapter;

    @BindView(R2.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R2.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R2.id.layout_toolbar_center_tab_group)
    LinearLayout layoutToolbarCenterTabGroup;
    @BindView(R2.id.scroll_view_tab)
    HorizontalScrollView scrollViewTab;
    @BindView(R2.id.toolbar_center)
    LinearLayout toolbarCenter;
    @BindView(R2.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R2.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R2.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R2.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_prod_template;
    }

    @NonNull
    @Override
    public ProdTemplateContract.Presenter getPresenter() {
        // A new presenter is built whenever the base asks for one, with this activity as its view.
        return new ProdTemplatePresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because the bound toolbar views are used here.
        ivToolbarLeft.setImageResource(R.drawable.icon_nav_1_back);
    }

    @Override
    public void onInitTabs(final int[] ids, String[] tabNames, int targetPosition) {
        // There is one page per id, so the page count equals ids.length, and it must equal
        // tabNames.length for positions to line up.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), ids.length, ids);

        viewpager.addOnPageChangeListener(new PageChangeListener());

        viewpager.setAdapter(fragmentAdapter);

        tabViewControl = new TabViewControl(scrollViewTab, TabViewControl.createTabs
                (layoutToolbarCenterTabGroup, tabNames));
        tabViewControl.setOnTabNotifyListener(new TabNotifyListener());

        // Done last, once the adapter and tab listener are in place, so the selection reaches a
        // pager that already has its pages. With ids {7, 9} and targetPosition 1, the target is
        // the list for template 9.
        tabViewControl.selectTab(targetPosition);
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab strip in step when the user swipes between pages.
            tabViewControl.selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class TabNotifyListener implements TabViewControl.OnTabNotifyListener {

        @Override
        public void onTabSelected(int position) {
            LLogger.d(position);
            // Moves the pager with animation so the page follows the chosen tab.
            viewpager.setCurrentItem(position, true);
        }

        @Override
        public void onTabSelectedClick(int position) {
            // The adapter may return null for a position that has no fragment, and the tap is
            // ignored in that case.
            BaseFragment fragmentByPosition = fragmentAdapter
                    .getFragmentByPosition(position);

            if (fragmentByPosition != null) {
                fragmentByPosition.backToTop();
            }
        }
    }

    private final class FragmentAdapter extends FragmentPagerRebuildAdapter<BaseFragment> {

        /**
         * Indexed by page position. createFragment reads ids[position], so positions run from 0 to
         * ids.length - 1.
         */
        private final int[] ids;

        public FragmentAdapter(FragmentManager fm, int count, int[] ids) {
            super(fm, count);
            this.ids = ids;
        }

        @Override
        protected BaseFragment createFragment(int position) {
            return ProdTemplateListViewFrag.create(ids[position]);
        }

        @Override
        protected void bindFragment(BaseFragment fragment, int position) {
        }
    }
}
