/*
 * Binding runs once, in the constructor: each view is looked up by id in source and cast, then
 * stored into the fragment's field. The six clickable views also get a click listener that calls
 * the fragment's handler, and this object keeps its own reference to each of them. unbind must
 * follow exactly once; it clears the fragment's fields and listeners and then forgets the
 * fragment.
 */
package com.ralnodor.module.shoot.presenter.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.InterceptLinearLayout;
import com.ralnodor.module.shoot.R;

/**
 * Binds the older edit sheet's tabs, list, scroll view and caption input group to the fragment
 * fields and routes their clicks to its handlers, as ButterKnife generates it.
 */
public class EditBottomSheetFrag_ViewBinding implements Unbinder {
  /**
   * The fragment these views are bound into; unbind sets it to null, and a second unbind then
   * throws.
   */
  private EditBottomSheetFrag target;

  /**
   * The View fields keep the clickable views apart from the fragment's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View tvEditTabMusicView;

  private View tvEditTabStyleView;

  private View tvEditTabCaptionView;

  private View tvEditTabFilterView;

  private View tvEditTabBackView;

  private View layoutImageInputGroupView;

  @UiThread
  public EditBottomSheetFrag_ViewBinding(final EditBottomSheetFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id; the description string only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_edit_tab_music, "field 'tvEditTabMusic' and method 'onTabClick'");
    // castView throws if the view found is not a TextView, so a layout change of type fails here
    // at bind time.
    target.tvEditTabMusic = Utils.castView(view, R.id.tv_edit_tab_music, "field 'tvEditTabMusic'", TextView.class);
    tvEditTabMusicView = view;
    // DebouncingOnClickListener drops a click that follows another one too closely and only then
    // passes the view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four tabs share this handler.
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_tab_style, "field 'tvEditTabStyle' and method 'onTabClick'");
    target.tvEditTabStyle = Utils.castView(view, R.id.tv_edit_tab_style, "field 'tvEditTabStyle'", TextView.class);
    tvEditTabStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_tab_caption, "field 'tvEditTabCaption' and method 'onTabClick'");
    target.tvEditTabCaption = Utils.castView(view, R.id.tv_edit_tab_caption, "field 'tvEditTabCaption'", TextView.class);
    tvEditTabCaptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_tab_filter, "field 'tvEditTabFilter' and method 'onTabClick'");
    target.tvEditTabFilter = Utils.castView(view, R.id.tv_edit_tab_filter, "field 'tvEditTabFilter'", TextView.class);
    tvEditTabFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    // The back tab is the one tab with its own handler, onTabBackClick, instead of onTabClick.
    view = Utils.findRequiredView(source, R.id.tv_edit_tab_back, "field 'tvEditTabBack' and method 'onTabBackClick'");
    target.tvEditTabBack = Utils.castView(view, R.id.tv_edit_tab_back, "field 'tvEditTabBack'", TextView.class);
    tvEditTabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBackClick(p0);
      }
    });
    // These two views get no listener, so no reference is kept for them and unbind only nulls the
    // fragment's fields.
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // The input group is cast to InterceptLinearLayout, so its layout element must be that class
    // or a subclass.
    view = Utils.findRequiredView(source, R.id.layout_image_input_group, "field 'layoutImageInputGroup' and method 'onImageInputGroupClick'");
    target.layoutImageInputGroup = Utils.castView(view, R.id.layout_image_input_group, "field 'layoutImageInputGroup'", InterceptLinearLayout.class);
    layoutImageInputGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageInputGroupClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBottomSheetFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call is already caught by the check above.
    this.target = null;

    target.tvEditTabMusic = null;
    target.tvEditTabStyle = null;
    target.tvEditTabCaption = null;
    target.tvEditTabFilter = null;
    target.tvEditTabBack = null;
    target.recyclerContainer = null;
    target.scrollView = null;
    target.layoutImageInputGroup = null;

    // Detaching the listeners stops the views, which can outlive the binding, from holding the
    // fragment through the anonymous listeners.
    tvEditTabMusicView.setOnClickListener(null);
    tvEditTabMusicView = null;
    tvEditTabStyleView.setOnClickListener(null);
    tvEditTabStyleView = null;
    tvEditTabCaptionView.setOnClickListener(null);
    tvEditTabCaptionView = null;
    tvEditTabFilterView.setOnClickListener(null);
    tvEditTabFilterView = null;
    tvEditTabBackView.setOnClickListener(null);
    tvEditTabBackView = null;
    layoutImageInputGroupView.setOnClickListener(null);
    layoutImageInputGroupView = null;
  }
}
