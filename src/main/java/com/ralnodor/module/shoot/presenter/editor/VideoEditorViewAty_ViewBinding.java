/*
 * Connects VideoEditorViewAty to its layout. It finds each view by id, stores it in the matching
 * activity field, and attaches debounced click listeners that call the activity's click methods.
 * findRequiredView and findRequiredViewAsType throw if a view is missing or has the wrong type, so
 * every id must exist in the layout. The four clickable views are kept in fields so unbind can
 * detach their listeners. unbind then clears every field and can run only once.
 */
package com.ralnodor.module.shoot.presenter.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.module.shoot.R;

public class VideoEditorViewAty_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind. That is how a second unbind call is detected.
   */
  private VideoEditorViewAty target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View bottomSheetBackgroundClickView;
  private View tvNameInputClickView;
  private View tvPublishOperateEditClickView;
  private View tvPublishOperateReleaseClickView;

  @UiThread
  public VideoEditorViewAty_ViewBinding(VideoEditorViewAty target) {
    // For an activity, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditorViewAty_ViewBinding(final VideoEditorViewAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bottom_sheet_background_view, "field 'bottom_sheet_background_view' and method 'onClickBottomSheetBackground'");
    target.bottom_sheet_background_view = view;
    bottomSheetBackgroundClickView = view;
    // DebouncingOnClickListener ignores a rapid second click, so one tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomSheetBackground();
      }
    });
    target.layoutVideoDrawGroup = Utils.findRequiredViewAsType(source, R.id.layout_video_draw_group, "field 'layoutVideoDrawGroup'", FrameLayout.class);
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", SurfaceView.class);
    target.ivVideoControl = Utils.findRequiredViewAsType(source, R.id.iv_video_control, "field 'ivVideoControl'", ImageView.class);
    target.layoutSurfaceGroup = Utils.findRequiredViewAsType(source, R.id.layout_surface_group, "field 'layoutSurfaceGroup'", SquareFrameLayout.class);
    target.layoutVideoGroup = Utils.findRequiredViewAsType(source, R.id.layout_video_group, "field 'layoutVideoGroup'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_name_input, "field 'tvNameInput' and method 'onNameInputClick'");
    // The view is looked up once and then cast, so one lookup serves both the field and the click
    // listener.
    target.tvNameInput = Utils.castView(view, R.id.tv_name_input, "field 'tvNameInput'", TextView.class);
    tvNameInputClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_operate_edit, "field 'tvPublishOperateEdit' and method 'onOperateEditClick'");
    target.tvPublishOperateEdit = Utils.castView(view, R.id.tv_publish_operate_edit, "field 'tvPublishOperateEdit'", TextView.class);
    tvPublishOperateEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperateEditClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_operate_release, "field 'tvPublishOperateRelease' and method 'onOperateReleaseClick'");
    target.tvPublishOperateRelease = Utils.castView(view, R.id.tv_publish_operate_release, "field 'tvPublishOperateRelease'", TextView.class);
    tvPublishOperateReleaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperateReleaseClick(p0);
      }
    });
    target.layoutBaseOperateGroup = Utils.findRequiredViewAsType(source, R.id.layout_base_operate_group, "field 'layoutBaseOperateGroup'", LinearLayout.class);
    target.tvTimeHintStart = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_start, "field 'tvTimeHintStart'", TextView.class);
    target.seekBarTime = Utils.findRequiredViewAsType(source, R.id.seek_bar_time, "field 'seekBarTime'", SeekBar.class);
    target.layoutSectionThumbnailGroup = Utils.findRequiredViewAsType(source, R.id.layout_section_thumbnail_group, "field 'layoutSectionThumbnailGroup'", FrameLayout.class);
    target.layoutImageGroup = Utils.findRequiredViewAsType(source, R.id.layout_image_group, "field 'layoutImageGroup'", FrameLayout.class);
    target.tvTimeHintEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_end, "field 'tvTimeHintEnd'", TextView.class);
    target.layoutVideoInfoGroup = Utils.findRequiredViewAsType(source, R.id.layout_video_info_group, "field 'layoutVideoInfoGroup'", LinearLayout.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.layoutContainerBottom = Utils.findRequiredViewAsType(source, R.id.layout_container_bottom, "field 'layoutContainerBottom'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditorViewAty target = this.target;
    // Calling unbind twice throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer hold views after unbinding.
    target.bottom_sheet_background_view = null;
    target.layoutVideoDrawGroup = null;
    target.surface = null;
    target.ivVideoControl = null;
    target.layoutSurfaceGroup = null;
    target.layoutVideoGroup = null;
    target.tvNameInput = null;
    target.tvPublishOperateEdit = null;
    target.tvPublishOperateRelease = null;
    target.layoutBaseOperateGroup = null;
    target.tvTimeHintStart = null;
    target.seekBarTime = null;
    target.layoutSectionThumbnailGroup = null;
    target.layoutImageGroup = null;
    target.tvTimeHintEnd = null;
    target.layoutVideoInfoGroup = null;
    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarRoot = null;
    target.layoutContainerBottom = null;

    // Listeners are detached, so a click after unbind cannot call into the activity.
    bottomSheetBackgroundClickView.setOnClickListener(null);
    bottomSheetBackgroundClickView = null;
    tvNameInputClickView.setOnClickListener(null);
    tvNameInputClickView = null;
    tvPublishOperateEditClickView.setOnClickListener(null);
    tvPublishOperateEditClickView = null;
    tvPublishOperateReleaseClickView.setOnClickListener(null);
    tvPublishOperateReleaseClickView = null;
  }
}
