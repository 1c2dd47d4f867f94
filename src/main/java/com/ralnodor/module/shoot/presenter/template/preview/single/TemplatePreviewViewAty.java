/*
 * Shows one template's preview screen. A cover image and a download status view are set up first;
 * once the entry transition finishes, the template's sample video plays with a time bar and
 * section markers, and the use and import buttons become enabled. The presenter drives the screen
 * through view callbacks: the cover and data callbacks choose the transition view and create the
 * status view, and the video callback stores the model that later playback callbacks read.
 * Download events, registered between onResume and onPause, are routed by zip URL to status views
 * held in a map. A favorite toggle is applied at once and can be reverted through an undo
 * callback.
 */
package com.ralnodor.module.shoot.presenter.template.preview.single;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.Toolbar;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.licola.route.annotation.Route;
import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.TimeDebouncingOnClickListener;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.chileme.R;
import com.ralnodor.component.io.down.OnDownStateListener;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.control.TransitionControl;
import com.ralnodor.module.shoot.component.player.OnPlayingListener;
import com.ralnodor.module.shoot.component.player.SingleTextureVideoPlayerControl;
import com.ralnodor.module.shoot.component.player.VideoPlayerControl;
import com.ralnodor.module.shoot.component.video.animator.VideoWindowControl;
import com.ralnodor.module.shoot.component.view.DownStateView;
import com.ralnodor.module.shoot.component.view.SectionGroupView;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.login.dialog.LoginFastViewDialog;
import com.ralnodor.module.shoot.utils.TemplateHelper;
import com.ralnodor.module.shoot.utils.TemplateViewHelper;
import com.ralnodor.module.shoot.utils.TimeUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Besides the presenter it listens to three sources: player events, download events keyed by URL,
 * and window scale events from VideoWindowControl, which hide the favorite icon while the video is
 * enlarged and show it again after it shrinks.
 */
@Route(path = "template")
public class TemplatePreviewViewAty extends BaseViewActivityImp<TemplatePreviewContract.Presenter> implements TemplatePreviewContract.View, OnPlayingListener, OnDownStateListener, VideoWindowControl.OnWindowChangeListener {

    /**
     * Intent extra read in onCreate and passed to TransitionControl; an absent extra counts as
     * false.
     */
    public static final String EXTRA_NO_TRANSITION = "EXTRA_NO_TRANSITION";

    @BindView(R2.id.tv_time_hint_start)
    TextView tvTimeHintStart;
    @BindView(R2.id.layout_anchor_group)
    FrameLayout layoutAnchorGroup;
    @BindView(R2.id.seek_bar_time)
    SeekBar seekBarTime;
    @BindView(R2.id.layout_section_thumbnail_group)
    FrameLayout layoutSectionThumbnailGroup;
    @BindView(R2.id.layout_image_group)
    FrameLayout layoutImageGroup;
    @BindView(R2.id.tv_time_hint_end)
    TextView tvTimeHintEnd;
    @BindView(R2.id.layout_video_info_group)
    LinearLayout layoutVideoInfoGroup;
    @BindView(R2.id.layout_action_import)
    FrameLayout layoutActionImport;
    @BindView(R2.id.layout_action_use)
    FrameLayout layoutActionUse;
    @BindView(R2.id.layout_action_group)
    LinearLayout layoutActionGroup;
    @BindView(R2.id.layout_template_info_group)
    LinearLayout layoutTemplateInfoGroup;
    @BindView(R2.id.iv_video_cover)
    ImageView ivVideoCover;
    @BindView(R2.id.iv_template_over)
    ImageView ivTemplateOver;
    @BindView(R2.id.tv_template_over)
    TextView tvTemplateOver;
    @BindView(R2.id.layout_surface_group)
    SquareFrameLayout layoutSurfaceGroup;
    @BindView(R2.id.view_surface)
    TextureView viewSurface;
    @BindView(R2.id.iv_template_favorite)
    ImageView ivTemplateFavorite;
    @BindView(R2.id.layout_video_group)
    FrameLayout layoutVideoGroup;
    @BindView(R2.id.layout_content_group)
    FrameLayout layoutContentGroup;

