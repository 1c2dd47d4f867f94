/*
 * Connects VideoRecorderViewAty to its layout: the constructor looks up each required view by id
 * under a root view, casts it to the field's type and stores it in the activity. Eight of those
 * views also get a listener that calls the activity's handler method; these views are kept in
 * fields of this class. unbind reverses this by nulling the activity's view fields and detaching
 * every listener. It is meant to run once per binding, since a second call throws.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.module.shoot.R;

public class VideoRecorderViewAty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; null means the bindings are already
   * gone.
   */
  private VideoRecorderViewAty target;

  /**
   * Views that carry listeners, kept so unbind can detach each listener again.
   */
  private View viewSurface;
  private View viewCameraTurn;
  private View viewFlashlight;
  private View viewRecordOperate;
  private View viewRecordOperateLeft;
  private View viewRecordOperateRight;
  private View viewFreeSwitch;
  private View viewFreeHint;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set, or the
   * required lookups fail.
   */
  @UiThread public VideoRecorderViewAty_ViewBinding(VideoRecorderViewAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The surface gets a touch listener without a click call, which this annotation lets through
   * lint.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread public VideoRecorderViewAty_ViewBinding(final VideoRecorderViewAty target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a handler.
    View view;
    // Fails if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.layoutSurfaceGroup = Utils.findRequiredViewAsType(source, R.id.layout_surface_group, "field 'layoutSurfaceGroup'", SquareFrameLayout.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.surface_view, "field 'surfaceView' and method 'onSurfaceTouch'");
    target.surfaceView = Utils.castView(view, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    viewSurface = view;
    // The activity's onSurfaceTouch decides whether the touch is consumed, since its result is
    // returned as is.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onSurfaceTouch(v, event);
      }
    });
    target.ivRecordActionMask = Utils.findRequiredViewAsType(source, R.id.iv_record_action_mask, "field 'ivRecordActionMask'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_recorder_camera_turn, "field 'ivRecorderCameraTurn' and method 'onOtherActionCameraClick'");
    target.ivRecorderCameraTurn = Utils.castView(view, R.id.iv_recorder_camera_turn, "field 'ivRecorderCameraTurn'", ImageView.class);
    viewCameraTurn = view;
    // The debouncing listener drops a click that comes before the main thread has re-enabled
    // clicks, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOtherActionCameraClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recorder_flashlight, "field 'ivRecorderFlashlight' and method 'onOtherActionFlashLightClick'");
    target.ivRecorderFlashlight = Utils.castView(view, R.id.iv_recorder_flashlight, "field 'ivRecorderFlashlight'", ImageView.class);
    viewFlashlight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOtherActionFlashLightClick(v);
      }
    });
    target.layoutRecordTopOperate = Utils.findRequiredViewAsType(source, R.id.layout_record_top_operate, "field 'layoutRecordTopOperate'", LinearLayout.class);
    // Main record button, which starts or stops recording through onRecordMainClick.
    view = Utils.findRequiredView(source, R.id.iv_record_operate, "field 'ivRecordOperate' and method 'onRecordMainClick'");
    target.ivRecordOperate = Utils.castView(view, R.id.iv_record_operate, "field 'ivRecordOperate'", ImageView.class);
    viewRecordOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordMainClick(v);
      }
    });
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    // Left button, routed to the activity's delete-last-clip handler.
    view = Utils.findRequiredView(source, R.id.iv_record_operate_left, "field 'ivRecordOperateLeft' and method 'onRecordActionLeftClick'");
    target.ivRecordOperateLeft = Utils.castView(view, R.id.iv_record_operate_left, "field 'ivRecordOperateLeft'", ImageView.class);
    viewRecordOperateLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordActionLeftClick(v);
      }
    });
    // Right button, routed to the handler that opens editing.
    view = Utils.findRequiredView(source, R.id.iv_record_operate_right, "field 'ivRecordOperateRight' and method 'onRecordActionRightClick'");
    target.ivRecordOperateRight = Utils.castView(view, R.id.iv_record_operate_right, "field 'ivRecordOperateRight'", ImageView.class);
    viewRecordOperateRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordActionRightClick(v);
      }
    });
    target.layoutRecordBottomOperate = Utils.findRequiredViewAsType(source, R.id.layout_record_bottom_operate, "field 'layoutRecordBottomOperate'", RelativeLayout.class);
    target.layoutRecordAnchorGroup = Utils.findRequiredViewAsType(source, R.id.layout_record_anchor_group, "field 'layoutRecordAnchorGroup'", FrameLayout.class);
    target.progressBarTimeLine = Utils.findRequiredViewAsType(source, R.id.progress_bar_time_line, "field 'progressBarTimeLine'", ProgressBar.class);
    target.layoutRecordTimeLineGroup = Utils.findRequiredViewAsType(source, R.id.layout_record_time_line_group, "field 'layoutRecordTimeLineGroup'", FrameLayout.class);
    target.layoutRecordHintGroup = Utils.findRequiredViewAsType(source, R.id.layout_record_hint_group, "field 'layoutRecordHintGroup'", LinearLayout.class);
    target.layoutRecordFreeOperate = Utils.findRequiredViewAsType(source, R.id.layout_record_free_operate, "field 'layoutRecordFreeOperate'", RelativeLayout.class);
    // Free-mode switch, whose handler flips its selected state.
    view = Utils.findRequiredView(source, R.id.iv_free_switch, "field 'ivFreeSwitch' and method 'onOtherActionFreeClick'");
    target.ivFreeSwitch = Utils.castView(view, R.id.iv_free_switch, "field 'ivFreeSwitch'", ImageView.class);
    viewFreeSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOtherActionFreeClick(v);
      }
    });
    // Free-mode hint, which hides itself when tapped.
    view = Utils.findRequiredView(source, R.id.iv_free_hint, "field 'ivFreeHint' and method 'onOtherActionFreeHintClick'");
    target.ivFreeHint = Utils.castView(view, R.id.iv_free_hint, "field 'ivFreeHint'", ImageView.class);
    viewFreeHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOtherActionFreeHintClick(v);
      }
    });
  }

  /**
   * The check below makes a second call fail with IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoRecorderViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released from here on.
    this.target = null;

    // Nulls each view field so the activity no longer references views from its layout.
    target.layoutSurfaceGroup = null;
    target.ivVideoCover = null;
    target.surfaceView = null;
    target.ivRecordActionMask = null;
    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.ivRecorderCameraTurn = null;
    target.ivRecorderFlashlight = null;
    target.layoutRecordTopOperate = null;
    target.ivRecordOperate = null;
    target.tvRecordTime = null;
    target.ivRecordOperateLeft = null;
    target.ivRecordOperateRight = null;
    target.layoutRecordBottomOperate = null;
    target.layoutRecordAnchorGroup = null;
    target.progressBarTimeLine = null;
    target.layoutRecordTimeLineGroup = null;
    target.layoutRecordHintGroup = null;
    target.layoutRecordFreeOperate = null;
    target.ivFreeSwitch = null;
    target.ivFreeHint = null;

    // The listeners capture the activity, so each one is removed to drop that reference from the
    // views before the view fields here are cleared.
    viewSurface.setOnTouchListener(null);
    viewSurface = null;
    viewCameraTurn.setOnClickListener(null);
    viewCameraTurn = null;
    viewFlashlight.setOnClickListener(null);
    viewFlashlight = null;
    viewRecordOperate.setOnClickListener(null);
    viewRecordOperate = null;
    viewRecordOperateLeft.setOnClickListener(null);
    viewRecordOperateLeft = null;
    viewRecordOperateRight.setOnClickListener(null);
    viewRecordOperateRight = null;
    viewFreeSwitch.setOnClickListener(null);
    viewFreeSwitch = null;
    viewFreeHint.setOnClickListener(null);
    viewFreeHint = null;
  }
}
