/*
 * Binds the views of a VideoPlayViewAty to its fields and wires its right toolbar icon to a click
 * handler, then undoes both on unbind. The constructor looks up each view by id under a source
 * view and assigns it to the matching field on the target; a missing view or a view of the wrong
 * type makes the lookup throw. unbind clears those fields and the listener, and may run only once,
 * since a second call throws.
 */
package com.ralnodor.module.shoot.presenter.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class VideoPlayViewAty_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private VideoPlayViewAty target;

    /**
     * Kept so unbind can still remove the click listener after the target's field for the same
     * view has been nulled.
     */
    private View toolbarRightClickView;

    @UiThread
    public VideoPlayViewAty_ViewBinding(VideoPlayViewAty target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayViewAty_ViewBinding(final VideoPlayViewAty target, View source) {
        this.target = target;

        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        target.ivVideoControl = Utils.findRequiredViewAsType(source, R.id.iv_video_control, "field 'ivVideoControl'", ImageView.class);
        target.layoutSurfaceGroup = Utils.findRequiredViewAsType(source, R.id.layout_surface_group, "field 'layoutSurfaceGroup'", FrameLayout.class);
        target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        // Looked up as a plain View first so the same instance can be cast into the field and also
        // given the click listener.
        View view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "field 'ivToolbarRight' and method 'onToolbarRightClick'");
        target.ivToolbarRight = Utils.castView(view, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
        toolbarRightClickView = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap calls onToolbarRightClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolbarRightClick(v);
            }
        });
        target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
        target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayViewAty target = this.target;
        // Only the first unbind passes this check, because target is cleared on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;
        target.ivVideoControl = null;
        target.layoutSurfaceGroup = null;
        target.recyclerContainer = null;
        target.swipeRefresh = null;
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

        // Removing the listener drops the anonymous class's reference back to the activity.
        toolbarRightClickView.setOnClickListener(null);
        toolbarRightClickView = null;
    }
}
