/*
 * Binds DebugActivity's two annotated buttons. The constructor finds each required view under a
 * root, stores it in the activity's field, and attaches a debounced listener that calls the
 * matching handler. unbind undoes all of this exactly once.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class DebugActivity_ViewBinding implements Unbinder {
    private DebugActivity target;

    private View viewBtnPlayer;
    private View viewBtnImageLoading;

    @UiThread
    public DebugActivity_ViewBinding(DebugActivity target) {
        // Uses the window's decor view as the search root, so it works once setContentView has
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DebugActivity_ViewBinding(final DebugActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.btn_player, "field 'btnPlayer' and method 'onBtnPlayerClicked'");
        target.btnPlayer = Utils.castView(view, R.id.btn_player, "field 'btnPlayer'", Button.class);
        viewBtnPlayer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPlayerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_image_loading, "field 'btnImageLoading' and method 'onBtnImageLoadingClicked'");
        target.btnImageLoading = Utils.castView(view, R.id.btn_image_loading, "field 'btnImageLoading'", Button.class);
        viewBtnImageLoading = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnImageLoadingClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DebugActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPlayer = null;
        target.btnImageLoading = null;

        // Listeners are removed so the views no longer hold the activity through them.
        viewBtnPlayer.setOnClickListener(null);
        viewBtnPlayer = null;
        viewBtnImageLoading.setOnClickListener(null);
        viewBtnImageLoading = null;
    }
}
