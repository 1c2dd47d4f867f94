/*
 * Looks up each annotated view field of VideoEvaluationViewAty by its id and assigns it, and
 * connects the txt_toolbar_right click to onToolbarRightClick. unbind undoes this: it clears every
 * field and detaches the click listener. It may run only once per binding.
 */
package com.ralnodor.chileme.presenter.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnodor.chileme.R;

public class VideoEvaluationViewAty_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks a binding that has already been cleared.
   */
  private VideoEvaluationViewAty target;

  /**
   * Keeps the clickable view so unbind can remove the listener that was set on it.
   */
  private View view2131231022;

  @UiThread
  public VideoEvaluationViewAty_ViewBinding(VideoEvaluationViewAty target) {
    // Binding against the window's decor view means the ids are looked up across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEvaluationViewAty_ViewBinding(final VideoEvaluationViewAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.imgToolbarLeft = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left, "field 'imgToolbarLeft'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", LinearLayout.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
    // The view is looked up once and used for both the field and the click handler, so the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.txt_toolbar_right, "field 'txtToolbarRight' and method 'onToolbarRightClick'");
    target.txtToolbarRight = Utils.castView(view, R.id.txt_toolbar_right, "field 'txtToolbarRight'", TextView.class);
    view2131231022 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not call
    // onToolbarRightClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarRightClick(clickedView);
      }
    });
    target.imgToolbarRight = Utils.findRequiredViewAsType(source, R.id.img_toolbar_right, "field 'imgToolbarRight'", ImageView.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", RelativeLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvEvaluateGradeInfo = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_grade_info, "field 'tvEvaluateGradeInfo'", TextView.class);
    target.edEvaluationEdit = Utils.findRequiredViewAsType(source, R.id.et_evaluation_edit, "field 'edEvaluationEdit'", EditText.class);
    target.flexTagGroup = Utils.findRequiredViewAsType(source, R.id.flex_tag_group, "field 'flexTagGroup'", FlexboxLayout.class);
    target.layoutMenuGroup = Utils.findRequiredViewAsType(source, R.id.layout_menu_group, "field 'layoutMenuGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEvaluationViewAty target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails fast even partway through.
    this.target = null;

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
    target.ratingBar = null;
    target.tvEvaluateGradeInfo = null;
    target.edEvaluationEdit = null;
    target.flexTagGroup = null;
    target.layoutMenuGroup = null;

    // Detaching the listener drops the anonymous listener's reference to the activity through the
    // view.
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
  }
}
