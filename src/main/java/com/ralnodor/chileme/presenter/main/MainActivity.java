/*
 * Main screen that hosts a two-page ViewPager (home feed and the user's own info) together with
 * the bottom tab fragment. onCreate builds the adapter, hands the pager to BottomTabFrag so tab
 * selection follows page changes, and installs MyOnMainTabClickListener so tab clicks drive the
 * pager. The user tab and the center record button both require a logged-in account. Otherwise
 * they show a toast and navigate to target 5. Runtime permissions are requested once on creation,
 * and the results are only logged.
 */
package com.ralnodor.chileme.presenter.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.licola.llogger.LLogger;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseEventActivity;
import com.ralnodor.chileme.base.BaseFragment;
import com.ralnodor.chileme.data.event.init.InitMainEvent;
import com.ralnodor.chileme.data.event.init.InitVideoRecordEvent;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.presenter.home.HomeViewFrag;
import com.ralnodor.chileme.presenter.recorder.VideoRecordViewAty;
import com.ralnodor.chileme.presenter.user.UserInfoOwnViewFrag;
import com.ralnodor.base.commonality.fragment.FragmentPagerRebuildAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import routermapper.Route;

@Route
public class MainActivity extends BaseEventActivity<InitMainEvent> {

    /**
     * This one count sets both the adapter's page count and the offscreen limit. With 2 pages and
     * a limit of 2, both page fragments stay alive while the user switches between them.
     */
    private static final int PageSize = 2;

    /**
     * Both views are bound optionally, but onCreate dereferences viewPager without a check, so the
     * layout must contain R.id.viewpager.
     */
    @Nullable
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @Nullable
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private TabFragmentAdapter tabFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // viewPager is read right after this call, so it must already be bound when super.onCreate
        // returns.
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        tabFragmentAdapter = new TabFragmentAdapter(fragmentManager, PageSize);

        viewPager.setAdapter(tabFragmentAdapter);
        viewPager.setOffscreenPageLimit(PageSize);

        // The tab bar is a fragment declared in the layout and found by its container id. The cast
        // assumes that fragment is a BottomTabFrag.
        BottomTabFrag bottomTabFrag = (BottomTabFrag) fragmentManager.findFragmentById(R.id.fragment_main_tab);
        bottomTabFrag.registerViewChange(viewPager);
        bottomTabFrag.setOnMainTabClickListener(new MyOnMainTabClickListener());

        // Permissions are requested after the pager is wired, and the screen works the same
        // whether they are granted or denied.
        requestPermission();
    }

    /**
     * 申请运行时权限.
     */
    private void requestPermission() {
        AndPermission.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
            .onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    LLogger.d("申请权限成功");
                }
            })
            .onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    LLogger.d("申请权限失败");
                }
            })
            .start();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(InitMainEvent initEvent) {
        super.onEvent(initEvent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_aty_main;
    }

    @Override
    protected boolean isBackIcon() {
        return false;
    }

    @Override
    protected boolean isToolbarDoubleClick() {
        return false;
    }

    /**
     * The adapter resolves the fragment shown at viewPager's current item. It is null if that page
     * has not been created, and then nothing scrolls.
     */
    private void resetViewToTop() {
        BaseFragment fragmentByCurrentItem = tabFragmentAdapter.getFragmentByCurrentItem(viewPager);
        if (fragmentByCurrentItem != null) {
            fragmentByCurrentItem.backToTop();
        }
    }

    private static class TabFragmentAdapter extends FragmentPagerRebuildAdapter<BaseFragment> {

        public TabFragmentAdapter(FragmentManager fm, int count) {
            super(fm, count);
        }

        /**
         * Position 0 maps to home and 1 to the user page. Any other position falls back to a home
         * page.
         */
        @Override
        protected BaseFragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new HomeViewFrag();
                case 1:
                    return new UserInfoOwnViewFrag();
                default:
                    return new HomeViewFrag();
            }
        }

        @Override
        protected void bindFragment(BaseFragment fragment, int position) {

        }
    }

    private class MyOnMainTabClickListener implements BottomTabFrag.OnMainTabClickListener {

        @Override
        public void onClick(@BottomTabFrag.Position int position) {
            // When there is no account, a tap on the user tab never changes the page. It prompts
            // for login and navigates to target 5 instead.
            if (position == BottomTabFrag.POSITION_USER && EnvManager.getEnvManager().isEmptyAccount()) {
                showToast("请登陆");
                onNavigation(5);
                return;
            }

            // Tapping the tab that is already showing scrolls that page to the top. Otherwise the
            // page switches without animation, and the pager's onPageSelected then updates the
            // selected tab in BottomTabFrag. For example, on page 0 a tap on the user tab calls
            // setCurrentItem(1, false), and onPageSelected(1) then selects layoutBottomUser.
            if (position == viewPager.getCurrentItem()) {
                resetViewToTop();
            } else {
                viewPager.setCurrentItem(position, false);
            }
        }

        @Override
        public void onCenterClick() {
            // Recording needs an account, just as the user tab does.
            if (EnvManager.getEnvManager().isEmptyAccount()) {
                showToast("请登陆拍摄视频");
                onNavigation(5);
                return;
            }

            Intent intent = new Intent(mContext, VideoRecordViewAty.class);

            // The event is posted as sticky before navigation, so VideoRecordViewAty still
            // receives it when it subscribes after starting.
            eventBus.postSticky(new InitVideoRecordEvent());
            onNavigation(intent);
        }
    }
}
