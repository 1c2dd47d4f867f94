/*
 * Connects a VideoRecordViewAty to the views of its layout, and later undoes that link. The
 * constructor looks up each required view by id under a root view and stores it in the activity's
 * field. For five of those views it also installs a listener that forwards touches or clicks to
 * the activity, and keeps the view in a field of its own. unbind clears the activity's view fields
 * and those listeners, and can run only once per binding.
 */
package com.ralnodor.chileme.presenter.recorder;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.quview.RecordTimelineView;
import com.ralnodor.chileme.R;
import com.ralnodor.module.shoot.component.view.widget.AliyunSVideoGlSurfaceView;

public class VideoRecordViewAty_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private VideoRecordViewAty target;

  /**
   * Each of these view fields keeps a view that got a listener here, so unbind can still remove
   * that listener after the activity's own field has been cleared.
   */
  private View view2131230947;

  private View view2131231022;

  private View view2131230839;

  private View view2131230840;

  private View view2131230841;

  /**
   * Binds against the decor view of the activity's window, so every id is searched for across the
   * whole window content.
   */
  @UiThread
  public VideoRecordViewAty_ViewBinding(VideoRecordViewAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both steps read views and set listeners, so this must run on the UI thread. If a required id
   * is missing or is of the wrong class, the library's lookup throws IllegalStateException naming
   * the field from the description string.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public VideoRecordViewAty_ViewBinding(final VideoRecordViewAty target, View source) {
    this.target = target;

    View view;
    // The surface view is fetched untyped first, so that the same instance can be cast into the
    // field and also kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.surfaceView, "field 'surfaceView' and method 'onSurfaceTouch'");
    target.surfaceView = Utils.castView(view, R.id.surfaceView, "field 'surfaceView'", AliyunSVideoGlSurfaceView.class);
    view2131230947 = view;
    // The activity's boolean result is returned unchanged: returning false on ACTION_DOWN tells
    // Android that the surface does not want the rest of that gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onSurfaceTouch(v, event);
      }
    });
    target.imgToolbarLeft = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left, "field 'imgToolbarLeft'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", LinearLayout.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_toolbar_right, "field 'txtToolbarRight' and method 'onToolbarRight'");
    target.txtToolbarRight = Utils.castView(view, R.id.txt_toolbar_right, "field 'txtToolbarRight'", TextView.class);
    view2131231022 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the handling of the
    // previous one has been reset, so a quick double tap runs onToolbarRight once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarRight(v);
      }
    });
    target.imgToolbarRight = Utils.findRequiredViewAsType(source, R.id.img_toolbar_right, "field 'imgToolbarRight'", ImageView.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", RelativeLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.tvRecorderEffect = Utils.findRequiredViewAsType(source, R.id.tv_recorder_effect, "field 'tvRecorderEffect'", TextView.class);
    target.tvRecorderFlashlight = Utils.findRequiredViewAsType(source, R.id.tv_recorder_flashlight, "field 'tvRecorderFlashlight'", TextView.class);
    // The main record button takes raw touches through the two-argument onRecordTouch, unlike its
    // left and right neighbours below.
    view = Utils.findRequiredView(source, R.id.iv_record_operate, "field 'ivRecordOperate' and method 'onRecordTouch'");
    target.ivRecordOperate = Utils.castView(view, R.id.iv_record_operate, "field 'ivRecordOperate'", ImageView.class);
    view2131230839 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onRecordTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_operate_left, "field 'ivRecordOperateLeft' and method 'onRecordTouch'");
    target.ivRecordOperateLeft = Utils.castView(view, R.id.iv_record_operate_left, "field 'ivRecordOperateLeft'", ImageView.class);
    view2131230840 = view;
    // The left and right buttons both reach the one-argument onRecordTouch through debounced
    // clicks, so v is the only thing that differs between their calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_operate_right, "field 'ivRecordOperateRight' and method 'onRecordTouch'");
    target.ivRecordOperateRight = Utils.castView(view, R.id.iv_record_operate_right, "field 'ivRecordOperateRight'", ImageView.class);
    view2131230841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordTouch(v);
      }
    });
    target.layoutRecordBottomOperate = Utils.findRequiredViewAsType(source, R.id.layout_record_bottom_operate, "field 'layoutRecordBottomOperate'", RelativeLayout.class);
    target.viewRecordTimeline = Utils.findRequiredViewAsType(source, R.id.view_record_timeline, "field 'viewRecordTimeline'", RecordTimelineView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.layoutRecordTopOperate = Utils.findRequiredViewAsType(source, R.id.layout_record_top_operate, "field 'layoutRecordTopOperate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordViewAty target = this.target;
    // A second call finds target already null and fails here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every bound view from the activity, so none of them can be used after unbinding.
    target.surfaceView = null;
    target.imgToolbarLeft = null;
    target.layoutToolbarLeft = null;
    target.txtToolbarTitle = null;
    target.toolbarCenter = null;
    target.txtToolbarRight = null;
    target.imgToolbarRight = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.tvRecorderEffect = null;
    target.tvRecorderFlashlight = null;
    target.ivRecordOperate = null;
    target.ivRecordOperateLeft = null;
    target.ivRecordOperateRight = null;
    target.layoutRecordBottomOperate = null;
    target.viewRecordTimeline = null;
    target.tvRecordTime = null;
    target.layoutRecordTopOperate = null;

    // Removing the listeners also drops the anonymous classes that captured target, so the views
    // no longer reach the activity.
    view2131230947.setOnTouchListener(null);
    view2131230947 = null;
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
    view2131230839.setOnTouchListener(null);
    view2131230839 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
  }
}
