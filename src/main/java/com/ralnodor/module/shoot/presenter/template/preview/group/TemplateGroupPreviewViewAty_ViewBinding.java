/*
 * Binds the views of a TemplateGroupPreviewViewAty activity. The two-argument constructor finds
 * each required view by id under source, checks its class, and stores it in a field of target.
 * Three of those views also get click listeners that forward to handler methods on target, and the
 * toolbar height is read from a dimension resource. unbind() reverses all of this by nulling every
 * field and detaching the listeners. It may run only once, because a second call throws.
 */
package com.ralnodor.module.shoot.presenter.template.preview.group;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.module.shoot.R;

public class TemplateGroupPreviewViewAty_ViewBinding implements Unbinder {
  /**
   * Held until unbind(). Setting it back to null is how a second unbind() call is detected.
   */
  private TemplateGroupPreviewViewAty target;

  /**
   * The views that received click listeners are kept here so that unbind() can still detach those
   * listeners after it has nulled the target's fields.
   */
  private View viewSurfaceClick;

  private View ivTemplateFavoriteClick;

  private View layoutVideoGroupClick;

  @UiThread
  public TemplateGroupPreviewViewAty_ViewBinding(TemplateGroupPreviewViewAty target) {
    // Uses the window's decor view as the lookup root, so every id in the whole window can be
    // found. The activity's content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateGroupPreviewViewAty_ViewBinding(final TemplateGroupPreviewViewAty target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the id is absent under source or the view is of a
    // different class. The quoted text names the field in that error.
    target.containerRoot = Utils.findRequiredViewAsType(source, R.id.container_root, "field 'containerRoot'", ViewGroup.class);
    target.tvTimeHintStart = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_start, "field 'tvTimeHintStart'", TextView.class);
    target.layoutAnchorGroup = Utils.findRequiredViewAsType(source, R.id.layout_anchor_group, "field 'layoutAnchorGroup'", FrameLayout.class);
    target.seekBarTime = Utils.findRequiredViewAsType(source, R.id.seek_bar_time, "field 'seekBarTime'", SeekBar.class);
    target.layoutSectionThumbnailGroup = Utils.findRequiredViewAsType(source, R.id.layout_section_thumbnail_group, "field 'layoutSectionThumbnailGroup'", FrameLayout.class);
    target.tvTimeHintEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_end, "field 'tvTimeHintEnd'", TextView.class);
    target.layoutVideoInfoGroup = Utils.findRequiredViewAsType(source, R.id.layout_video_info_group, "field 'layoutVideoInfoGroup'", LinearLayout.class);
    target.layoutActionImport = Utils.findRequiredViewAsType(source, R.id.layout_action_import, "field 'layoutActionImport'", FrameLayout.class);
    target.layoutActionUse = Utils.findRequiredViewAsType(source, R.id.layout_action_use, "field 'layoutActionUse'", FrameLayout.class);
    target.layoutActionGroup = Utils.findRequiredViewAsType(source, R.id.layout_action_group, "field 'layoutActionGroup'", LinearLayout.class);
    target.layoutTabFixContentGroup = Utils.findRequiredViewAsType(source, R.id.layout_tab_fix_content_group, "field 'layoutTabFixContentGroup'", LinearLayout.class);
    target.layoutTabContentGroup = Utils.findRequiredViewAsType(source, R.id.layout_tab_content_group, "field 'layoutTabContentGroup'", LinearLayout.class);
    target.scrollViewHorizontal = Utils.findRequiredViewAsType(source, R.id.scroll_view_horizontal, "field 'scrollViewHorizontal'", HorizontalScrollView.class);
    target.layoutTabGroup = Utils.findRequiredViewAsType(source, R.id.layout_tab_group, "field 'layoutTabGroup'", LinearLayout.class);
    target.recyclerContainerTemplate = Utils.findRequiredViewAsType(source, R.id.recycler_container_template, "field 'recyclerContainerTemplate'", DetachRecyclerView.class);
    target.layoutContainerTabGroup = Utils.findRequiredViewAsType(source, R.id.layout_container_tab_group, "field 'layoutContainerTabGroup'", LinearLayout.class);
    target.layoutTemplateInfoGroup = Utils.findRequiredViewAsType(source, R.id.layout_template_info_group, "field 'layoutTemplateInfoGroup'", LinearLayout.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.ivTemplateOver = Utils.findRequiredViewAsType(source, R.id.iv_template_over, "field 'ivTemplateOver'", ImageView.class);
    target.ivItemTemplateFlag = Utils.findRequiredViewAsType(source, R.id.iv_item_template_flag, "field 'ivItemTemplateFlag'", ImageView.class);
    target.tvTemplateOver = Utils.findRequiredViewAsType(source, R.id.tv_template_over, "field 'tvTemplateOver'", TextView.class);
    // No class is checked for this view; the plain View found is assigned as is.
    target.containerImgPreview = Utils.findRequiredView(source, R.id.container_img_preview, "field 'containerImgPreview'");
    target.layoutSurfaceGroup = Utils.findRequiredViewAsType(source, R.id.layout_surface_group, "field 'layoutSurfaceGroup'", SquareFrameLayout.class);
    target.layoutDownloadInfo = Utils.findRequiredViewAsType(source, R.id.layout_download_info, "field 'layoutDownloadInfo'", SquareFrameLayout.class);
    // The lookup and the cast are split so that the same View object can serve both as the field
    // and as the click source. The message names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.view_surface, "field 'viewSurface' and method 'onLayoutVideoGroupClick'");
    target.viewSurface = Utils.castView(view, R.id.view_surface, "field 'viewSurface'", TextureView.class);
    viewSurfaceClick = view;
    // A DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
    // double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The surface and the video group both forward to onLayoutVideoGroupClick, so a tap on
        // either runs the same handler.
        target.onLayoutVideoGroupClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_template_favorite, "field 'ivTemplateFavorite' and method 'onTemplateFavoriteClick'");
    target.ivTemplateFavorite = Utils.castView(view, R.id.iv_template_favorite, "field 'ivTemplateFavorite'", ImageView.class);
    ivTemplateFavoriteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTemplateFavoriteClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video_group, "field 'layoutVideoGroup' and method 'onLayoutVideoGroupClick'");
    target.layoutVideoGroup = Utils.castView(view, R.id.layout_video_group, "field 'layoutVideoGroup'", FrameLayout.class);
    layoutVideoGroupClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutVideoGroupClick(v);
      }
    });
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);

    // Resources are resolved through the context of the source view.
    Context context = source.getContext();
    // getDimensionPixelSize converts the dimension into a whole number of pixels.
    target.toolbarHeight = context.getResources().getDimensionPixelSize(R.dimen.shoot_toolbar_height);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateGroupPreviewViewAty target = this.target;
    // A second call finds target already null and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerRoot = null;
    target.tvTimeHintStart = null;
    target.layoutAnchorGroup = null;
    target.seekBarTime = null;
    target.layoutSectionThumbnailGroup = null;
    target.tvTimeHintEnd = null;
    target.layoutVideoInfoGroup = null;
    target.layoutActionImport = null;
    target.layoutActionUse = null;
    target.layoutActionGroup = null;
    target.layoutTabFixContentGroup = null;
    target.layoutTabContentGroup = null;
    target.scrollViewHorizontal = null;
    target.layoutTabGroup = null;
    target.recyclerContainerTemplate = null;
    target.layoutContainerTabGroup = null;
    target.layoutTemplateInfoGroup = null;
    target.ivVideoCover = null;
    target.ivTemplateOver = null;
    target.ivItemTemplateFlag = null;
    target.tvTemplateOver = null;
    target.containerImgPreview = null;
    target.layoutSurfaceGroup = null;
    target.layoutDownloadInfo = null;
    target.viewSurface = null;
    target.ivTemplateFavorite = null;
    target.layoutVideoGroup = null;
    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;

    // Each anonymous listener captures target, so any of these views that outlives unbind() would
    // otherwise keep the activity reachable.
    viewSurfaceClick.setOnClickListener(null);
    viewSurfaceClick = null;
    ivTemplateFavoriteClick.setOnClickListener(null);
    ivTemplateFavoriteClick = null;
    layoutVideoGroupClick.setOnClickListener(null);
    layoutVideoGroupClick = null;
  }
}
