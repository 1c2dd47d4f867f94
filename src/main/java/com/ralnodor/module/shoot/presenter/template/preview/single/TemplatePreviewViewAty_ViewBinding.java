/*
 * Binds the activity's view fields to views found by id under a source view, reads one dimension
 * into toolbarHeight, and routes clicks on three views to the activity's handlers; unbind undoes
 * all of it. Every lookup is a required one, so a missing id fails while binding rather than
 * leaving a null field. The three clickable views are kept in fields so that unbind can remove
 * their listeners. Binding must happen once before the activity touches these fields, and unbind
 * may be called only once.
 */
package com.ralnodor.module.shoot.presenter.template.preview.single;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.TextureView;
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
   * Set to null by unbind, which makes a second unbind call throw.
   */
  private TemplatePreviewViewAty target;

  /**
   * Holds the surface view so unbind can remove its click listener.
   */
  private View view2131427947;

  /**
   * Holds the favorite icon so unbind can remove its click listener.
   */
  private View view2131427533;

  /**
   * Holds the video group so unbind can remove its click listener.
   */
  private View view2131427627;

  @UiThread
  public TemplatePreviewViewAty_ViewBinding(TemplatePreviewViewAty target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplatePreviewViewAty_ViewBinding(final TemplatePreviewViewAty target, View source) {
    this.target = target;

    View view;
    target.tvTimeHintStart = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_start, "field 'tvTimeHintStart'", TextView.class);
    target.layoutAnchorGroup = Utils.findRequiredViewAsType(source, R.id.layout_anchor_group, "field 'layoutAnchorGroup'", FrameLayout.class);
    target.seekBarTime = Utils.findRequiredViewAsType(source, R.id.seek_bar_time, "field 'seekBarTime'", SeekBar.class);
    target.layoutSectionThumbnailGroup = Utils.findRequiredViewAsType(source, R.id.layout_section_thumbnail_group, "field 'layoutSectionThumbnailGroup'", FrameLayout.class);
    target.layoutImageGroup = Utils.findRequiredViewAsType(source, R.id.layout_image_group, "field 'layoutImageGroup'", FrameLayout.class);
    target.tvTimeHintEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_end, "field 'tvTimeHintEnd'", TextView.class);
    target.layoutVideoInfoGroup = Utils.findRequiredViewAsType(source, R.id.layout_video_info_group, "field 'layoutVideoInfoGroup'", LinearLayout.class);
    target.layoutActionImport = Utils.findRequiredViewAsType(source, R.id.layout_action_import, "field 'layoutActionImport'", FrameLayout.class);
    target.layoutActionUse = Utils.findRequiredViewAsType(source, R.id.layout_action_use, "field 'layoutActionUse'", FrameLayout.class);
    target.layoutActionGroup = Utils.findRequiredViewAsType(source, R.id.layout_action_group, "field 'layoutActionGroup'", LinearLayout.class);
    target.layoutTemplateInfoGroup = Utils.findRequiredViewAsType(source, R.id.layout_template_info_group, "field 'layoutTemplateInfoGroup'", LinearLayout.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.ivTemplateOver = Utils.findRequiredViewAsType(source, R.id.iv_template_over, "field 'ivTemplateOver'", ImageView.class);
    target.tvTemplateOver = Utils.findRequiredViewAsType(source, R.id.tv_template_over, "field 'tvTemplateOver'", TextView.class);
    target.layoutSurfaceGroup = Utils.findRequiredViewAsType(source, R.id.layout_surface_group, "field 'layoutSurfaceGroup'", SquareFrameLayout.class);
    // Looked up as a plain view first, so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.view_surface, "field 'viewSurface' and method 'onLayoutVideoGroupClick'");
    target.viewSurface = Utils.castView(view, R.id.view_surface, "field 'viewSurface'", TextureView.class);
    view2131427947 = view;
    // ButterKnife's debouncing listener forwards surface taps to the shared toggle handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutVideoGroupClick(p0);
      }
    });
    // Favorite taps go to onTemplateFavoriteClick, which flips the icon's selection itself.
    view = Utils.findRequiredView(source, R.id.iv_template_favorite, "field 'ivTemplateFavorite' and method 'onTemplateFavoriteClick'");
    target.ivTemplateFavorite = Utils.castView(view, R.id.iv_template_favorite, "field 'ivTemplateFavorite'", ImageView.class);
    view2131427533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemplateFavoriteClick(p0);
      }
    });
    // A second route into onLayoutVideoGroupClick, so taps on the group and on the surface both
    // toggle the window.
    view = Utils.findRequiredView(source, R.id.layout_video_group, "field 'layoutVideoGroup' and method 'onLayoutVideoGroupClick'");
    target.layoutVideoGroup = Utils.castView(view, R.id.layout_video_group, "field 'layoutVideoGroup'", FrameLayout.class);
    view2131427627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutVideoGroupClick(p0);
      }
    });
    target.layoutContentGroup = Utils.findRequiredViewAsType(source, R.id.layout_content_group, "field 'layoutContentGroup'", FrameLayout.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    // getDimensionPixelSize turns the shoot_toolbar_height dimension into whole pixels for the
    // padding used in showTemplateCover.
    target.toolbarHeight = source.getContext().getResources().getDimensionPixelSize(
        R.dimen.shoot_toolbar_height);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplatePreviewViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a failure partway through still blocks a second
    // unbind.
    this.target = null;

    // After this, activity code that reads these fields gets null, as the null checks in the
    // window scale callbacks allow for.
    target.tvTimeHintStart = null;
    target.layoutAnchorGroup = null;
    target.seekBarTime = null;
    target.layoutSectionThumbnailGroup = null;
    target.layoutImageGroup = null;
    target.tvTimeHintEnd = null;
    target.layoutVideoInfoGroup = null;
    target.layoutActionImport = null;
    target.layoutActionUse = null;
    target.layoutActionGroup = null;
    target.layoutTemplateInfoGroup = null;
    target.ivVideoCover = null;
    target.ivTemplateOver = null;
    target.tvTemplateOver = null;
    target.layoutSurfaceGroup = null;
    target.viewSurface = null;
    target.ivTemplateFavorite = null;
    target.layoutVideoGroup = null;
    target.layoutContentGroup = null;
    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;

    // Removing the listeners drops their references to the activity before the stored views are
    // released.
    view2131427947.setOnClickListener(null);
    view2131427947 = null;
    view2131427533.setOnClickListener(null);
    view2131427533 = null;
    view2131427627.setOnClickListener(null);
    view2131427627 = null;
  }
}
