/*
 * Binds a PublishViewAty's views and click handlers from an inflated view tree, and releases them
 * again. The constructor looks up each view by resource id and casts it to the type the activity
 * field expects. It stores the view on the activity and, for clickable views, installs a
 * debouncing listener that forwards the click to the matching activity method. Clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. unbind may run
 * once after construction; a second call throws.
 */
package com.ralnodor.module.shoot.presenter.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.module.shoot.R;

public class PublishViewAty_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value marks the binding as already cleared.
     */
    private PublishViewAty target;

    /**
     * Clickable views kept only so unbind can remove their listeners. The four share items have no
     * single field on the activity, only the tvShareViews list, so these fields are the only way
     * back to them.
     */
    private View tvPublishOperateUploadView;
    private View tvPublishOperateMoreView;
    private View tvNameInputView;
    private View tvPublishOperateEditView;
    private View tvPublishOperateReleaseView;
    private View ivToolbarRightView;
    private View tvActionShareWechatView;
    private View tvActionShareQqView;
    private View tvActionShareWeiboView;
    private View tvActionShareDouyinView;

    @UiThread
    public PublishViewAty_ViewBinding(PublishViewAty target) {
        // Searches from the window's decor view, so every id must exist somewhere in the
        // activity's window. The content view has to be set before this constructor runs, or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each ButterKnife lookup throws IllegalStateException when the id is absent or the view has
     * the wrong type. The message carries the description string, so a layout missing any of these
     * ids fails here rather than on later use.
     */
    @UiThread
    public PublishViewAty_ViewBinding(final PublishViewAty target, View source) {
        this.target = target;

        // Scratch variable, reused for each view that needs a click listener, whether or not it
        // also gets an activity field.
        View view;
        // Plain field bindings look up and cast in one step and attach no listener.
        target.layoutContainerBottom = Utils.findRequiredViewAsType(source, R.id.layout_container_bottom, "field 'layoutContainerBottom'", FrameLayout.class);
        target.layoutVideoDrawGroup = Utils.findRequiredViewAsType(source, R.id.layout_video_draw_group, "field 'layoutVideoDrawGroup'", FrameLayout.class);
        target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", SurfaceView.class);
        target.ivVideoControl = Utils.findRequiredViewAsType(source, R.id.iv_video_control, "field 'ivVideoControl'", ImageView.class);
        target.lottieViewFull = Utils.findRequiredViewAsType(source, R.id.lottie_view_full, "field 'lottieViewFull'", LottieAnimationView.class);
        target.tvOperateHint = Utils.findRequiredViewAsType(source, R.id.tv_operate_hint, "field 'tvOperateHint'", TextView.class);
        target.tvProgressValue = Utils.findRequiredViewAsType(source, R.id.tv_progress_value, "field 'tvProgressValue'", TextView.class);
        target.layoutSurfaceGroup = Utils.findRequiredViewAsType(source, R.id.layout_surface_group, "field 'layoutSurfaceGroup'", SquareFrameLayout.class);
        target.layoutVideoGroup = Utils.findRequiredViewAsType(source, R.id.layout_video_group, "field 'layoutVideoGroup'", LinearLayout.class);
        // Views with a handler are looked up first and cast second, so the same View reference can
        // be kept for unbind and given the listener. The description names both the field and the
        // method, so a failure points at either.
        view = Utils.findRequiredView(source, R.id.tv_publish_operate_upload, "field 'tvPublishOperateUpload' and method 'onOperateUploadClick'");
        target.tvPublishOperateUpload = Utils.castView(view, R.id.tv_publish_operate_upload, "field 'tvPublishOperateUpload'", TextView.class);
        // Kept so unbind can clear this listener after the activity field has been nulled.
        tvPublishOperateUploadView = view;
        // The anonymous listener captures target, so it keeps the activity reachable until unbind
        // removes it. ButterKnife's debouncing base class ignores further clicks on any such view
        // until the main thread's queue re-enables clicks, so a quick double tap calls the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged to the activity handler.
                target.onOperateUploadClick(p0);
            }
        });
        target.layoutImageThumbnailGroup = Utils.findRequiredViewAsType(source, R.id.layout_image_thumbnail_group, "field 'layoutImageThumbnailGroup'", LinearLayout.class);
        target.seekBarTime = Utils.findRequiredViewAsType(source, R.id.seek_bar_time, "field 'seekBarTime'", SeekBar.class);
        target.tvTimeHintStart = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_start, "field 'tvTimeHintStart'", TextView.class);
        target.tvTimeHintEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_hint_end, "field 'tvTimeHintEnd'", TextView.class);
        target.layoutTimeGroup = Utils.findRequiredViewAsType(source, R.id.layout_time_group, "field 'layoutTimeGroup'", LinearLayout.class);
        // Same pattern as the upload button: an activity field, a retained view and a listener
        // that forwards to onOperateMoreClick.
        view = Utils.findRequiredView(source, R.id.tv_publish_operate_more, "field 'tvPublishOperateMore' and method 'onOperateMoreClick'");
        target.tvPublishOperateMore = Utils.castView(view, R.id.tv_publish_operate_more, "field 'tvPublishOperateMore'", TextView.class);
        tvPublishOperateMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateMoreClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name_input, "field 'tvNameInput' and method 'onNameInputClick'");
        target.tvNameInput = Utils.castView(view, R.id.tv_name_input, "field 'tvNameInput'", TextView.class);
        tvNameInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNameInputClick(p0);
            }
        });
        // The edit and release buttons below follow the same three steps. Dropping the
        // retained-view assignment for one of them would leave its listener attached after unbind.
        view = Utils.findRequiredView(source, R.id.tv_publish_operate_edit, "field 'tvPublishOperateEdit' and method 'onOperateEditClick'");
        target.tvPublishOperateEdit = Utils.castView(view, R.id.tv_publish_operate_edit, "field 'tvPublishOperateEdit'", TextView.class);
        tvPublishOperateEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateEditClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_operate_release, "field 'tvPublishOperateRelease' and method 'onOperateReleaseClick'");
        target.tvPublishOperateRelease = Utils.castView(view, R.id.tv_publish_operate_release, "field 'tvPublishOperateRelease'", TextView.class);
        tvPublishOperateReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateReleaseClick(p0);
            }
        });
        // The remaining plain bindings cover the direct, compose and share groups and the custom
        // toolbar. Among the toolbar views, only ivToolbarRight gets a listener.
        target.layoutDirectGroup = Utils.findRequiredViewAsType(source, R.id.layout_direct_group, "field 'layoutDirectGroup'", FrameLayout.class);
        target.layoutComposeGroup = Utils.findRequiredViewAsType(source, R.id.layout_compose_group, "field 'layoutComposeGroup'", LinearLayout.class);
        target.tvComposeContent = Utils.findRequiredViewAsType(source, R.id.tv_compose_content, "field 'tvComposeContent'", TextView.class);
        target.layoutShareGroup = Utils.findRequiredViewAsType(source, R.id.layout_share_group, "field 'layoutShareGroup'", LinearLayout.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "field 'ivToolbarRight' and method 'onToolbarRightClick'");
        target.ivToolbarRight = Utils.castView(view, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
        ivToolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarRightClick(p0);
            }
        });
        target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
        target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
        // The four share items are bound here for clicks only. Their descriptions name just the
        // method because their field binding comes from the list built at the end.
        view = Utils.findRequiredView(source, R.id.tv_action_share_wechat, "method 'onShareItemWechatClick'");
        tvActionShareWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareItemWechatClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action_share_qq, "method 'onShareItemQQClick'");
        tvActionShareQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareItemQQClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action_share_weibo, "method 'onShareItemWeiboClick'");
        tvActionShareWeiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareItemWeiboClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action_share_douyin, "method 'onShareItemDouyinClick'");
        tvActionShareDouyinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareItemDouyinClick(p0);
            }
        });
        // Looks up the same four ids again to build the list in WeChat, QQ, Weibo, Douyin order.
        // listFilteringNull drops null entries, but each lookup is required and throws when
        // missing, so this list always holds four elements.
        target.tvShareViews = Utils.listFilteringNull(
                Utils.<TextView>findRequiredViewAsType(source, R.id.tv_action_share_wechat, "field 'tvShareViews'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.tv_action_share_qq, "field 'tvShareViews'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.tv_action_share_weibo, "field 'tvShareViews'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.tv_action_share_douyin, "field 'tvShareViews'", TextView.class));
    }

    /**
     * Releases everything the constructor bound. CallSuper requires any subclass that overrides
     * this to call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local and nulls the field before any other work. A second call
        // therefore finds null and throws instead of touching the views again.
        PublishViewAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every activity view field so the activity no longer reaches the view hierarchy
        // through them. The activity must not use these fields after unbind.
        target.layoutContainerBottom = null;
        target.layoutVideoDrawGroup = null;
        target.surface = null;
        target.ivVideoControl = null;
        target.lottieViewFull = null;
        target.tvOperateHint = null;
        target.tvProgressValue = null;
        target.layoutSurfaceGroup = null;
        target.layoutVideoGroup = null;
        target.tvPublishOperateUpload = null;
        target.layoutImageThumbnailGroup = null;
        target.seekBarTime = null;
        target.tvTimeHintStart = null;
        target.tvTimeHintEnd = null;
        target.layoutTimeGroup = null;
        target.tvPublishOperateMore = null;
        target.tvNameInput = null;
        target.tvPublishOperateEdit = null;
        target.tvPublishOperateRelease = null;
        target.layoutDirectGroup = null;
        target.layoutComposeGroup = null;
        target.tvComposeContent = null;
        target.layoutShareGroup = null;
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
        // The share list goes too. Its four views stay referenced only through the retained fields
        // below until they are nulled.
        target.tvShareViews = null;

        // Removing each listener drops the captured reference to the activity, since views can
        // outlive it. Each retained view is then released, and clicks after this point call
        // nothing.
        tvPublishOperateUploadView.setOnClickListener(null);
        tvPublishOperateUploadView = null;
        tvPublishOperateMoreView.setOnClickListener(null);
        tvPublishOperateMoreView = null;
        tvNameInputView.setOnClickListener(null);
        tvNameInputView = null;
        tvPublishOperateEditView.setOnClickListener(null);
        tvPublishOperateEditView = null;
        tvPublishOperateReleaseView.setOnClickListener(null);
        tvPublishOperateReleaseView = null;
        ivToolbarRightView.setOnClickListener(null);
        ivToolbarRightView = null;
        tvActionShareWechatView.setOnClickListener(null);
        tvActionShareWechatView = null;
        tvActionShareQqView.setOnClickListener(null);
        tvActionShareQqView = null;
        tvActionShareWeiboView.setOnClickListener(null);
        tvActionShareWeiboView = null;
        tvActionShareDouyinView.setOnClickListener(null);
        tvActionShareDouyinView = null;
    }
}