    //Toolbar
    @BindView(R2.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R2.id.layout_toolbar_center)
    LinearLayout layoutToolbarCenter;
    @BindView(R2.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    /**
     * Used as the left and right padding of the video group for portrait templates in
     * showTemplateCover.
     */
    @BindDimen(R.dimen.shoot_toolbar_text_size)
    int toolbarHeight;

    @BindView(R2.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R2.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;

    private TransitionControl transitionControl;
    private VideoPlayerControl videoPlayerControl;
    private VideoWindowControl videoWindowControl;

    /**
     * Set by onShowTemplateVideo before playback is started, and read by onVideoPlay for the
     * duration and sections, so it must be non-null by the time the player reports play.
     */
    private VideoTemplateModel selectTemplateModel;
    /**
     * Cover bean currently shown; the favorite click and the undo callback both check it and do
     * nothing while it is null.
     */
    private TemplatesBean showTemplateBean;

    /**
     * Maps a template zip URL to the view showing its download state; a second status view for the
     * same URL replaces the first.
     */
    private Map<String, DownStateView> downStateViewMap = new HashMap<>(1);
    /**
     * Starts as an empty immutable set so contains checks work before any download callback;
     * onLoadLocal later replaces it with the set it receives.
     */
    private Set<String> localSet = Collections.emptySet();
    /**
     * Works like localSet, but holds the URLs reported as waiting by onDownReady.
     */
    private Set<String> readySet = Collections.emptySet();
    /**
     * Null until onVideoPlay builds the section views, which onVideoProgress then updates on every
     * tick.
     */
    private List<SectionGroupView> actionViews;

    @Override
    protected int getLayoutId() {
        return com.ralnodor.module.shoot.R.layout.shoot_aty_template_preview;
    }

    @NonNull
    @Override
    public TemplatePreviewContract.Presenter getPresenter() {
        // Each call builds a new presenter bound to this view and the shared EnvManager.
        return new TemplatePreviewPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    public ViewGroup getToolbarLeft() {
        ViewGroup frameLayoutLeft = (ViewGroup) findViewById(com.ralnodor.module.shoot.R.id.layout_toolbar_left);
        // Puts the back icon into the left toolbar slot before handing the slot back.
        ToolbarHelper.addContentSquareImageView(frameLayoutLeft, com.ralnodor.module.shoot.R.drawable.play_top_icon_back);
        return frameLayoutLeft;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        window.setBackgroundDrawableResource(com.ralnodor.module.shoot.R.color.blue_deep);

        // Replaces only the top padding, pushing the video group below the status bar while
        // keeping the other sides.
        layoutVideoGroup.setPadding(layoutVideoGroup.getPaddingLeft(), WindowsController.getStatusBarHeight(mContext), layoutVideoGroup.getPaddingRight(), layoutVideoGroup.getPaddingBottom());
        layoutVideoGroup.setClickable(false);
        // Black drawable with alpha 0, so the video group starts fully transparent.
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        colorDrawable.setAlpha(0);
        layoutVideoGroup.setBackground(colorDrawable);

        // The player renders into viewSurface and drives seekBarTime; its playback callbacks come
        // back to this activity.
        videoPlayerControl = new SingleTextureVideoPlayerControl(mContext, true, null, seekBarTime, viewSurface);
        videoPlayerControl.setOnPlayingListener(this);
        videoWindowControl = new VideoWindowControl(layoutSurfaceGroup, layoutVideoGroup, this);
        transitionControl = new TransitionControl(this, getIntent().getBooleanExtra(EXTRA_NO_TRANSITION, false));
        // The video surface is kept out of the transition.
        transitionControl.excludeTarget(viewSurface);

        layoutActionUse.setOnClickListener(new TimeDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                navigationUseNext();
            }
        });

        layoutActionImport.setOnClickListener(new TimeDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                navigationImportNext();
            }
        });
    }

    @OnClick(R2.id.iv_template_favorite)
    public void onTemplateFavoriteClick(View view) {
        // Taps before any cover has been shown are ignored.
        if (showTemplateBean == null) {
            return;
        }
        final int templateId = showTemplateBean.getId();
        // Worked example: a bean with collected false gives favorite true, so the icon is
        // selected, the bean is marked collected and the presenter is asked to add the favorite.
        final boolean favorite = !showTemplateBean.isCollected();
        view.setSelected(favorite);
        showTemplateBean.setCollected(favorite);
        // The icon and bean change before the request is made; the undo callback is built after
        // setSelected so it captures the state from before the tap.
        presenter.toFavoriteTemplate(view.isSelected(), templateId, new TemplateFavoriteUndoOperateCallback(view, templateId));
    }

    @Override
    public void onWindowScaleUpStart() {
        if (ivTemplateFavorite != null) {
            ivTemplateFavorite.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowScaleUpFinish() {

    }

    @Override
    public void onWindowScaleDownStart() {

    }

    @Override
    public void onWindowScaleDownFinish() {
        if (ivTemplateFavorite != null) {
            ivTemplateFavorite.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.layout_video_group, R2.id.view_surface})
    public void onLayoutVideoGroupClick(View view) {
        // Taps on the video group and on the surface both land here and toggle the window size.
        videoWindowControl.toggleVideo();
    }

    private void navigationImportNext() {
        presenter.toImportByTemplate();
    }

    private void navigationUseNext() {
        // Shared-element options built from the cover and the use button; when the helper returns
        // null, the route request carries a null bundle.
        ActivityOptionsCompat activityOptionsCompat = TransitionControl.makeSceneTransitionAnimation(this, ivVideoCover, layoutActionUse);

        RouteRequest routeRequest = new RouteRequest.Builder(this)
                .putBundle(activityOptionsCompat != null ? activityOptionsCompat.toBundle() : null)
                .build();

        presenter.toShootByTemplate(routeRequest);
    }

    @Override
    public void onShowLoginDialog() {
        LoginFastViewDialog.create().open(getSupportFragmentManager(), LoginFastViewDialog.TAG);
    }

    @Override
    public void onInitTemplateCover(TemplatesBean bean) {
        showTemplateCover(bean);
    }

    private void showTemplateCover(TemplatesBean bean) {
        showTemplateBean = bean;
        // Landscape templates get no horizontal padding and ratio mode 0; portrait ones get
        // toolbarHeight padding on both sides and mode 1.
        if (TemplateHelper.isLandscape(bean)) {
            layoutVideoGroup.setPadding(0, layoutVideoGroup.getPaddingTop(), 0, layoutVideoGroup.getPaddingBottom());
            layoutSurfaceGroup.setRatio(0.5625f, 0);
        } else {
            layoutVideoGroup.setPadding(toolbarHeight, layoutVideoGroup.getPaddingTop(), toolbarHeight, layoutVideoGroup.getPaddingBottom());
            layoutSurfaceGroup.setRatio(0.5625f, 1);
        }
        ivTemplateFavorite.setSelected(bean.isCollected());

        ImageLoadBuilder.load(ivVideoCover, bean.getTemplateCoverName())
                .setSrcType(3)
                .build();

        // Stops any video from an earlier template; the info bar stays hidden and both buttons
        // stay disabled until the deferred task in onShowTemplateVideo runs.
        if (videoPlayerControl != null) {
            videoPlayerControl.onStop(true);
        }

        layoutVideoInfoGroup.setVisibility(View.INVISIBLE);
        layoutActionImport.setEnabled(false);
        layoutActionUse.setEnabled(false);
    }

    @Override
    public void onShowTemplateVideo(final VideoTemplateModel model) {
        selectTemplateModel = model;
        // The buttons are enabled and playback starts only after the entry transition, not at the
        // moment the model arrives.
        transitionControl.postAfterTransition(new Runnable() {
            @Override
            public void run() {
                layoutActionImport.setEnabled(true);
                layoutActionUse.setEnabled(true);
                videoPlayerControl.startPlay(model.getTemplateSampleVideoPath());
            }
        });
    }

    @Override
    public boolean onClickBack() {
        finish();
        return true;
    }

    @Override
    public void onInitTemplateDataAction(TemplatesBean data) {
        // Here the use button is the transition view; onInitTemplateDataCover binds the cover
        // image instead.
        transitionControl.bindTransitionViewAndStart(layoutActionUse);
        initDownStateView(data);
    }

    private void initDownStateView(TemplatesBean data) {
        final String zipUrl = data.getZipUrl();
        // One status view for the template, drawn into the overlay image and text views.
        DownStateView downStateView = new DownStateView("模板下载中… ", ivTemplateOver, tvTemplateOver, null);
        addItemStateView(zipUrl, downStateView);
        // The initial state comes from localSet and readySet, which may have arrived before this
        // view existed.
        updateItemDownView(zipUrl, downStateView);
    }

    @Override
    public void onInitTemplateDataCover(TemplatesBean data) {
        //过渡刷新
        transitionControl.bindTransitionViewAndStart(ivVideoCover);
        initDownStateView(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so status views get download events only while
        // the screen is resumed.
        EnvManager.getEnvManager().getHttpDownUnzipProgressLoader().registerDownListener(this);
        WindowsController.hideBottomNavigationBar(this);
        if (videoPlayerControl != null) {
            videoPlayerControl.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EnvManager.getEnvManager().getHttpDownUnzipProgressLoader().unregisterDownListener(this);
        if (videoPlayerControl != null) {
            videoPlayerControl.onPause(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayerControl != null) {
            videoPlayerControl.onDestroy();
        }
    }

    @Override
    public boolean onVideoPrepared(String url) {
        return false;
    }

    @Override
    public void onVideoPlay(String url, long duration, long totalTime) {
        tvTimeHintStart.setText(TimeUtils.formatTimeMiddle(0));
        // The end label is in whole seconds: a duration of 95000 ms gives 95.
        tvTimeHintEnd.setText(TimeUtils.formatTimeMiddle((int) (duration / 1000L)));
        layoutVideoInfoGroup.setVisibility(View.VISIBLE);

        // Section views are rebuilt from the stored model each time playback starts, and they
        // replace the earlier list.
        int durationTime = TimeUtils.fromMilliSecondBySecond(selectTemplateModel.getDuration());
        actionViews = TemplateViewHelper.loadVideoSection(mContext, durationTime, selectTemplateModel.getSections(), layoutSectionThumbnailGroup, layoutAnchorGroup);
    }

    @Override
    public void onVideoProgress(String url, boolean isTrigger, long time) {
        // The label uses the same millisecond-to-second division, while section views receive the
        // raw time cast to int.
        tvTimeHintStart.setText(TimeUtils.formatTimeMiddle((int) (time / 1000L)));
        // Progress that comes before onVideoPlay finds actionViews null and only updates the
        // label.
        if (CheckUtils.isEmpty(actionViews)) {
            return;
        }
        for (SectionGroupView sectionGroupView : actionViews) {
            sectionGroupView.updateActivated((int) time);
        }
    }

    @Override
    public void onLoadLocal(Set<String> data) {
        this.localSet = data;

        // With no status view registered yet the set is only stored; initDownStateView applies it
        // when the view is created.
        if (CheckUtils.isEmpty(downStateViewMap)) {
            return;
        }

        // URLs without a registered view are skipped.
        for (String key : data) {
            DownStateView downStateView = downStateViewMap.get(key);
            if (downStateView == null) {
                continue;
            }
            downStateView.updateStateSuccess();
        }
    }

    @Override
    public void onDownFail(String url) {
        // Unknown URLs are ignored, as in onDownProgress.
        DownStateView downStateView = downStateViewMap.get(url);
        if (downStateView != null) {
            downStateView.updateStateNone();
        }
    }

    @Override
    public void onDownProgress(String url, @IntRange(from = 0, to = 100) int progress, boolean reDownLoad) {
        DownStateView downStateView = downStateViewMap.get(url);
        if (downStateView != null) {
            downStateView.updateProgress(progress);
        }
    }

    @Override
    public void onDownReady(Set<String> data) {
        // The set is stored for status views created later; keys without a view give null and are
        // skipped.
        this.readySet = data;

        for (String key : data) {
            DownStateView downStateView = downStateViewMap.get(key);
            if (downStateView != null) {
                downStateView.updateStateWait();
            }
        }
    }

    private void updateItemDownView(String zipUrl, DownStateView downStateView) {
        // Local wins over ready, which wins over none, so a URL in both sets shows success.
        if (localSet.contains(zipUrl)) {
            downStateView.updateStateSuccess();
        } else if (readySet.contains(zipUrl)) {
            downStateView.updateStateWait();
        } else {
            downStateView.updateStateNone();
        }
    }

    private void addItemStateView(String zipUrl, DownStateView downStateView) {
        downStateViewMap.put(zipUrl, downStateView);
    }

    /**
     * Reverts the favorite icon and the bean's collected flag when the presenter reports failure.
     */
    private class TemplateFavoriteUndoOperateCallback implements UndoOperateCallback {

        private final View targetView;
        private final int targetTemplateId;
        /**
         * Captured at construction, after the tap has already flipped the view, so it holds the
         * state from before the tap: a view the tap selected gives false.
         */
        private final boolean previousSelected;

        public TemplateFavoriteUndoOperateCallback(View targetView, int targetTemplateId) {
            this.targetView = targetView;
            this.targetTemplateId = targetTemplateId;
            this.previousSelected = !targetView.isSelected();
        }

        @Override
        public void undo() {
            // Skips the revert when another template is now shown, so a late undo never changes
            // the wrong bean or icon.
            if (showTemplateBean == null || showTemplateBean.getId() != targetTemplateId) {
                return;
            }
            targetView.setSelected(previousSelected);
            showTemplateBean.setCollected(previousSelected);
        }
    }
}
