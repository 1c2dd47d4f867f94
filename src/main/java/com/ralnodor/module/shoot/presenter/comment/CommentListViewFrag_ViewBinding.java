/*
 * Fills the fragment's annotated fields with views found by id under a given root, casting each
 * one to its field type, and gives four views click listeners that forward to the fragment's
 * handlers. Those four views are also kept in the view7f… fields so unbind() can remove their
 * listeners. unbind() may run once: it drops the target, nulls each bound field and detaches the
 * listeners, and a second call throws IllegalStateException.
 */
package com.ralnodor.module.shoot.presenter.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.module.shoot.R;

public class CommentListViewFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CommentListViewFrag target;

  /**
   * Held only so unbind can detach this view's click listener; the next three fields serve the
   * same purpose for the other clickable views.
   */
  private View view7f0b026c;

  private View view7f0b00cf;

  private View view7f0b00e2;

  private View view7f0b00dc;

  @UiThread
  public CommentListViewFrag_ViewBinding(final CommentListViewFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.view_touch_outside, "field 'viewTouchOutside' and method 'onTouchOutsideClick'");
    target.viewTouchOutside = view;
    view7f0b026c = view;
    // The debouncing listener drops a click that arrives right after another handled one, so a
    // double tap does not run close() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTouchOutsideClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_close, "field 'ivTopClose' and method 'onTopCloseClick'");
    // castView checks the found view against the field's type before assigning it.
    target.ivTopClose = Utils.castView(view, R.id.iv_top_close, "field 'ivTopClose'", ImageView.class);
    view7f0b00cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTopCloseClick(clicked);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", DetachRecyclerView.class);
    target.tvCommentShow = Utils.findRequiredViewAsType(source, R.id.tv_comment_show, "field 'tvCommentShow'", TextView.class);
    target.ivCommentShowSend = Utils.findRequiredViewAsType(source, R.id.iv_comment_show_send, "field 'ivCommentShowSend'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_comment_show_group, "field 'layoutCommentShowGroup' and method 'onBottomCommentShowClick'");
    target.layoutCommentShowGroup = Utils.castView(view, R.id.layout_comment_show_group, "field 'layoutCommentShowGroup'", ViewGroup.class);
    view7f0b00e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomCommentShowClick(clicked);
      }
    });
    target.etCommentInput = Utils.findRequiredViewAsType(source, R.id.et_comment_input, "field 'etCommentInput'", EditText.class);
    target.ivCommentSend = Utils.findRequiredViewAsType(source, R.id.iv_comment_send, "field 'ivCommentSend'", ImageView.class);
    target.layoutCommentGroup = Utils.findRequiredViewAsType(source, R.id.layout_comment_group, "field 'layoutCommentGroup'", FrameLayout.class);
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.layout_bottom_sheet, "field 'layoutBottomSheet'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.layout_bottom_action_full_group, "field 'layoutBottomActionFullGroup' and method 'onBottomFullGroupClick'");
    target.layoutBottomActionFullGroup = Utils.castView(view, R.id.layout_bottom_action_full_group, "field 'layoutBottomActionFullGroup'", FrameLayout.class);
    view7f0b00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomFullGroupClick(clicked);
      }
    });
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared first, so any later unbind throws.
    CommentListViewFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTouchOutside = null;
    target.ivTopClose = null;
    target.tvTopTitle = null;
    target.recyclerContainer = null;
    target.tvCommentShow = null;
    target.ivCommentShowSend = null;
    target.layoutCommentShowGroup = null;
    target.etCommentInput = null;
    target.ivCommentSend = null;
    target.layoutCommentGroup = null;
    target.layoutBottomSheet = null;
    target.layoutBottomActionFullGroup = null;
    target.coordinator = null;

    // Removing the listeners drops the references they hold to the fragment.
    view7f0b026c.setOnClickListener(null);
    view7f0b026c = null;
    view7f0b00cf.setOnClickListener(null);
    view7f0b00cf = null;
    view7f0b00e2.setOnClickListener(null);
    view7f0b00e2 = null;
    view7f0b00dc.setOnClickListener(null);
    view7f0b00dc = null;
  }
}
