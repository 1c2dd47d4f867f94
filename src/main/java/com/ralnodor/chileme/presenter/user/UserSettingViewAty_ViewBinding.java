/*
 * Wires UserSettingViewAty to its layout. For the avatar, birthday and save views it finds the
 * view, casts it into the field and attaches a click handler that calls the matching activity
 * method. The two text inputs and the sex group are only found and cast. unbind reverses all of
 * it, once.
 */
package com.ralnodor.chileme.presenter.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.chileme.R;
import com.ralnodor.commonality.view.widget.CircleImageView;

/**
 * Binds the views and click handlers of UserSettingViewAty, as ButterKnife generates it.
 */
public class UserSettingViewAty_ViewBinding implements Unbinder {
  private UserSettingViewAty target;

  /**
   * The clickable views are kept so unbind can still remove their listeners after the activity's
   * fields are nulled.
   */
  private View ivUserAvatarView;

  private View tvUserBirthdayView;

  private View txtToolbarRightView;

  @UiThread
  public UserSettingViewAty_ViewBinding(UserSettingViewAty target) {
    // Searches the whole window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingViewAty_ViewBinding(final UserSettingViewAty target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method and appears in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onAvatarClick'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    ivUserAvatarView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one's reset is
    // posted, so a quick double tap does not start two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", EditText.class);
    target.etInputSignature = Utils.findRequiredViewAsType(source, R.id.et_input_signature, "field 'etInputSignature'", EditText.class);
    target.rgUserSex = Utils.findRequiredViewAsType(source, R.id.rg_user_sex, "field 'rgUserSex'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_user_birthday, "field 'tvUserBirthday' and method 'onBirthdayClick'");
    target.tvUserBirthday = Utils.castView(view, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
    tvUserBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_toolbar_right, "field 'txtToolbarRight' and method 'onSaveClick'");
    target.txtToolbarRight = Utils.castView(view, R.id.txt_toolbar_right, "field 'txtToolbarRight'", TextView.class);
    txtToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.etInputName = null;
    target.etInputSignature = null;
    target.rgUserSex = null;
    target.tvUserBirthday = null;
    target.txtToolbarRight = null;

    // Removing the listeners stops the anonymous handlers, which hold the final target, from
    // keeping the activity reachable after unbind.
    ivUserAvatarView.setOnClickListener(null);
    ivUserAvatarView = null;
    tvUserBirthdayView.setOnClickListener(null);
    tvUserBirthdayView = null;
    txtToolbarRightView.setOnClickListener(null);
    txtToolbarRightView = null;
  }
}
