/*
 * Shows a bottom-sheet login dialog. The caller chooses the title, an optional right-hand title
 * action and an optional large phone-login button through create. create stores these settings in
 * the fragment arguments. onCreateDialog reads them back, configures the views and keeps rightType
 * for later clicks. Every click handler forwards to the LoginContract.Presenter, and the presenter
 * closes the dialog through onClose.
 */
package com.ralnodor.module.shoot.presenter.login.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnodor.base.commonality.base.vp.view.BaseViewBottomSheetDialogFragImpl;
import com.ralnodor.base.commonality.view.TextViewUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoginViewDialog extends BaseViewBottomSheetDialogFragImpl<LoginContract.Presenter> implements LoginContract.View {
  public static final String TAG = "LoginViewDialog";

  /**
   * Argument keys. create writes them and onCreateDialog reads them, so both must use these same
   * constants.
   */
  private static final String KEY_TITLE = "key:title";
  private static final String KEY_TITLE_RIGHT_TYPE = "key:title_right_type";
  private static final String KEY_SHOW_BIG_BUTTON = "key:showBigButton";

  /**
   * Modes for the right-hand title view: DEFAULT hides it, NO_MORE shows a blue no-more action,
   * LOGIN shows a grey phone-login link.
   */
  public static final int TYPE_RIGHT_DEFAULT = 0;
  public static final int TYPE_RIGHT_NO_MORE = 1;
  public static final int TYPE_RIGHT_LOGIN = 2;

  /**
   * A source-only IntDef, so lint can flag other values but nothing checks them at run time. An
   * unknown value matches no case in either switch: the title view keeps its layout state and
   * clicking it does nothing.
   */
  @IntDef({
      TYPE_RIGHT_DEFAULT,
      TYPE_RIGHT_NO_MORE,
      TYPE_RIGHT_LOGIN
  })
  @Retention(RetentionPolicy.SOURCE)
  public @interface TypeRight {
  }

  @BindView(R2.id.tv_dialog_title)
  TextView tvDialogTitle;
  @BindView(R2.id.tv_dialog_title_right)
  TextView tvDialogTitleRight;
  @BindView(R2.id.layout_item_wechat)
  FrameLayout layoutItemWechat;
  @BindView(R2.id.layout_item_qq)
  FrameLayout layoutItemQq;
  @BindView(R2.id.layout_item_weibo)
  FrameLayout layoutItemWeibo;
  @BindView(R2.id.layout_share_group)
  LinearLayout layoutShareGroup;
  @BindView(R2.id.iv_item_wechat)
  ImageView ivItemWechat;
  @BindView(R2.id.iv_item_qq)
  ImageView ivItemQq;
  @BindView(R2.id.iv_item_weibo)
  ImageView ivItemWeibo;
  @BindView(R2.id.layout_protocol_group)
  LinearLayout layoutProtocolGroup;
  @BindView(R2.id.layout_dialog_big_action)
  LinearLayout layoutDialogBigAction;
  @BindView(R2.id.tv_dialog_big_action)
  TextView tvDialogBigAction;
  /**
   * Set in onCreateDialog and read in onTitleRightClick. Before onCreateDialog runs it holds 0,
   * which is TYPE_RIGHT_DEFAULT.
   */
  @TypeRight
  int rightType;

  /**
   * The settings go into the argument Bundle, so they are still there if the system recreates the
   * fragment. onCreateDialog reads getArguments without a null check, so it relies on the
   * arguments that create sets.
   */
  public static LoginViewDialog create(String title, @TypeRight int rightType, boolean showBigButton) {
    LoginViewDialog dialog = new LoginViewDialog();
    Bundle args = new Bundle();
    args.putString(KEY_TITLE, title);
    args.putInt(KEY_TITLE_RIGHT_TYPE, rightType);
    args.putBoolean(KEY_SHOW_BIG_BUTTON, showBigButton);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_dialog_login;
  }

  /**
   * Builds a new presenter on each call, wired to this view and to the shared EnvManager.
   */
  @NonNull
  @Override
  public LoginContract.Presenter getPresenter() {
    return new LoginPresenter(this, EnvManager.getEnvManager());
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The view fields are used right after this call, so they must already be bound when
    // super.onCreateDialog returns.
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    Bundle args = getArguments();
    String title = args.getString(KEY_TITLE);
    rightType = args.getInt(KEY_TITLE_RIGHT_TYPE);
    boolean showBigButton = args.getBoolean(KEY_SHOW_BIG_BUTTON);
    tvDialogTitle.setText(title);
    // Example: create("Log in", TYPE_RIGHT_LOGIN, false) shows a grey phone-login hint with a
    // forward icon beside the title and hides the big button block.
    switch (rightType) {
      case TYPE_RIGHT_DEFAULT:
        tvDialogTitleRight.setVisibility(View.GONE);
        break;
      case TYPE_RIGHT_NO_MORE:
        tvDialogTitleRight.setVisibility(View.VISIBLE);
        tvDialogTitleRight.setText(R.string.shoot_action_no_more_hint);
        tvDialogTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
        break;
      case TYPE_RIGHT_LOGIN:
        tvDialogTitleRight.setVisibility(View.VISIBLE);
        TextViewUtils.setTextDrawable(tvDialogTitleRight, 0, 0, R.drawable.set_bottom_icon_forward, 0, R.dimen.element_margin_small_x4dp);
        tvDialogTitleRight.setText(R.string.shoot_action_login_phone_hint);
        tvDialogTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
        break;
    }
    // The whole big-action layout is hidden, not just its inner text view, so no empty space is
    // left for it.
    if (showBigButton) {
      layoutDialogBigAction.setVisibility(View.VISIBLE);
    } else {
      layoutDialogBigAction.setVisibility(View.GONE);
    }
    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * The presenter calls this with noMore true only from toOperateNoMore; every other close passes
   * false. The flag is handed unchanged to the base close.
   */
  @Override
  public void onClose(boolean noMore) {
    super.close(noMore);
  }

  /**
   * The action depends on rightType: NO_MORE closes through the presenter and LOGIN opens phone
   * login. In DEFAULT mode the view is hidden, and a click would do nothing anyway.
   */
  @OnClick(R2.id.tv_dialog_title_right)
  public void onTitleRightClick(View view) {
    switch (rightType) {
      case TYPE_RIGHT_NO_MORE:
        presenter.toOperateNoMore();
        break;
      case TYPE_RIGHT_LOGIN:
        presenter.toLoginByPhone();
        break;
    }
  }

  /**
   * Both the big button and the LOGIN-mode title action lead to toLoginByPhone.
   */
  @OnClick(R2.id.tv_dialog_big_action)
  public void onBigActionClick(View view) {
    presenter.toLoginByPhone();
  }

  /**
   * Each third-party icon calls its own presenter method, and all three report back through the
   * presenter's shared callback.
   */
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

  /**
   * The whole protocol row is clickable and opens the user protocol page through the presenter.
   */
  @OnClick(R2.id.layout_protocol_group)
  public void onProtocolGroupClick(View view) {
    presenter.toUserProtocol();
  }
}
