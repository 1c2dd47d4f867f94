/*
 * Activity at route "login/phone" that hosts a two-page pager: page 0 takes the phone number and
 * page 1 the code. Fragment input listeners and the action, third-party and protocol clicks are
 * all forwarded to LoginPresenter. The presenter answers through the View methods here, which move
 * between pages and drive a single action button: it starts disabled, is enabled by phone length,
 * shows a seconds countdown, and is then re-enabled with the fetch-again text. The right toolbar
 * button closes the screen.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.component.FragmentPagerRebuildAdapter;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.base.frag.BaseFragment;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.Locale;

@Route(path = "login/phone")
public class LoginViewAty extends BaseViewActivityImp<LoginContract.Presenter> implements LoginContract.View {

    /**
     * Number of pager pages; it is also used as the offscreen limit, so neither page is dropped
     * while the other is shown.
     */
    private static final int PAGE_COUNT = 2;

    /**
     * Assigned by LoginViewAty_ViewBinding, so these fields must stay non-private.
     */
    @BindView(R.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R.id.layout_toolbar_center)
    LinearLayout layoutToolbarCenter;
    @BindView(R.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R.id.viewpager)
    FixedViewPager viewpager;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.tv_other_type)
    TextView tvOtherType;
    @BindView(R.id.iv_item_wechat)
    ImageView ivItemWechat;
    @BindView(R.id.iv_item_weibo)
    ImageView ivItemWeibo;
    @BindView(R.id.iv_item_qq)
    ImageView ivItemQq;
    @BindView(R.id.tv_item_protocol)
    TextView tvItemProtocol;

    /**
     * Starts the activity with an explicit intent, bypassing the route.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginViewAty.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_login;
    }

    @Override
    public ViewGroup getToolbarRight() {
        // Looks the container up by id and adds the close image to it before returning it.
        ViewGroup flContainer = (ViewGroup) findViewById(R.id.layout_toolbar_right);

        ToolbarHelper.addContentSquareImageView(flContainer, R.drawable.shoot_top_close);

        return flContainer;
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The right button is the close control, so it finishes the activity.
        finish();
    }

    @Override
    public ViewGroup getToolbarLeft() {
        return super.getToolbarLeft();
    }

    @NonNull
    @Override
    public LoginContract.Presenter getPresenter() {
        // Builds a new presenter on each call, using the shared EnvManager from its static
        // accessor.
        return new LoginPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected boolean onLeftClick() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter creates each page in createFragment and wires its listener in bindFragment.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), PAGE_COUNT);
        viewpager.setOffscreenPageLimit(PAGE_COUNT);
        viewpager.setAdapter(fragmentAdapter);
        viewpager.addOnPageChangeListener(new PageChangeListener());

        //init action view
        tvAction.setEnabled(false);
        // Starts with the fetch-code text; the button stays disabled until the presenter sees an
        // 11-character phone.
        tvAction.setText(R.string.shoot_action_fetch_phone_code);
    }

    @Override
    public void onShowPage(int page) {
        // Scrolls smoothly; the presenter sends 1 after a code request is answered and 0 when the
        // user goes back.
        viewpager.setCurrentItem(page, true);
    }

    @Override
    public void onFetchCodeEnable(boolean enable) {
        tvAction.setEnabled(enable);
    }

    @Override
    public void onFetchCodeReEnable() {
        tvAction.setEnabled(true);
        // Called when the countdown ends or the user goes back, replacing the countdown text with
        // the fetch-again text.
        tvAction.setText(R.string.shoot_action_fetch_again_phone_code);
    }

    @Override
    public void onCountDown(int time) {
        // Formats seconds with a trailing "s", so 15 becomes "15s"; a fixed locale keeps the digit
        // format the same on every device.
        tvAction.setText(String.format(Locale.CHINA, "%ds", time));
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private final class FragmentAdapter extends FragmentPagerRebuildAdapter<BaseFragment> {

        public FragmentAdapter(FragmentManager manager, int totalPageSize) {
            super(manager, totalPageSize);
        }

        @Override
        protected BaseFragment createFragment(int position) {
            // Position 0 is the phone page and 1 the code page; any other position gives null.
            switch (position) {
                case 0:
                    return new LoginPhoneInputFrag();
                case 1:
                    return new LoginCodeInputFrag();
            }
            return null;
        }

        @Override
        protected void bindFragment(BaseFragment fragment, int position) {
            // Each fragment type gets only its own listener, and both forward straight to the
            // presenter field held by the base activity.
            if (fragment instanceof LoginPhoneInputFrag) {
                ((LoginPhoneInputFrag) fragment).setOnPhoneInputChangeListener(new LoginPhoneInputFrag.OnPhoneInputChangeListener() {
                    @Override
                    public void onPhoneInputChange(String phoneNumber) {
                        presenter.toPhoneInputChang(phoneNumber);
                    }
                });
            }

            if (fragment instanceof LoginCodeInputFrag) {
                ((LoginCodeInputFrag) fragment).setOnCodeNotifyActionListener(new LoginCodeInputFrag.OnCodeNotifyActionListener() {
                    @Override
                    public void onCodeInputChange(String code) {
                        presenter.toCodeInputChange(code);
                    }

                    @Override
                    public void onBackAction() {
                        // Going back from the code page stops the countdown and returns to page 0
                        // through the presenter.
                        presenter.toBackPhone();
                    }
                });
            }
        }
    }

    /**
     * Reached through the click listener set in LoginViewAty_ViewBinding; if no phone has been
     * typed, the presenter answers with a toast instead of a request.
     */
    @OnClick(R.id.tv_action)
    public void onActionClick(View view) {
        presenter.toFetchCode();
    }

    /**
     * The three third-party buttons differ only in which presenter method they call.
     */
    @OnClick(R.id.iv_item_wechat)
    public void onItemWechatClick(View view) {
        presenter.toLoginByWechat();
    }

    @OnClick(R.id.iv_item_qq)
    public void onItemQQClick(View view) {
        presenter.toLoginByQQ();
    }

    @OnClick(R.id.iv_item_weibo)
    public void onItemWeiboClick(View view) {
        presenter.toLoginByWeibo();
    }

    @OnClick(R.id.tv_item_protocol)
    public void onProtocolGroupClick(View view) {
        presenter.toUserProtocol();
    }

}
