/*
 * Wires the views of a VideoPlayViewAty layout into the activity's fields, and routes taps on five
 * of them to the activity's click handlers. The constructor looks up each view by id in the given
 * root view and stores it in the matching field, casting it where the field has a narrower type.
 * For each clickable view it also keeps its own reference and attaches a debouncing listener that
 * calls into the activity. unbind reverses all of this and may run only once: it clears every
 * field on the activity, then removes each stored listener.
 */
package com.ralnodor.chileme.presenter.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.chileme.R;

public class VideoPlayViewAty_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; setting it to null there is what marks the bindings as
   * cleared.
   */
  private VideoPlayViewAty target;

  /**
   * Each of the five view fields keeps a view that has a click handler, so unbind can detach that
   * view's listener after the activity's fields are cleared.
   */
  private View view2131230947;

  private View view2131230832;

  private View view2131230988;

  private View view2131230998;

  private View view2131230831;

  @UiThread
  public VideoPlayViewAty_ViewBinding(VideoPlayViewAty target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayViewAty_ViewBinding(final VideoPlayViewAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the string names the field in
    // that exception's message.
    target.viewInfoBottomGroup = Utils.findRequiredView(source, R.id.layout_info_bottom_group, "field 'viewInfoBottomGroup'");
    target.viewActionBottomGroup = Utils.findRequiredView(source, R.id.layout_action_bottom_group, "field 'viewActionBottomGroup'");
    // This view is both a field and a click source; castView checks it against SurfaceView before
    // assigning.
    view = Utils.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView' and method 'onSufaceClick'");
    target.mSurfaceView = Utils.castView(view, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    view2131230947 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been let
    // through, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSufaceClick(v);
      }
    });
    // viewBottomOpen is a plain View, so no cast is needed. It shares onBottomOperateClick with
    // the like and share counters, so that handler must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_bottom_open, "field 'viewBottomOpen' and method 'onBottomOperateClick'");
    target.viewBottomOpen = view;
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomOperateClick(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast, and fails with an exception naming
    // the field if the view has the wrong type.
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", RelativeLayout.class);
    target.imgToolbarLeft = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left, "field 'imgToolbarLeft'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", LinearLayout.class);
    target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
    target.txtToolbarRight = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_right, "field 'txtToolbarRight'", TextView.class);
    target.imgToolbarRight = Utils.findRequiredViewAsType(source, R.id.img_toolbar_right, "field 'imgToolbarRight'", ImageView.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_like_number, "field 'tvLikeNumber' and method 'onBottomOperateClick'");
    target.tvLikeNumber = Utils.castView(view, R.id.tv_like_number, "field 'tvLikeNumber'", TextView.class);
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomOperateClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_number, "field 'tvShareNumber' and method 'onBottomOperateClick'");
    target.tvShareNumber = Utils.castView(view, R.id.tv_share_number, "field 'tvShareNumber'", TextView.class);
    view2131230998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomOperateClick(v);
      }
    });
    target.tvVideoTag = Utils.findRequiredViewAsType(source, R.id.tv_video_tag, "field 'tvVideoTag'", TextView.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    // Avatar taps are the only ones routed to onInfoOperateClick.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onInfoOperateClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoOperateClick(v);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivUserGrade = Utils.findRequiredViewAsType(source, R.id.iv_user_grade, "field 'ivUserGrade'", ImageView.class);
    target.tvUserTag = Utils.findRequiredViewAsType(source, R.id.tv_user_tag, "field 'tvUserTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local and then nulling it makes a second unbind call throw instead of
    // clearing the fields twice.
    VideoPlayViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code in the activity that runs after
    // unbind must not touch them.
    target.viewInfoBottomGroup = null;
    target.viewActionBottomGroup = null;
    target.mSurfaceView = null;
    target.viewBottomOpen = null;
    target.recyclerContainer = null;
    target.txtToolbarTitle = null;
    target.layoutToolbarGroup = null;
    target.imgToolbarLeft = null;
    target.layoutToolbarLeft = null;
    target.toolbarCenter = null;
    target.txtToolbarRight = null;
    target.imgToolbarRight = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarRoot = null;
    target.tvLikeNumber = null;
    target.tvShareNumber = null;
    target.tvVideoTag = null;
    target.tvLocal = null;
    target.ivAvatar = null;
    target.tvUsername = null;
    target.ivUserGrade = null;
    target.tvUserTag = null;

    // The anonymous listeners capture the activity, so detaching them stops taps reaching it after
    // unbind and lets the views drop their reference to it.
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131230998.setOnClickListener(null);
    view2131230998 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
  }
}
