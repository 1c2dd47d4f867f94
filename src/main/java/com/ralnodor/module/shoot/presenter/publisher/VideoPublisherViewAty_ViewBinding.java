/*
 * Looks up the publisher screen's views inside a source view and stores them in the target
 * activity's fields. It also wires debounced click handlers on the texture view and the play image
 * to the activity's onClickTextureView and onClickPlayButton. Every lookup is required, so a
 * missing or wrongly typed view makes binding throw rather than leave a field null. unbind
 * reverses all of this by nulling the fields and detaching both listeners, and it may run only
 * once per binding instance.
 */
package com.ralnodor.module.shoot.presenter.publisher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnodor.module.shoot.R;

public class VideoPublisherViewAty_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; a null value marks a binding that has already
   * been unbound.
   */
  private VideoPublisherViewAty target;

  /**
   * The clickable views are held here so unbind can remove their listeners without another lookup.
   */
  private View textureViewOnClick;
  private View imgPlayOnClick;

  @UiThread
  public VideoPublisherViewAty_ViewBinding(VideoPublisherViewAty target) {
    // Binds against the whole window, so it must be constructed after the activity has set its
    // content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPublisherViewAty_ViewBinding(final VideoPublisherViewAty target, View source) {
    this.target = target;

    // Reused for the two views that need both a field assignment and a click listener.
    View view;
    target.containerRoot = Utils.findRequiredView(source, R.id.container_root, "field 'containerRoot'");
    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvInputHint = Utils.findRequiredViewAsType(source, R.id.tv_input_hint, "field 'tvInputHint'", TextView.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.lottieViewFull = Utils.findRequiredViewAsType(source, R.id.lottie_view_full, "field 'lottieViewFull'", LottieAnimationView.class);
    target.tvVideoOver = Utils.findRequiredViewAsType(source, R.id.tv_video_over, "field 'tvVideoOver'", TextView.class);
    target.layoutVideoGroup = Utils.findRequiredViewAsType(source, R.id.layout_video_group, "field 'layoutVideoGroup'", ViewGroup.class);
    target.layoutContainerBottom = Utils.findRequiredViewAsType(source, R.id.layout_container_bottom, "field 'layoutContainerBottom'", FrameLayout.class);
    // The description names both the field and the handler method, so a failed lookup's error
    // message points at both bindings.
    view = Utils.findRequiredView(source, R.id.texture_view, "field 'textureView' and method 'onClickTextureView'");
    target.textureView = Utils.castView(view, R.id.texture_view, "field 'textureView'", TextureView.class);
    textureViewOnClick = view;
    // The debouncing wrapper suppresses taps that follow too closely, so a burst of taps does not
    // call onClickTextureView repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTextureView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onClickPlayButton'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    imgPlayOnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPlayButton(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPublisherViewAty target = this.target;
    // A second unbind call ends here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call fails fast instead of touching a
    // stale activity.
    this.target = null;

    target.containerRoot = null;
    target.bgView = null;
    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.etInput = null;
    target.tvInputHint = null;
    target.ivVideoCover = null;
    target.lottieViewFull = null;
    target.tvVideoOver = null;
    target.layoutVideoGroup = null;
    target.layoutContainerBottom = null;
    target.textureView = null;
    target.imgPlay = null;

    // Removing the listeners drops the anonymous handlers that capture the activity, so the views
    // no longer reference it after unbinding.
    textureViewOnClick.setOnClickListener(null);
    textureViewOnClick = null;
    imgPlayOnClick.setOnClickListener(null);
    imgPlayOnClick = null;
  }
}
