/*
 * Wires the video edit activity's views into its fields and attaches click handlers, with unbind
 * undoing both. The one-argument constructor searches from the window's decor view, and the
 * two-argument one from any given root. Each lookup is required, so the layout must already hold
 * every listed id. The toolbar right text and the first bottom operate image forward clicks to
 * target methods. unbind may run only once per binding; a second call throws.
 */
package com.ralnodor.chileme.presenter.recorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.chileme.R;

public class VideoEditViewAty_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; unbind nulls it, and a later unbind call then fails the check.
   */
  private VideoEditViewAty target;

  /**
   * Kept only so unbind can detach the click listener; the typed field on the target is cleared
   * separately.
   */
  private View txtToolbarRightView;

  private View ivEditOperateOneView;

  @UiThread
  public VideoEditViewAty_ViewBinding(VideoEditViewAty target) {
    // The decor view is the window's root, so every required view must already be inflated, for
    // example by setContentView, before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditViewAty_ViewBinding(final VideoEditViewAty target, View source) {
    this.target = target;

    View view;
    // Looks up the id under source and casts it to the given class; the quoted text names the
    // field in the exception thrown when the view is missing or has another type.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.imgToolbarLeft = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left, "field 'imgToolbarLeft'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", LinearLayout.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
    // Fetched as a plain View first because the same view fills a field and also receives a
    // listener, as the description string says.
    view = Utils.findRequiredView(source, R.id.txt_toolbar_right, "field 'txtToolbarRight' and method 'onToolbarRightClick'");
    target.txtToolbarRight = Utils.castView(view, R.id.txt_toolbar_right, "field 'txtToolbarRight'", TextView.class);
    txtToolbarRightView = view;
    // Debounced so that rapid repeated taps collapse into one call to the target method rather
    // than each firing.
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
    target.tvEditTime = Utils.findRequiredViewAsType(source, R.id.tv_edit_time, "field 'tvEditTime'", TextView.class);
    target.layoutEditTopOperate = Utils.findRequiredViewAsType(source, R.id.layout_edit_top_operate, "field 'layoutEditTopOperate'", LinearLayout.class);
    // Same pattern as the toolbar right view; ivEditOperateTwo below gets a field but no listener.
    view = Utils.findRequiredView(source, R.id.iv_edit_operate_one, "field 'ivEditOperateOne' and method 'onBottomOperate'");
    target.ivEditOperateOne = Utils.castView(view, R.id.iv_edit_operate_one, "field 'ivEditOperateOne'", ImageView.class);
    ivEditOperateOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomOperate(clickedView);
      }
    });
    target.ivEditOperateTwo = Utils.findRequiredViewAsType(source, R.id.iv_edit_operate_two, "field 'ivEditOperateTwo'", ImageView.class);
    target.layoutEditBottomOperate = Utils.findRequiredViewAsType(source, R.id.layout_edit_bottom_operate, "field 'layoutEditBottomOperate'", LinearLayout.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even while the rest of this
    // method runs.
    this.target = null;

    target.surfaceView = null;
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
    target.tvEditTime = null;
    target.layoutEditTopOperate = null;
    target.ivEditOperateOne = null;
    target.ivEditOperateTwo = null;
    target.layoutEditBottomOperate = null;
    target.recyclerContainer = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    txtToolbarRightView.setOnClickListener(null);
    txtToolbarRightView = null;
    ivEditOperateOneView.setOnClickListener(null);
    ivEditOperateOneView = null;
  }
}
