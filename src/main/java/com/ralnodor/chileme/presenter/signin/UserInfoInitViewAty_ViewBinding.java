/*
 * Fills UserInfoInitViewAty's view fields from its layout and sends clicks on the avatar group,
 * next and back views to the activity's handler methods. The constructor finds each view by id
 * under a source view, casts it to the field's type and attaches a debouncing click listener. The
 * three clickable views are also held in this object's fields so that unbind can detach their
 * listeners. Call unbind at most once: it clears the activity's fields and the listeners, and a
 * second call throws.
 */
package com.ralnodor.chileme.presenter.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.chileme.R;
import com.ralnodor.commonality.view.widget.CircleImageView;

public class UserInfoInitViewAty_ViewBinding implements Unbinder {
  private UserInfoInitViewAty target;

  private View layoutUserAvatarGroupView;

  private View tvStepNextView;

  private View tvStepBackView;

  @UiThread
  public UserInfoInitViewAty_ViewBinding(UserInfoInitViewAty target) {
    // The window's decor view is the search root, so any id inside the activity's content view can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoInitViewAty_ViewBinding(final UserInfoInitViewAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.layoutHeadBackground = Utils.findRequiredViewAsType(source, R.id.layout_head_background, "field 'layoutHeadBackground'", LinearLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.layout_user_avatar_group, "field 'layoutUserAvatarGroup' and method 'onAvatarGroupClick'");
    target.layoutUserAvatarGroup = Utils.castView(view, R.id.layout_user_avatar_group, "field 'layoutUserAvatarGroup'", FrameLayout.class);
    // Held here because unbind nulls the activity's field but still needs this view to remove its
    // listener.
    layoutUserAvatarGroupView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the first has
    // been handled, so one tap runs onAvatarGroupClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarGroupClick(p0);
      }
    });
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_step_next, "field 'tvStepNext' and method 'onStepNextClick'");
    target.tvStepNext = Utils.castView(view, R.id.tv_step_next, "field 'tvStepNext'", ImageView.class);
    tvStepNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepNextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_step_back, "field 'tvStepBack' and method 'onStepBackClick'");
    target.tvStepBack = Utils.castView(view, R.id.tv_step_back, "field 'tvStepBack'", ImageView.class);
    tvStepBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoInitViewAty target = this.target;
    // target is cleared before anything else, so a second unbind fails at once instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHeadBackground = null;
    target.ivUserAvatar = null;
    target.layoutUserAvatarGroup = null;
    target.etInputName = null;
    target.tvStepNext = null;
    target.tvStepBack = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    layoutUserAvatarGroupView.setOnClickListener(null);
    layoutUserAvatarGroupView = null;
    tvStepNextView.setOnClickListener(null);
    tvStepNextView = null;
    tvStepBackView.setOnClickListener(null);
    tvStepBackView = null;
  }
}
