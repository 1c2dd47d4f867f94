/*
 * Connects ImageLoadingActivity's recyclerView field and its two click handlers to views in its
 * layout, and undoes all of it in unbind. Views are looked up from a source root, the window's
 * decor view by default. The activity's content view must therefore be set before this object is
 * built.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class ImageLoadingActivity_ViewBinding implements Unbinder {
  private ImageLoadingActivity target;

  private View btnLoadView;

  private View btnClearView;

  @UiThread
  public ImageLoadingActivity_ViewBinding(ImageLoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageLoadingActivity_ViewBinding(final ImageLoadingActivity target, View source) {
    this.target = target;

    View view;
    // Throws with an exception naming the field if the layout lacks the id or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_load, "method 'onBtnLoadClicked'");
    btnLoadView = view;
    // The debouncing listener drops a second tap that arrives before the next main-loop frame, so
    // a quick double tap starts only one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onBtnClearClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClearClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageLoadingActivity target = this.target;
    // A second unbind throws, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listeners drops their references to the activity.
    btnLoadView.setOnClickListener(null);
    btnLoadView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
