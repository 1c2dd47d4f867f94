/*
 * Home activity with a three-page pager (template, square, mine), a tab bar, a comment-list
 * fragment in an overlap container and a guide fragment in an overlay container. Tab clicks go to
 * the presenter, which calls back onShowPage. The pager's page-change listener then marks the
 * matching tab as selected, so the highlight follows the pager, not the click. The guide is added
 * by onShowGuide and removed when it reports onPageSelectedEnd, which also hides its container.
 */
package com.ralnodor.module.shoot.presenter.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.licola.llogger.LLogger;
import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.base.BaseFragment;
import com.ralnodor.base.commonality.component.FragmentPagerRebuildAdapter;
import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.comment.CommentListViewFrag;
import com.ralnodor.module.shoot.presenter.home.guide.GuideFrag;
import com.ralnodor.module.shoot.presenter.prod.ProdSquareViewFrag;
import com.ralnodor.module.shoot.presenter.template.tab.TemplateTabViewFrag;
import com.ralnodor.module.shoot.presenter.user.mine.UserMineViewFrag;

import java.util.List;

@Route(path = "home")
public class HomeViewAty extends BaseViewActivityImp<HomeContract.Presenter> implements HomeContract.View, GuideFrag.OnSwitchChangeListener {


    /**
     * The order matches the Constant positions, so tabViews.get(position) is the tab for that
     * page. The message tab is clickable but has no entry here.
     */
    @BindViews({R.id.layout_tab_template, R.id.layout_tab_square, R.id.layout_tab_mine})
    List<ViewGroup> tabViews;

    @BindView(R.id.viewpager)
    FixedViewPager viewpager;
    @BindView(R.id.layout_container_over)
    FrameLayout layoutContainerOver;

    private CommentListViewFrag commentListViewFrag;

    /**
     * One page per Constant position.
     */
    private static final int PAGE_COUNT = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_home;
    }

    @NonNull
    @Override
    public HomeContract.Presenter getPresenter() {
        return new HomePresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), PAGE_COUNT);
        // A limit equal to the page count keeps all three pages alive while switching.
        viewpager.setOffscreenPageLimit(PAGE_COUNT);
        viewpager.addOnPageChangeListener(new PagerChangeListener());
        viewpager.setAdapter(mAdapter);
        // The pager opens on page 0, and its tab is highlighted here directly rather than through
        // the page-change listener.
        updateTab(tabViews.get(Constant.POSITION_TEMPLATE));
        addFragments();
    }

    @Override
    public boolean onClickBack() {
        // addFragments always sets this field in onCreate, so back presses go to the comment list,
        // and its result decides whether the activity handles them.
        if (commentListViewFrag != null) {
            return commentListViewFrag.onClickBack();
        }
        return super.onClickBack();
    }

    @OnClick({R.id.layout_tab_template, R.id.layout_tab_square, R.id.layout_tab_message, R.id.layout_tab_mine})
    public void onTabViewClick(View view) {
        final int id = view.getId();
        // A click on the message tab, or any id not listed below, keeps this template default.
        @Constant.Position int targetPosition = Constant.POSITION_TEMPLATE;
        if (R.id.layout_tab_template == id) {
            targetPosition = Constant.POSITION_TEMPLATE;
        } else if (R.id.layout_tab_square == id) {
            targetPosition = Constant.POSITION_SQUARE;
        } else if (R.id.layout_tab_mine == id) {
            targetPosition = Constant.POSITION_MINE;
        }
        presenter.toSwitchTab(targetPosition);
    }

    private void updateTab(View selectView) {
        for (ViewGroup tabView : tabViews) {
            // Compares references, so exactly one tab is selected when selectView is one of
            // tabViews.
            tabView.setSelected(selectView == tabView);
        }
    }


    @Override
    public View getFitsSystemWindows() {
        return null;
    }

    private void addFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the fragment under its
        // tag, and this lookup reuses it instead of adding a second instance.
        commentListViewFrag = (CommentListViewFrag) fragmentManager.findFragmentByTag(CommentListViewFrag.TAG);
        if (commentListViewFrag == null) {
            commentListViewFrag = new CommentListViewFrag();
            // Goes into layout_container_overlap, a different container from the guide's
            // layout_container_over.
            fragmentManager.beginTransaction().replace(R.id.layout_container_overlap, commentListViewFrag, CommentListViewFrag.TAG).commit();
        }
    }

    @Override
    public void onShowGuide() {
        layoutContainerOver.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        GuideFrag guideFrag = (GuideFrag) fragmentManager.findFragmentByTag(GuideFrag.TAG);
        if (guideFrag==null){
            guideFrag = new GuideFrag();
            // commitAllowingStateLoss lets this run even after the activity state is saved, at the
            // cost of the change being lost on restore.
            fragmentManager.beginTransaction().replace(R.id.layout_container_over,guideFrag,GuideFrag.TAG)
                    .commitAllowingStateLoss();
        }

        // Set on every call, so an instance that was found rather than created is wired too.
        guideFrag.setOnSwitchChangeListener(this);

    }

    @Override
    public void onShowPage(int position) {
        // false skips the scroll animation, and onPageSelected still fires to update the tab
        // highlight.
        viewpager.setCurrentItem(position,false);
    }

    @Override
    public void onPageSelectedEnd() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        GuideFrag fragment = (GuideFrag) fragmentManager.findFragmentByTag(GuideFrag.TAG);
        if (fragment!=null){
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        // The overlay container is hidden even when no guide fragment was found.
        layoutContainerOver.setVisibility(View.GONE);
    }

    /**
     * 内部类
     */
    private final class PagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            LLogger.d(position);
            // The position is 0 to 2, matching the tabViews index.
            updateTab(tabViews.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    private final class FragmentAdapter extends FragmentPagerRebuildAdapter<BaseFragment> {

        public FragmentAdapter(FragmentManager mFragmentManager, int mPageCount) {
            super(mFragmentManager, mPageCount);
        }

        @Override
        protected BaseFragment createFragment(int position) {
            // Only positions 0 to 2 have a fragment, and any other position yields null.
            switch (position) {
                case Constant.POSITION_TEMPLATE:
                    return new TemplateTabViewFrag();
                case Constant.POSITION_SQUARE:
                    return new ProdSquareViewFrag();
                case Constant.POSITION_MINE:
                    return new UserMineViewFrag();
                default:
                    break;
            }
            return null;
        }

        @Override
        protected void bindFragment(BaseFragment mBaseFragment, int position) {
        }
    }
}
