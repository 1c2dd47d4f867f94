/*
 * Bottom-sheet view for quick login: it shows the login layout, underlines the protocol label and
 * forwards each tap to its presenter, which it builds on the global environment manager. The
 * presenter answers only through onClose, which dismisses the sheet through the base class's
 * close.
 */
package com.ralnodor.module.shoot.presenter.login.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnodor.base.commonality.base.vp.view.BaseViewBottomSheetDialogFragImpl;
import com.ralnodor.base.commonality.view.TextViewUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

public class LoginFastViewDialog
        extends BaseViewBottomSheetDialogFragImpl<LoginFastContract.Presenter>
        implements LoginFastContract.View {

    public static final String TAG = "LoginFastViewDialog";

    @BindView(R2.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R2.id.tv_dialog_title_right)
    TextView tvDialogTitleRight;

    @BindView(R2.id.iv_item_wechat)
    ImageView ivItemWechat;
    @BindView(R2.id.iv_item_qq)
    ImageView ivItemQq;
    @BindView(R2.id.iv_item_weibo)
    ImageView ivItemWeibo;

    @BindView(R2.id.tv_item_protocol)
    TextView tvItemProtocol;

    /**
     * Plain factory with no argument bundle; each call returns a new dialog.
     */
    public static LoginFastViewDialog create() {
        return new LoginFastViewDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_dialog_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields are read only after super returns, since nothing in this class binds
        // them itself.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        String hintText = getString(R.string.shoot_action_login_protocol);
        // Underlines the whole label, from index 0 to its full length, to mark it as a tap target.
        tvItemProtocol.setText(TextViewUtils.makeSpannableUnderline(hintText, 0, hintText.length()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @NonNull
    @Override
    public LoginFastContract.Presenter getPresenter() {
        // Returns a new presenter on each call, tied to this view and the shared environment
        // manager.
        return new LoginFastPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClose(boolean isSuccess) {
        // Passes the flag straight to the base close; the presenter shown here passes false on
        // both of its success paths.
        close(isSuccess);
    }

    /**
     * The title's right-hand text opens phone login rather than logging in here.
     */
    @OnClick(R2.id.tv_dialog_title_right)
    public void onTitleRightClick(View view) {
        presenter.toLoginByPhone();
    }

    @OnClick(R2.id.iv_item_wechat)
    public void onItemWechatClick(View view) {
        presenter.toLoginByWechat();
    }

    @OnClick(R2.id.iv_item_qq)
    public void onItemQQClick(View view) {
        presenter.toLoginByQQ();
    }

    @OnClick(R2.id.iv_item_weibo)
    public void onItemWeiboClick(View view) {
        presenter.toLoginByWeibo();
    }

    @OnClick(R2.id.tv_item_protocol)
    public void onProtocolGroupClick(View view) {
        presenter.toUserProtocol();
    }
}
