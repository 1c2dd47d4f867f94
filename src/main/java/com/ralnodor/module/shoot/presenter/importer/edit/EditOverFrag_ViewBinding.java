/*
 * Butter Knife binding for EditOverFrag. The constructor looks up each required view in the
 * inflated layout, casts it to the field's type and assigns it, then attaches debounced click
 * listeners that call the fragment's cancel and confirm methods. unbind clears those fields and
 * listeners and may be called only once.
 */
package com.ralnodor.module.shoot.presenter.importer.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.FixHorizontalScrollView;
import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.module.shoot.R;

public class EditOverFrag_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private EditOverFrag target;

  /**
   * The two click views are kept so unbind can remove their listeners.
   */
  private View cancelClickView;

  private View confirmClickView;

  @UiThread
  public EditOverFrag_ViewBinding(final EditOverFrag target, View source) {
    this.target = target;

    // A missing view or a wrong type makes the lookup throw, and the quoted description names the
    // field in the error.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", TextureView.class);
    target.ivVideoControl = Utils.findRequiredViewAsType(source, R.id.iv_video_control, "field 'ivVideoControl'", ImageView.class);
    target.layoutSurfaceGroup = Utils.findRequiredViewAsType(source, R.id.layout_surface_group, "field 'layoutSurfaceGroup'", FrameLayout.class);
    View view;
    // One lookup serves both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_operate_cancel, "field 'tvOperateCancel' and method 'onOperateCancelClick'");
    target.tvOperateCancel = Utils.castView(view, R.id.tv_operate_cancel, "field 'tvOperateCancel'", TextView.class);
    cancelClickView = view;
    // Debouncing collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOperateCancelClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_confirm, "field 'tvOperateConfirm' and method 'onOperateConfirmClick'");
    target.tvOperateConfirm = Utils.castView(view, R.id.tv_operate_confirm, "field 'tvOperateConfirm'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOperateConfirmClick(clicked);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FixedViewPager.class);
    target.layoutTopOperateGroup = Utils.findRequiredViewAsType(source, R.id.layout_top_operate_group, "field 'layoutTopOperateGroup'", FrameLayout.class);
    // The field is a plain View, so no cast is needed.
    target.ivThumbnailOver = Utils.findRequiredView(source, R.id.iv_over_thumbnail, "field 'ivThumbnailOver'");
    target.tvOverDuration = Utils.findRequiredViewAsType(source, R.id.tv_over_duration, "field 'tvOverDuration'", TextView.class);
    target.containerWithPadding = Utils.findRequiredViewAsType(source, R.id.container_with_padding, "field 'containerWithPadding'", FrameLayout.class);
    target.layoutScrollContent = Utils.findRequiredViewAsType(source, R.id.layout_scroll_content, "field 'layoutScrollContent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", FixHorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOverFrag target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.ivVideoControl = null;
    target.layoutSurfaceGroup = null;
    target.tvOperateCancel = null;
    target.tvOperateConfirm = null;
    target.viewpager = null;
    target.layoutTopOperateGroup = null;
    target.ivThumbnailOver = null;
    target.tvOverDuration = null;
    target.containerWithPadding = null;
    target.layoutScrollContent = null;
    target.scrollView = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
