/*
 * Hosts the template tab screen: a TabLayout over a ViewPager of TemplateHomeViewFrag pages, built
 * from the tab list the presenter delivers to onInitData, with a background image that slides
 * away. Each tab gets a custom view whose text grows as its page becomes current, driven from
 * onPageScrolled through ShootTabViewHolder. updateTranslation moves the background in response to
 * two sources: horizontal paging away from the first page, and scrolling of the first page's head.
 * A tag on the image decides which source currently controls it. The pager's intercept decision
 * depends on whether a touch falls outside the current page's head.
 */
package com.ralnodor.module.shoot.presenter.template.tab;

import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.licola.llogger.LLogger;
import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.base.BaseFragment;
import com.ralnodor.base.commonality.component.FragmentPagerRebuildAdapter;
import com.ralnodor.base.commonality.view.PixelUtils;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.base.commonality.view.widget.EnableTouchWidget;
import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.base.commonality.view.widget.SquareImageView;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.frag.BaseShimmeringFragmentWithListContract;
import com.ralnodor.module.shoot.data.bean.TemplateTabItemBean;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.template.tab.home.TemplateHomeViewFrag;

import java.util.List;

public class TemplateTabViewFrag extends BaseShimmeringFragmentWithListContract<TemplateTabContract.Presenter, TemplateTabItemBean> implements TemplateTabContract.View, TemplateHomeViewFrag.OnBannerReadyListener {

    @BindView(R.id.iv_bg)
    SquareImageView ivBg;

    @BindView(R.id.scroll_view_tab)
    TabLayout scrollViewTab;

    @BindView(R.id.viewpager)
    FixedViewPager viewPager;

    @BindView(R.id.tab_container)
    FrameLayout tabContainer;

    Unbinder unbinder;

    private FragmentAdapter fragmentAdapter;

    /**
     * These values are stored as the tag of ivBg to record which scroll source moved it fully.
     * Since they are Integer objects, they are compared with equals.
     */
    private static final Integer EFFECT_SCROLL_VERTICAL = 0x01;
    private static final Integer EFFECT_SCROLL_HORIZONTAL = 0x02;


    @Override
    protected int getLayoutId() {
        return R.layout.shoot_frag_template_tab;
    }

    @Override
    protected View findContentView(View view) {
        return view.findViewById(R.id.viewpager);
    }

    @Override
    public View getFitsSystemWindows() {
        return tabContainer;
    }

