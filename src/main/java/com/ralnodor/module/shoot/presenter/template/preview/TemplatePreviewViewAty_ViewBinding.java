/*
 * Wires an activity's layout views into its fields, sends clicks on three of those views to its
 * handler methods, and can undo all of this. The two-argument constructor looks up each view by id
 * under a source view, casts it to the field's type and assigns it. The one-argument constructor
 * uses the activity's window decor view as that source. The three clickable views get debouncing
 * listeners and are also stored in this object, so unbind can remove those listeners after it has
 * nulled every field. The target reference also marks whether the binding is live, so unbind may
 * run only once per binding.
 */
package com.ralnodor.module.shoot.presenter.template.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class TemplatePreviewViewAty_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private TemplatePreviewViewAty target;

  /**
   * These three views are held apart from the activity's fields because unbind nulls those fields
   * first and still needs the views to detach their click listeners.
   */
  private View boundTvActionUse;

  private View boundIvToolbarRight;

  private View boundSurface;

  @UiThread
  public TemplatePreviewViewAty_ViewBinding(TemplatePreviewViewAty target) {
    // Searching from the decor view covers the whole window, so the activity's layout must already
    // be set on the window before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplatePreviewViewAty_ViewBinding(final TemplatePreviewViewAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error. A failure stops the constructor partway, leaving
    // the fields assigned before it set.
    target.ivTemplateOver = Utils.findRequiredViewAsType(source, R.id.iv_template_over, "field 'ivTemplateOver'", ImageView.class);
    target.tvTemplateOver = Utils.findRequiredViewAsType(source, R.id.tv_template_over, "field 'tvTemplateOver'", TextView.class);
    target.ivVideoControl = Utils.findRequiredViewAsType(source, R.id.iv_video_control, "field 'ivVideoControl'", ImageView.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.layoutSurfaceGroup = Utils.findRequiredViewAsType(source, R.id.layout_surface_group, "field 'layoutSurfaceGroup'", SquareFrameLayout.class);
    target.layoutVideoGroup = Utils.findRequiredViewAsType(source, R.id.layout_video_group, "field 'layoutVideoGroup'", FrameLayout.class);
    target.layoutAnchorGroup = Utils.findRequiredViewAsType(source, R.id.layout_anchor_group, "field 'layoutAnchorGroup'", FrameLayout.class);
    target.layoutImageThumbnailGroup = Utils.findRequiredViewAsType(source, R.id.layout_image_thumbnail_group, "field 'layoutImageThumbnailGroup'", LinearLayout.class);
    target.layoutSectionThumbnailGroup = Utils.findRequiredViewAsType(source, R.id.layout_section_thumbnail_group, "field 'layoutSectionThumbnailGroup'", FrameLayout.class);
    target.seekBarTime = Utils.findRequiredViewAsType(source, R.id.seek_bar_time, "field 'seekBarTime'", SeekBar.class);
    target.layoutImageGroup = Utils.findRequiredViewAsType(source, R.id.layout_image_group, "field 'layoutImageGroup'", FrameLayout.class);
    target.tvTimeHintStart = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_start, "field 'tvTimeHintStart'", TextView.class);
    target.tvTimeHintEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_end, "field 'tvTimeHintEnd'", TextView.class);
    target.layoutVideoInfoGroup = Utils.findRequiredViewAsType(source, R.id.layout_video_info_group, "field 'layoutVideoInfoGroup'", LinearLayout.class);
    target.recyclerContainerTemplate = Utils.findRequiredViewAsType(source, R.id.recycler_container_template, "field 'recyclerContainerTemplate'", RecyclerView.class);
    // Lookup and cast are split here so the raw view can be kept for unbind and given a listener.
    // The description names both the field and the handler so an error points to either one.
    view = Utils.findRequiredView(source, R.id.tv_action_use, "field 'tvActionUse' and method 'onBottomActionClick'");
    target.tvActionUse = Utils.castView(view, R.id.tv_action_use, "field 'tvActionUse'", TextView.class);
    boundTvActionUse = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onBottomActionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomActionClick(p0);
      }
    });
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    // The right toolbar icon is bound the same way: it is kept in boundIvToolbarRight and its
    // debounced clicks go to onToolbarRightClick.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "field 'ivToolbarRight' and method 'onToolbarRightClick'");
    target.ivToolbarRight = Utils.castView(view, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    boundIvToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarRightClick(p0);
      }
    });
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    // The video SurfaceView gets a click listener like the other views, so taps on the playing
    // surface reach onSurfaceClick.
    view = Utils.findRequiredView(source, R.id.surface, "field 'surface' and method 'onSurfaceClick'");
    target.surface = Utils.castView(view, R.id.surface, "field 'surface'", SurfaceView.class);
    boundSurface = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSurfaceClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplatePreviewViewAty target = this.target;
    // Because target is cleared right after this check, a second unbind throws here instead of
    // repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity must not read any bound field, because each one is null
    // until a new binding is created.
    target.ivTemplateOver = null;
    target.tvTemplateOver = null;
    target.ivVideoControl = null;
    target.ivVideoCover = null;
    target.layoutSurfaceGroup = null;
    target.layoutVideoGroup = null;
    target.layoutAnchorGroup = null;
    target.layoutImageThumbnailGroup = null;
    target.layoutSectionThumbnailGroup = null;
    target.seekBarTime = null;
    target.layoutImageGroup = null;
    target.tvTimeHintStart = null;
    target.tvTimeHintEnd = null;
    target.layoutVideoInfoGroup = null;
    target.recyclerContainerTemplate = null;
    target.tvActionUse = null;
    target.ivToolbarLeft = null;
    target.layoutToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.toolbarCenter = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.surface = null;

    // Listeners are removed through the stored views because the activity's fields are already
    // null. This drops the anonymous listeners, which capture the activity, so the views no longer
    // hold a path back to it.
    boundTvActionUse.setOnClickListener(null);
    boundTvActionUse = null;
    boundIvToolbarRight.setOnClickListener(null);
    boundIvToolbarRight = null;
    boundSurface.setOnClickListener(null);
    boundSurface = null;
  }
}
