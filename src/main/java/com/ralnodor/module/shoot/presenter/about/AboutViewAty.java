/*
 * Hosts the about screen. It inflates the about layout, builds a toolbar with a back icon on the
 * left and a title in the centre, and creates its presenter from the environment manager. Each
 * click handler only forwards to one presenter action and is wired through ButterKnife
 * annotations, which the binding class turns into listeners. That binding class fills the view
 * fields below and clears them again when it unbinds.
 */
package com.ralnodor.module.shoot.presenter.about;

import android.os.Bundle;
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
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

/**
 * 关于界面
 * <p>
 */
@Route(path = "about")
public class AboutViewAty extends BaseViewActivityImp<AboutContract.Presenter> implements AboutContract.View {

    /**
     * These fields are assigned by the binding class, so they must stay non-private.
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

    @BindView(R.id.tv_item_contact)
    TextView tvItemContact;
    @BindView(R.id.tv_item_feedback)
    TextView tvItemFeedback;
    @BindView(R.id.tv_share_group_title)
    TextView tvShareGroupTitle;
    @BindView(R.id.iv_share_item_wechat)
    ImageView ivShareItemWechat;
    @BindView(R.id.iv_share_item_qq)
    ImageView ivShareItemQq;
    @BindView(R.id.iv_share_item_weibo)
    ImageView ivShareItemWeibo;
    @BindView(R.id.tv_bottom_info_first)
    TextView tvBottomInfoFirst;
    @BindView(R.id.tv_bottom_info_second)
    TextView tvBottomInfoSecond;
    @BindView(R.id.layout_anchor_bottom)
    LinearLayout layoutAnchorBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_about;
    }

    /**
     * Looked up with findViewById rather than through the bound field, so this method does not
     * depend on binding having already run.
     */
    @Override
    public ViewGroup getToolbarContentGroup() {
        return (ViewGroup) findViewById(R.id.toolbar);
    }

    /**
     * Fills the centre slot with the app-more title string in white at the x18dp size, then
     * returns the slot.
     */
    @Override
    public ViewGroup getToolbarCenter() {
        ViewGroup layoutToolbarCenter = (ViewGroup) findViewById(R.id.layout_toolbar_center);
        ToolbarHelper.addContentText(layoutToolbarCenter, R.string.shoot_title_app_more, R.color.white, R.dimen.x18dp);
        return layoutToolbarCenter;
    }

    /**
     * Puts the back-arrow drawable into the left slot and returns it.
     */
    @Override
    public ViewGroup getToolbarLeft() {
        ViewGroup layoutToolbarLeft = (ViewGroup) findViewById(R.id.layout_toolbar_left);
        ToolbarHelper.addContentSquareImageView(layoutToolbarLeft, R.drawable.play_top_icon_back);
        return layoutToolbarLeft;
    }

    /**
     * Builds a new presenter on each call, passing this activity as the view together with the
     * manager from EnvManager.getEnvManager().
     */
    @Override
    public AboutContract.Presenter getPresenter() {
        return new AboutPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty, so a double tap on the toolbar does nothing on this screen.
     */
    @Override
    protected void onToolbarDoubleClick() {

    }

    @OnClick(R.id.tv_item_contact)
    public void onItemContactClick(View view) {
        presenter.toItemContact();
    }

    @OnClick(R.id.tv_item_feedback)
    public void onItemFeedBackClick(View view) {
        presenter.toItemFeedback();
    }

    /**
     * The logout item has no bound field; only this click handler is bound to it.
     */
    @OnClick(R.id.tv_item_log_out)
    public void onItemLogoutClick(View view) {
        presenter.toLogout();
    }

    /**
     * The three share icons each forward to their own presenter action, which picks the platform
     * code.
     */
    @OnClick(R.id.iv_share_item_wechat)
    public void onShareItemWechatClick(View view){
        presenter.toShareByWechat();
    }

    @OnClick(R.id.iv_share_item_qq)
    public void onShareItemQQClick(View view){
        presenter.toShareByQQ();
    }

    @OnClick(R.id.iv_share_item_weibo)
    public void onShareItemWeiboClick(View view){
        presenter.toShareByWeibo();
    }

    /**
     * Opens the web page reached from the first bottom info line.
     */
    @OnClick(R.id.tv_bottom_info_first)
    public void onBottomInfoFirstClick(View view){
        presenter.toInfoFirst();
    }
}