    /**
     * Builds a new presenter on each call.
     */
    @NonNull
    @Override
    public TemplateTabContract.Presenter getPresenter() {
        return new TemplateTabPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ivBg.getLayoutParams();
        marginLayoutParams.rightMargin = -PixelUtils.getScreenWidth(mContext);
        ivBg.setLayoutParams(marginLayoutParams);

        ViewGroupHelper.setChildOverPadding(scrollViewTab);

        // The intercept answer is the result of checkHomeContainsTouchEvent, and onTouchEvent
        // always reports the event as handled.
        viewPager.setOnWidgetTouchListener(new EnableTouchWidget.OnWidgetTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                boolean contains = checkHomeContainsTouchEvent(ev);
                LLogger.d(contains);
                return contains;
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return true;
            }

        });

        // The binding is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    /**
     * Returns true only when the current page is a TemplateHomeViewFrag and the touch lies outside
     * its head. Before the adapter exists, when there is no current fragment, or for any other
     * page type, it returns false.
     */
    private boolean checkHomeContainsTouchEvent(MotionEvent ev) {
        if (fragmentAdapter == null) {
            return false;
        }
        BaseFragment fragmentByCurrentItem = fragmentAdapter.getFragmentByCurrentItem(viewPager);

        if (fragmentByCurrentItem == null) {
            return false;
        }

        // Raw coordinates are relative to the screen, so checkMotionHeadContains receives screen
        // positions truncated to int.
        float x = ev.getRawX();
        float y = ev.getRawY();

        if (fragmentByCurrentItem instanceof TemplateHomeViewFrag) {
            TemplateHomeViewFrag templateHomeViewFrag = (TemplateHomeViewFrag) fragmentByCurrentItem;
            return !templateHomeViewFrag.checkMotionHeadContains((int) x, (int) y);
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time throws IllegalStateException from the generated binding.
        unbinder.unbind();
    }

    @Override
    public void onLoading(boolean isFresh) {

    }

    /**
     * Builds the pager and the tabs from the loaded list, where page i and tab i use the id and
     * title of itemBeans.get(i).
     */
    @Override
    public void onInitData(List<TemplateTabItemBean> itemBeans) {
        int size = itemBeans.size();
        String[] titles = new String[size];
        Integer[] ids = new Integer[size];
        for (int i = 0; i < size; i++) {
            TemplateTabItemBean itemBean = itemBeans.get(i);
            titles[i] = itemBean.getTitle();
            ids[i] = itemBean.getId();
        }

        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), size, ids);
        // This listener drives the background's horizontal effect. A second listener, added below,
        // resizes the tab texts.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setAdapter(fragmentAdapter);

        // Creates the tabs from the pager; the loop below then gives each tab a custom title view.
        scrollViewTab.setupWithViewPager(viewPager);

        for (int index = 0; index < scrollViewTab.getTabCount(); index++) {
            TabLayout.Tab tab = scrollViewTab.getTabAt(index);

            if (tab != null) {
                ((View) tab.view).setMinimumWidth(0);  // 若resource为wrap_content默认是显示字体的宽度，这里设置为0，更好的是显示Indicator

                // Inflated with tab.view as the parent only so layout params resolve correctly;
                // setCustomView attaches it.
                View customView = LayoutInflater.from(getContext())
                        .inflate(R.layout.shoot_tab, tab.view, false);

                ShootTabViewHolder holder = new ShootTabViewHolder(customView);
                holder.textView.setText(titles[index]);

                // The holder is stored on the view so the scroll listener can get it back from
                // tab.getCustomView().
                customView.setTag(holder);

                tab.setCustomView(customView);
            }

        }

        scrollViewTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab asks its page to return to the top, and a null
                // fragment is skipped.
                BaseFragment previous = fragmentAdapter.getFragmentByPosition(tab.getPosition());

                if (previous != null) {
                    previous.backToTop();
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the two pages on either side of the scroll get a nonzero ratio. At position
                // 2 with offset 0.3, tab 2 gets 0.7, tab 3 gets 0.3, and every other tab gets 0,
                // which sets it back to its small size.
                for (int i = 0; i < scrollViewTab.getTabCount(); i++) {
                    TabLayout.Tab tab = scrollViewTab.getTabAt(i);
                    if (tab != null) {
                        float ratio = 0;
                        if (i == position) {
                            ratio = 1 - positionOffset;
                        } else if (i == position + 1) {
                            ratio = positionOffset;
                        }
                        ((ShootTabViewHolder) tab.getCustomView().getTag()).setScaleRatio(ratio);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onErrorInit(boolean isRefresh, String errorMessage) {
        // The presenter's error message is shown as a toast.
        showToast(errorMessage);
    }

    /**
     * Creates one TemplateHomeViewFrag per tab id. Only the page at HAS_HEAD_POSITION, which is
     * the first page, is created with a head.
     */
    private final class FragmentAdapter extends FragmentPagerRebuildAdapter<BaseFragment> {

        private static final int HAS_HEAD_POSITION = 0;
        private final Integer[] ids;

        public FragmentAdapter(FragmentManager fragmentManager, int count, Integer[] ids) {
            super(fragmentManager, count);
            this.ids = ids;
        }

        @Override
        protected BaseFragment createFragment(int position) {
            return TemplateHomeViewFrag.create(ids[position], position == HAS_HEAD_POSITION);
        }

        @Override
        protected void bindFragment(BaseFragment fragment, final int position) {

            if (!(fragment instanceof TemplateHomeViewFrag)) {
                return;
            }

            TemplateHomeViewFrag templateHomeViewFrag = (TemplateHomeViewFrag) fragment;

            // Only the head page drives the background's vertical effect and reports when its
            // banner is ready.
            if (position == HAS_HEAD_POSITION) {

                templateHomeViewFrag.setOnHeadScrollChangeListener(new TemplateHomeViewFrag.OnHeadScrollChangeListener() {
                    @Override
                    public void onScrollChange(float fraction) {
                        updateTranslation(fraction, EFFECT_SCROLL_VERTICAL);
                    }
                });

                templateHomeViewFrag.setOnBannerReadyListener(TemplateTabViewFrag.this);
            }

            // position is final, so the click callback sends the page index this fragment was
            // bound at.
            templateHomeViewFrag.setOnItemClickListener(new TemplateHomeViewFrag.OnItemClickListener() {
                @Override
                public void onItemTemplateClick(TemplatesBean itemBean, RouteRequest request) {
                    presenter.toTemplateDetail(position, itemBean, request);
                }
            });

        }

    }

    @Override
    public void onBannerReady() {
        // The shimmer is hidden once the head page reports its banner is ready.
        hideShimmer(true);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Tracks progress across the first page only. Position 0 with offset 0.4 gives 0.4,
            // while any position from 1 onwards is clamped to 1, which leaves the background fully
            // moved.
            float positionWidthOffset = position + positionOffset;
            if (positionWidthOffset < 1f) {
                updateTranslation(positionWidthOffset, EFFECT_SCROLL_HORIZONTAL);
            } else {
                updateTranslation(1, EFFECT_SCROLL_HORIZONTAL);
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Moves ivBg up and left by its height times the fraction; for example, height 300 at 0.5
     * gives -150 on both axes. The tag acts as a lock: once one effect reaches 1 it stores itself
     * in the tag, and calls from the other effect return early until the owning effect returns to
     * exactly 0 and clears the tag.
     */
    private void updateTranslation(@FloatRange(from = 0, to = 1) float positionWidthOffset, Integer effect) {
        SquareImageView target = ivBg;
        Integer currentCount = (Integer) target.getTag();

        if (currentCount != null && !currentCount.equals(effect)) {
            return;
        }

        // getHeight gives the laid-out height, so before layout it is 0 and nothing moves.
        int measuredHeight = target.getHeight();
        float translationNum = -(measuredHeight * positionWidthOffset);

        target.setTranslationY(translationNum);
        target.setTranslationX(translationNum);

        // The comparison is exact, so only a value of exactly 0 releases the lock and only exactly
        // 1 takes it. The horizontal clamp supplies an exact 1.
        if (positionWidthOffset == 0) {
            target.setTag(null);
            updateViewPageScroll(false);
        }

        if (positionWidthOffset == 1) {
            target.setTag(effect);
            updateViewPageScroll(true);
        }

    }

    private void updateViewPageScroll(boolean isScroll) {
    }

}
