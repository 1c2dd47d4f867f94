/*
 * Fills the activity's view fields from its layout and clears them again. The two-argument
 * constructor looks up each id under the given root view and casts it to the field's type. The
 * one-argument constructor uses the window's decor view as that root. unbind nulls the fields, and
 * only one unbind is allowed per binding.
 */
package com.ralnodor.module.shoot.presenter.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

/**
 * Binds the views of {@link WebViewAty} and sets each bound field of the "target" object to
 * null on unbind, for use in {@link Unbinder#unbind()}.
 *
 * @see Unbinder
 */
@SuppressWarnings("unchecked")
public class WebViewAty_ViewBinding implements Unbinder {

    /**
     * Non-null while the views are bound; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private WebViewAty target;

    @UiThread
    public WebViewAty_ViewBinding(WebViewAty target) {
        // The activity's content must already be set, because the lookups need the views to exist
        // in the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewAty_ViewBinding(WebViewAty target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // a different type, so every id listed here must be present in the window.
        target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
        target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
        target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
        target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind fails the check above instead of
        // running again.
        this.target = null;

        target.layoutToolbarLeft = null;
        target.layoutToolbarCenter = null;
        target.layoutToolbarRight = null;
        target.toolbar = null;
        target.layoutToolbarGroup = null;
        target.layoutToolbarRoot = null;
        target.progressBar = null;
        target.webView = null;
    }
}
