/*
 * Connects a VideoEditViewAty to the views of its layout, wires four click handlers, and undoes
 * all of this on unbind. The one-argument constructor takes the activity's window decor view and
 * passes it to the two-argument constructor. That constructor looks up every view by id, casts it
 * to the declared widget type and stores it in the activity's fields. The four clickable views are
 * also kept in private fields so that unbind can detach their listeners. unbind may run only once
 * after construction; a second call throws.
 */
package com.ralnodor.module.shoot.presenter.edit;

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

public class VideoEditViewAty_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind clears it and also uses it as the marker that tells whether the
   * bindings were already removed.
   */
  private VideoEditViewAty target;

  /**
   * Kept only so unbind can remove the click listener set on this view. The next three fields play
   * the same role for the three edit tabs.
   */
  private View tvToolbarRightView;

  private View tvEditTabMusicView;

  private View tvEditTabFilterView;

  private View tvEditTabBackView;

  /**
   * Binds against the decor view, so every required id must exist somewhere in the activity's
   * window hierarchy.
   */
  @UiThread
  public VideoEditViewAty_ViewBinding(VideoEditViewAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type. The description string
   * passed with it only names the field or method in that error message.
   */
  @UiThread
  public VideoEditViewAty_ViewBinding(final VideoEditViewAty target, View source) {
    this.target = target;

    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
    // Reused for each view that needs both a field and a click listener. The view is fetched
    // untyped once, cast into the target's field, and remembered in a private field for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onToolbarRightClick'");
    target.tvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    tvToolbarRightView = view;
    // DebouncingOnClickListener routes clicks to doClick and ignores further clicks until the
    // current one has been handed back to the main thread. A rapid double tap therefore reaches
    // onToolbarRightClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarRightClick(p0);
      }
    });
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", SurfaceView.class);
    target.ivVideoControl = Utils.findRequiredViewAsType(source, R.id.iv_video_control, "field 'ivVideoControl'", ImageView.class);
    target.layoutSurfaceGroup = Utils.findRequiredViewAsType(source, R.id.layout_surface_group, "field 'layoutSurfaceGroup'", SquareFrameLayout.class);
    target.layoutVideoGroup = Utils.findRequiredViewAsType(source, R.id.layout_video_group, "field 'layoutVideoGroup'", LinearLayout.class);
    target.layoutImageThumbnailGroup = Utils.findRequiredViewAsType(source, R.id.layout_image_thumbnail_group, "field 'layoutImageThumbnailGroup'", LinearLayout.class);
    target.layoutSectionThumbnailGroup = Utils.findRequiredViewAsType(source, R.id.layout_section_thumbnail_group, "field 'layoutSectionThumbnailGroup'", FrameLayout.class);
    target.seekBarTime = Utils.findRequiredViewAsType(source, R.id.seek_bar_time, "field 'seekBarTime'", SeekBar.class);
    target.layoutImageGroup = Utils.findRequiredViewAsType(source, R.id.layout_image_group, "field 'layoutImageGroup'", FrameLayout.class);
    target.tvTimeHintStart = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_start, "field 'tvTimeHintStart'", TextView.class);
    target.tvTimeHintEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_end, "field 'tvTimeHintEnd'", TextView.class);
    // The music tab follows the same pattern: one untyped lookup, a cast into the field, a saved
    // reference and a debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_edit_tab_music, "field 'tvEditTabMusic' and method 'onTabMusicClick'");
    target.tvEditTabMusic = Utils.castView(view, R.id.tv_edit_tab_music, "field 'tvEditTabMusic'", TextView.class);
    tvEditTabMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabMusicClick(p0);
      }
    });
    // The filter tab view calls onTabEffectClick, so the view name and the handler name differ.
    // Renaming either side means updating this binding.
    view = Utils.findRequiredView(source, R.id.tv_edit_tab_filter, "field 'tvEditTabFilter' and method 'onTabEffectClick'");
    target.tvEditTabFilter = Utils.castView(view, R.id.tv_edit_tab_filter, "field 'tvEditTabFilter'", TextView.class);
    tvEditTabFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabEffectClick(p0);
      }
    });
    // The back tab is the last of the four clickable views and the last one whose listener unbind
    // removes.
    view = Utils.findRequiredView(source, R.id.tv_edit_tab_back, "field 'tvEditTabBack' and method 'onTabBackClick'");
    target.tvEditTabBack = Utils.castView(view, R.id.tv_edit_tab_back, "field 'tvEditTabBack'", TextView.class);
    tvEditTabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBackClick(p0);
      }
    });
    // The final required lookup. A layout without recycler_container fails here, after all the
    // earlier fields and listeners have already been set.
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
  }

  /**
   * Reverses the constructor: first it clears the target's view fields, then it detaches the four
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any other step, so a repeated call fails
    // fast with IllegalStateException instead of touching cleared views.
    VideoEditViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views. Any code reading them
    // after unbind sees null.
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
    target.ivVideoControl = null;
    target.layoutSurfaceGroup = null;
    target.layoutVideoGroup = null;
    target.layoutImageThumbnailGroup = null;
    target.layoutSectionThumbnailGroup = null;
    target.seekBarTime = null;
    target.layoutImageGroup = null;
    target.tvTimeHintStart = null;
    target.tvTimeHintEnd = null;
    target.tvEditTabMusic = null;
    target.tvEditTabFilter = null;
    target.tvEditTabBack = null;
    target.recyclerContainer = null;

    // The anonymous listeners capture the target, so removing them breaks the reference from each
    // view back to the activity.
    tvToolbarRightView.setOnClickListener(null);
    tvToolbarRightView = null;
    tvEditTabMusicView.setOnClickListener(null);
    tvEditTabMusicView = null;
    tvEditTabFilterView.setOnClickListener(null);
    tvEditTabFilterView = null;
    tvEditTabBackView.setOnClickListener(null);
    tvEditTabBackView = null;
  }
}
