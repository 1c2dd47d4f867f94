/*
 * Connects UserInfoEditViewAty's annotated fields and click methods to the views of its layout,
 * and undoes that on unbind. The constructor finds each view by id, checks its type and stores it
 * in the activity's field. The five row views also get a debouncing click listener that calls the
 * matching activity method. These five views are kept here as well, so unbind can detach their
 * listeners after clearing every bound field.
 */
package com.ralnodor.module.shoot.presenter.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class UserInfoEditViewAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private UserInfoEditViewAty target;

  /**
   * The clickable views are held only so unbind can remove the listeners set on them.
   */
  private View userAvatarView;

  private View userBirthdayView;

  private View userGenderView;

  private View userNicknameView;

  private View userResumeView;

  @UiThread
  public UserInfoEditViewAty_ViewBinding(UserInfoEditViewAty target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view has been set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoEditViewAty_ViewBinding(final UserInfoEditViewAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type. The quoted text names the field in that error.
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    // For a clickable view, the plain lookup comes first so that the same view can be cast into
    // the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onItemUserAvatarClick'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    userAvatarView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one has been
    // handled, so a quick double tap calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the activity itself, so it keeps the activity reachable for as
        // long as the view holds it.
        target.onItemUserAvatarClick(p0);
      }
    });
    target.tvItemUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_item_user_nickname, "field 'tvItemUserNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item_user_nickname, "field 'layoutItemUserNickname' and method 'onLayoutItemUserNicknameClick'");
    target.layoutItemUserNickname = Utils.castView(view, R.id.layout_item_user_nickname, "field 'layoutItemUserNickname'", LinearLayout.class);
    userNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutItemUserNicknameClick(p0);
      }
    });
    target.tvItemUserResume = Utils.findRequiredViewAsType(source, R.id.tv_item_user_resume, "field 'tvItemUserResume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item_user_resume, "field 'layoutItemUserResume' and method 'onLayoutItemUserResumeClick'");
    target.layoutItemUserResume = Utils.castView(view, R.id.layout_item_user_resume, "field 'layoutItemUserResume'", LinearLayout.class);
    userResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutItemUserResumeClick(p0);
      }
    });
    target.tvItemUserGender = Utils.findRequiredViewAsType(source, R.id.tv_item_user_gender, "field 'tvItemUserGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item_user_gender, "field 'layoutItemUserGender' and method 'onLayoutItemUserGenderClick'");
    target.layoutItemUserGender = Utils.castView(view, R.id.layout_item_user_gender, "field 'layoutItemUserGender'", LinearLayout.class);
    userGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutItemUserGenderClick(p0);
      }
    });
    target.tvItemUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_item_user_birthday, "field 'tvItemUserBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item_user_birthday, "field 'layoutItemUserBirthday' and method 'onLayoutItemUserBirthdayClick'");
    target.layoutItemUserBirthday = Utils.castView(view, R.id.layout_item_user_birthday, "field 'layoutItemUserBirthday'", LinearLayout.class);
    userBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutItemUserBirthdayClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoEditViewAty target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Dropping these references means the activity no longer holds its views.
    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.ivUserAvatar = null;
    target.tvItemUserNickname = null;
    target.layoutItemUserNickname = null;
    target.tvItemUserResume = null;
    target.layoutItemUserResume = null;
    target.tvItemUserGender = null;
    target.layoutItemUserGender = null;
    target.tvItemUserBirthday = null;
    target.layoutItemUserBirthday = null;

    // Each listener refers to the activity. Removing the listeners stops the views from calling it
    // after unbind.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    userNicknameView.setOnClickListener(null);
    userNicknameView = null;
    userResumeView.setOnClickListener(null);
    userResumeView = null;
    userGenderView.setOnClickListener(null);
    userGenderView = null;
    userBirthdayView.setOnClickListener(null);
    userBirthdayView = null;
  }
}
