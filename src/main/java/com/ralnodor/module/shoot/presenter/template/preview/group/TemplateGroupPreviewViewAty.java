/*
 * Runs the template group preview screen. It shows a horizontal list of template thumbnails, the
 * selected template's cover, a sample video with a seek bar and section markers, a row of tabs,
 * and the download state of each template. The presenter drives the order of events.
 * onInitTemplateList builds the selection animator and the tabs, and it must run before
 * onInitData, which reads that animator. Tapping a thumbnail goes through
 * SelectAnimatorViewControl: its start callback shows the cover, and its finish callback asks the
 * presenter for a preview, which comes back as onShowTemplateVideo. Download callbacks arrive only
 * between onResume and onPause. They repaint the main state view and the state views of attached
 * rows, and they cache the latest sets and progress so that views bound later can be painted at
 * once.
 */
package com.ralnodor.module.shoot.presenter.template.preview.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.licola.route.annotation.Route;
import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.component.TabViewControl;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.TimeDebouncingOnClickListener;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.component.io.down.OnDownStateListener;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.control.ShootTabViewControl;
import com.ralnodor.module.shoot.component.control.TransitionControl;
import com.ralnodor.module.shoot.component.player.OnPlayingListener;
import com.ralnodor.module.shoot.component.player.SingleTextureVideoPlayerControl;
import com.ralnodor.module.shoot.component.player.VideoPlayerControl;
import com.ralnodor.module.shoot.component.video.animator.VideoWindowControl;
import com.ralnodor.module.shoot.component.view.DownMaskView;
import com.ralnodor.module.shoot.component.view.DownStateView;
import com.ralnodor.module.shoot.component.view.DownloadProgressMask;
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
import java.util.Objects;
import java.util.Set;

@Route(path = "template_group")
public class TemplateGroupPreviewViewAty extends BaseViewActivityImp<TemplateGroupPreviewContract.Presenter> implements TemplateGroupPreviewContract.View,
        OnPlayingListener,
        OnDownStateListener,
        SelectAnimatorViewControl.OnSelectAnimatorListener,
        VideoWindowControl.OnWindowChangeListener {

  private static final String EXTRA_IS_COVER_LANDSCAPE = "EXTRA_IS_COVER_LANDSCAPE";

  /**
   * Builds the extras bundle that isIntentCoverLandscape reads back under the same key.
   */
  public static Bundle createExtra(boolean isCoverLandscape) {
    Bundle extra = new Bundle();
    extra.putBoolean(EXTRA_IS_COVER_LANDSCAPE, isCoverLandscape);
    return extra;
  }

  /**
   * A missing extra reads as false, so the screen starts in the portrait ratio.
   */
  public boolean isIntentCoverLandscape() {
    return getIntent().getBooleanExtra(EXTRA_IS_COVER_LANDSCAPE, false);
  }

  @BindView(R2.id.container_root)
  ViewGroup containerRoot;
  @BindView(R2.id.recycler_container_template)
  DetachRecyclerView recyclerContainerTemplate;
  @BindView(R2.id.layout_video_group)
  FrameLayout layoutVideoGroup;
  @BindView(R2.id.container_img_preview)
  View containerImgPreview;
  @BindView(R2.id.iv_video_cover)
  ImageView ivVideoCover;
  @BindView(R2.id.iv_template_favorite)
  ImageView ivTemplateFavorite;
  @BindView(R2.id.iv_item_template_flag)
  ImageView ivItemTemplateFlag;
  @BindView(R2.id.iv_template_over)
  ImageView ivTemplateOver;
  @BindView(R2.id.tv_template_over)
  TextView tvTemplateOver;
  @BindView(R2.id.layout_download_info)
  SquareFrameLayout layoutDownloadInfo;
  @BindView(R2.id.layout_template_info_group)
  LinearLayout layoutTemplateInfoGroup;
  @BindView(R2.id.layout_section_thumbnail_group)
  FrameLayout layoutSectionThumbnailGroup;
  @BindView(R2.id.layout_anchor_group)
  FrameLayout layoutAnchorGroup;
  @BindView(R2.id.layout_video_info_group)
  LinearLayout layoutVideoInfoGroup;
  @BindView(R2.id.tv_time_hint_start)
  TextView tvTimeHintStart;
  @BindView(R2.id.seek_bar_time)
  SeekBar seekBarTime;
  @BindView(R2.id.tv_time_hint_end)
  TextView tvTimeHintEnd;
  @BindView(R2.id.layout_action_group)
  LinearLayout layoutActionGroup;
  @BindView(R2.id.layout_action_import)
  FrameLayout layoutActionImport;
  @BindView(R2.id.layout_action_use)
  FrameLayout layoutActionUse;
  @BindView(R2.id.scroll_view_horizontal)
  HorizontalScrollView scrollViewHorizontal;
  @BindView(R2.id.layout_container_tab_group)
  LinearLayout layoutContainerTabGroup;
  @BindView(R2.id.layout_tab_group)
  LinearLayout layoutTabGroup;
  @BindView(R2.id.layout_tab_fix_content_group)
  LinearLayout layoutTabFixContentGroup;
  @BindView(R2.id.layout_tab_content_group)
  LinearLayout layoutTabContentGroup;
  @BindView(R2.id.layout_surface_group)
  SquareFrameLayout layoutSurfaceGroup;
  @BindView(R2.id.view_surface)
  TextureView viewSurface;

  ///Toolbar
  @BindView(R2.id.layout_toolbar_root)
  LinearLayout layoutToolbarRoot;
  @BindView(R2.id.layout_toolbar_left)
  FrameLayout layoutToolbarLeft;
  @BindView(R2.id.layout_toolbar_center)
  LinearLayout layoutToolbarCenter;
  @BindView(R2.id.layout_toolbar_right)
  FrameLayout layoutToolbarRight;
  @BindView(R2.id.layout_toolbar_group)
  FrameLayout layoutToolbarGroup;
  @BindView(R2.id.toolbar)
  Toolbar toolbar;
  @BindDimen(R2.dimen.shoot_toolbar_text_size)
  int toolbarHeight;

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_aty_template_group_preview;
  }

  @NonNull
  @Override
  public TemplateGroupPreviewContract.Presenter getPresenter() {
    // Each call creates a new presenter, bound to this view and to the shared EnvManager.
    return new TemplateGroupPreviewPresenter(this, EnvManager.getEnvManager());
  }

  /**
   * Adds a square back icon to the left toolbar slot and returns that slot. The slot is found with
   * findViewById, not through the bound field of the same id.
   */
  @Override
  public ViewGroup getToolbarLeft() {
    ViewGroup layoutToolbarLeft = findViewById(R.id.layout_toolbar_left);
    ToolbarHelper.addContentSquareImageView(layoutToolbarLeft, R.drawable.play_top_icon_back);
    return layoutToolbarLeft;
  }

  /**
   * Holds the model from the latest onShowTemplateVideo; onVideoPlay reads its duration and
   * sections from it.
   */
  private VideoTemplateModel selectTemplateModel;
  /**
   * Holds the bean whose cover is shown; favorite toggling and its undo act on this bean.
   */
  private TemplatesBean showTemplateBean;
  /**
   * Holds the zip URL of the shown template. Download callbacks match their keys against it to
   * decide whether the main state view changes; it stays null until the first cover is shown.
   */
  private String currentKey;

  private RecyclerAdapter adapter;
  private VideoWindowControl videoWindowControl;
  private SelectAnimatorViewControl selectAnimatorViewControl;
  private VideoPlayerControl videoPlayerControl;
  private TransitionControl transitionControl;
  private List<SectionGroupView> actionViews;
  private ShootTabViewControl<Integer> tabViewControl;

  /**
   * Maps a zip URL to the state view of a thumbnail that is attached to the window. Entries are
   * added on attach and removed on detach, so only visible rows get live download updates; a
   * duplicate URL overwrites the earlier entry.
   */
  private Map<String, DownMaskView> downStateViewMap = new HashMap<>();
  /**
   * Holds the last reported progress, 0 to 100, per key, so that a view shown mid-download can
   * resume from it.
   */
  private Map<String, Integer> downloadProgressMap = new HashMap<>();

  /**
   * The three sets are replaced as a whole by the download callbacks. They start as empty sets so
   * that contains() works before any callback arrives.
   */
  private Set<String> localSet = Collections.emptySet();
  private Set<String> readySet = Collections.emptySet();
  private Set<String> inFlightSet = Collections.emptySet();

  //views
  private DownStateView mainDownStateView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A TextureView renders only in a hardware-accelerated window, and the sample video plays on
    // viewSurface.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    WindowsController.fitsSystemWindows(layoutVideoGroup);
    WindowsController.fitsSystemWindows(containerImgPreview);
    // Sets the aspect ratio from the intent before any bean arrives; showTemplateCover sets it
    // again from the bean.
    setupOrientation(isIntentCoverLandscape());
    getWindow().setBackgroundDrawableResource(R.color.blue_deep);
    layoutVideoGroup.setClickable(false);
    // A black drawable at alpha 0 draws nothing yet.
    ColorDrawable backgroundDrawable = new ColorDrawable(Color.BLACK);
    backgroundDrawable.setAlpha(0);
    layoutVideoGroup.setBackground(backgroundDrawable);

    // The player drives seekBarTime and draws on viewSurface, and this activity receives its play
    // and progress events.
    videoPlayerControl = new SingleTextureVideoPlayerControl(mContext, true, null, seekBarTime, viewSurface);
    videoPlayerControl.setOnPlayingListener(this);
    videoWindowControl = new VideoWindowControl(layoutSurfaceGroup, layoutVideoGroup, this);

    // viewSurface is excluded from the transition, and ivVideoCover is the bound transition view;
    // navigationUseNext passes the same cover view when building scene transition options.
    transitionControl = new TransitionControl(TemplateGroupPreviewViewAty.this, false, true);
    transitionControl.excludeTarget(viewSurface);
    transitionControl.bindTransitionView(ivVideoCover);

    ViewGroupHelper.setChildOverPadding(recyclerContainerTemplate);
    adapter = new RecyclerAdapter(mContext);
    recyclerContainerTemplate.setAdapter(adapter);
    recyclerContainerTemplate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

    // Both actions use a time-debounced listener, so rapid taps don't start the request twice.
    // They are disabled in showTemplateCover and enabled again only after the video is ready.
    layoutActionUse.setOnClickListener(new TimeDebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        navigationUseNext();
      }
    });
    layoutActionImport.setOnClickListener(new TimeDebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        presenter.toImportByTemplate();
      }
    });


    // The empty first argument is not a key; this view is matched through currentKey instead.
    mainDownStateView = new DownStateView("", ivTemplateOver, tvTemplateOver, ivItemTemplateFlag);
  }


  /**
   * Toggles the favorite before the request is sent, then passes an undo callback that can restore
   * the earlier state. The local copy guards the null check. Example: isCollected false gives
   * targetFavorite true, so the view becomes selected, the presenter gets true, and the callback
   * records false as the state to restore.
   */
  @OnClick(R2.id.iv_template_favorite)
  public void onTemplateFavoriteClick(View view) {
    TemplatesBean showTemplateBean = this.showTemplateBean;
    if (showTemplateBean == null) {
      return;
    }
    int targetTemplateId = showTemplateBean.getId();
    boolean targetFavorite = !this.showTemplateBean.isCollected();
    view.setSelected(targetFavorite);
    this.showTemplateBean.setCollected(targetFavorite);
    presenter.toFavoriteTemplate(view.isSelected(), targetTemplateId, new TemplateFavoriteUndoOperateCallback(view, targetTemplateId));
  }

  /**
   * While the video is scaled up, the favorite icon and the image preview are hidden;
   * onWindowScaleDownFinish shows them again.
   */
  @Override
  public void onWindowScaleUpStart() {
    if (ivTemplateFavorite != null) {
      ivTemplateFavorite.setVisibility(View.GONE);
    }
    containerImgPreview.setVisibility(View.GONE);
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
    containerImgPreview.setVisibility(View.VISIBLE);
  }

  /**
   * A tap on either the video group or the surface toggles the video window.
   */
  @OnClick({R2.id.layout_video_group, R2.id.view_surface})
  public void onLayoutVideoGroupClick(View view) {
    videoWindowControl.toggleVideo();
  }

  private void navigationUseNext() {
    // If no transition options are returned, a null bundle is passed to the route request.
    ActivityOptionsCompat activityOptionsCompat = TransitionControl.makeSceneTransitionAnimation(TemplateGroupPreviewViewAty.this, ivVideoCover, layoutActionUse);
    RouteRequest routeRequest = new RouteRequest.Builder(TemplateGroupPreviewViewAty.this)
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

  /**
   * Shows a new template's cover and resets everything tied to the old one. Playback stops, the
   * time row is hidden, and both actions are disabled until onShowTemplateVideo runs. The main
   * state view is refreshed here only when a key was already set. On the first call currentKey is
   * null, so requestShow is false and later callbacks paint the view; on a second call with
   * another bean, requestShow is true and the view is painted from the cached sets.
   */
  private void showTemplateCover(TemplatesBean templatesBean) {
    this.showTemplateBean = templatesBean;
    setupOrientation(TemplateHelper.isLandscape(templatesBean));
    ivTemplateFavorite.setSelected(templatesBean.isCollected());

    ImageLoadBuilder.load(ivVideoCover, templatesBean.getTemplateCoverName())
        .setSrcType(1)
        .setRoundRadiusDimen(R.dimen.x3dp)
        .setDrawablePlace(TemplateHelper.isLandscape(templatesBean)
            ? R.drawable.ic_placeholder_landscape
            : R.drawable.ic_placeholder_portrait)
        .build();
    if (videoPlayerControl != null) {
      videoPlayerControl.onStop(true);
    }
    layoutVideoInfoGroup.setVisibility(View.INVISIBLE);
    layoutActionImport.setEnabled(false);
    layoutActionUse.setEnabled(false);

    boolean requestShow = currentKey != null;
    currentKey = templatesBean.getZipUrl();
    if (requestShow) {
      updateItemDownView(currentKey, mainDownStateView);
    }
  }

  /**
   * The surface frame and the download info frame always get the same ratio, so they stay aligned.
   * Both branches use 9/16; only the second argument differs between orientations.
   */
  private void setupOrientation(boolean isLandscape) {
    if (isLandscape) {
      layoutSurfaceGroup.setRatio((float) 9 / 16, 0);
      layoutDownloadInfo.setRatio((float) 9 / 16, 0);
    } else {
      layoutSurfaceGroup.setRatio((float) 9 / 16, 1);
      layoutDownloadInfo.setRatio((float) 9 / 16, 1);
    }
  }

  @Override
  public void onShowTemplateVideo(VideoTemplateModel model) {
    // The model is stored at once so onVideoPlay can read it. Enabling the actions and starting
    // playback wait until the shared element transition has finished.
    selectTemplateModel = model;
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
  public void onInitData(List<TemplatesBean> templatesBeans) {
    adapter.initData(templatesBeans);
    // Needs selectAnimatorViewControl, which onInitTemplateList creates, so a call before it would
    // fail here. The scroll to the selected item runs 250 ms later on the list's queue.
    Integer position = adapter.getViewHolderPosition(selectAnimatorViewControl.getSelectId());
    if (position != null) {
      recyclerContainerTemplate.postDelayed(new Runnable() {
        @Override
        public void run() {
          RecyclerViewUtils.quickToPosition(recyclerContainerTemplate, position);
        }
      }, 250);
    }
  }

  @Override
  public void onErrorInit(boolean isInitFavorite, String errorHintInfo) {
    // Errors are ignored until the tabs exist. The empty-favorite placeholder is shown only when
    // favorite loading failed while the tab at position 0 is selected; every other case shows the
    // error text.
    if (tabViewControl == null) {
      return;
    }
    Integer selectPosition = tabViewControl.getSelectPosition();
    if (isInitFavorite && selectPosition != null && selectPosition == 0) {
      adapter.initEmptyFavorite();
    } else {
      adapter.initError(errorHintInfo);
    }
  }

  @Override
  public void onInitTemplateList(String[] fixTabTitles, Integer[] fixTabValues, String[] tabTitles,
                                 Integer[] tabValues, int selectTabIndex, Integer selectTemplateId) {
    // Both controls are rebuilt on each call. selectTab fires TabSelectListener, which asks the
    // presenter to load that tab.
    selectAnimatorViewControl = new SelectAnimatorViewControl(containerImgPreview, selectTemplateId, this);

    LayoutInflater layoutInflater = getLayoutInflater();
    tabViewControl = new ShootTabViewControl<>(
        new ShootTabViewControl.SimpleTabViewFactory<>(layoutInflater, layoutTabFixContentGroup, fixTabTitles, fixTabValues),
        new ShootTabViewControl.SimpleTabViewFactory<>(layoutInflater, layoutTabContentGroup, tabTitles, tabValues),
        new TabSelectListener());
    tabViewControl.selectTab(selectTabIndex);
  }

  /**
   * The presenter decides whether a tab change happens, and the return value passes that decision
   * back to the tab control. Fixed head tabs sit in their own group, so only a tab at a position
   * of at least getHeadTabCount() is scrolled into view. For example, with two fixed tabs,
   * position 3 scrolls and position 1 does not. Without a presenter the selection is accepted.
   */
  private class TabSelectListener implements TabViewControl.OnTabSelectListener<Integer> {

    @Override
    public boolean onTabSelected(int position, TabViewControl.TabView<Integer> tabView) {
      if (presenter != null) {
        boolean changeTab = presenter.toSelectTab(tabView.getTag());
        if (changeTab) {
          View tabRoot = tabView.getTabRoot();
          if (position >= tabViewControl.getHeadTabCount()) {
            scrollViewHorizontal.requestChildFocus(tabRoot, tabRoot);
          }
        }
        return changeTab;
      }
      return true;
    }

    @Override
    public void onTabSelectedClick(int position, TabViewControl.TabView<Integer> tabView) {

    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Download events reach this screen only while it is resumed; onPause unregisters the
    // listener.
    EnvManager.getEnvManager()
        .getHttpDownUnzipProgressLoader().registerDownListener(this);
    // The navigation bar is hidden again on every resume.
    WindowsController.hideBottomNavigationBar(TemplateGroupPreviewViewAty.this);
    if (videoPlayerControl != null) {
      videoPlayerControl.onResume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    EnvManager.getEnvManager()
        .getHttpDownUnzipProgressLoader().unregisterDownListener(this);
    if (videoPlayerControl != null) {
      // Pauses playback while the screen is not in front; onResume resumes it.
      videoPlayerControl.onPause(false);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (videoPlayerControl != null) {
      // Releases the player once the activity is destroyed.
      videoPlayerControl.onDestroy();
    }
  }

  @Override
  public void onLoading(boolean isPreparing) {

  }

  @Override
  public boolean onVideoPrepared(String videoPath) {
    return false;
  }

  @Override
  public void onVideoPlay(String videoPath, long startPosition, long endPosition) {
    // Times arrive in milliseconds and are shown in whole seconds; for example, an endPosition of
    // 15500 gives 15.
    tvTimeHintStart.setText(TimeUtils.formatTimeMiddle(0));
    tvTimeHintEnd.setText(TimeUtils.formatTimeMiddle((int) (endPosition / 1000)));
    layoutVideoInfoGroup.setVisibility(View.VISIBLE);
    // Rebuilds the section thumbnails and anchors from the model's duration and sections, and
    // keeps the returned views for onVideoProgress.
    int duration = TimeUtils.fromMilliSecondBySecond(selectTemplateModel.getDuration());
    actionViews = TemplateViewHelper.loadVideoSection(mContext, duration, selectTemplateModel.getSections(), layoutSectionThumbnailGroup, layoutAnchorGroup);
  }

  @Override
  public void onVideoProgress(String videoPath, boolean updateSurface, long progress) {
    // The label takes progress in seconds, while each section view receives the raw milliseconds;
    // for example, 3200 shows 3 and passes 3200.
    tvTimeHintStart.setText(TimeUtils.formatTimeMiddle((int) (progress / 1000)));
    if (CheckUtils.isEmpty(actionViews)) {
      return;
    }
    for (SectionGroupView actionView : actionViews) {
      actionView.updateActivated((int) progress);
    }
  }

  @Override
  public void onLoadLocal(Set<String> key) {
    // Marks the main view done if the shown key is local, then marks each attached row whose key
    // is in the set. Null keys are skipped.
    localSet = key;
    if (currentKey != null && key.contains(currentKey)) {
      mainDownStateView.updateStateSuccess();
    }
    if (CheckUtils.isEmpty(downStateViewMap)) {
      return;
    }
    for (String s : key) {
      if (s == null) {
        continue;
      }
      DownMaskView downMaskView = downStateViewMap.get(s);
      if (downMaskView != null) {
        downMaskView.updateStateSuccess();
      }
    }
  }

  @Override
  public void onDownReady(Set<String> key) {
    // Keys that are also in the in-flight set are skipped, so a row already showing progress is
    // not reset to waiting. This relies on inFlightSet holding the latest onDownInFlight set.
    readySet = key;
    for (String s : key) {
      if (s == null) {
        continue;
      }
      if (inFlightSet.contains(s)) {
        continue;
      }
      DownMaskView downMaskView = downStateViewMap.get(s);
      if (downMaskView != null) {
        downMaskView.updateStateWait();
      }
    }
    if (currentKey != null && key.contains(currentKey) && !inFlightSet.contains(currentKey)) {
      mainDownStateView.updateStateWait();
    }
  }

  @Override
  public void onDownInFlight(Set<String> key) {
    // Views show the cached progress, or 0 when no progress has been reported for that key yet.
    inFlightSet = key;
    for (String s : key) {
      if (s == null) {
        continue;
      }
      DownMaskView downMaskView = downStateViewMap.get(s);
      if (downMaskView != null) {
        downMaskView.updateProgress(getDownloadProgress(s));
      }
      if (Objects.equals(s, currentKey)) {
        mainDownStateView.updateProgress(getDownloadProgress(currentKey));
      }
    }
  }

  @Override
  public void onDownProgress(String key, @IntRange(from = 0, to = 100) int progress, boolean finish) {
    // The progress is cached before the views are painted, so rows bound later start from this
    // value.
    downloadProgressMap.put(key, progress);
    DownMaskView downStateView = downStateViewMap.get(key);
    if (downStateView != null) {
      downStateView.updateProgress(progress);
    }
    if (Objects.equals(key, currentKey)) {
      mainDownStateView.updateProgress(progress);
    }
  }

  /**
   * Returns the cached progress, or 0 for a key with no report.
   */
  private int getDownloadProgress(String key) {
    Integer progress = downloadProgressMap.get(key);
    if (progress != null) {
      return progress;
    }
    return 0;
  }

  @Override
  public void onDownFail(String key) {
    // Resets the matching row and, if it is the shown template, the main view to the no-download
    // state.
    DownMaskView downMaskView = downStateViewMap.get(key);
    if (downMaskView != null) {
      downMaskView.updateStateNone();
    }
    if (Objects.equals(key, currentKey)) {
      mainDownStateView.updateStateNone();
    }
  }

  @Override
  public void onSwitchTab(int id) {
    // Selecting a tab by index goes back through TabSelectListener to the presenter. This needs
    // onInitTemplateList to have run.
    tabViewControl.selectTab(id);
  }

  /**
   * Paints a view from the cached sets in priority order: local, then in flight, then ready, then
   * none. A key that is both ready and in flight shows progress. A null URL leaves the view
   * unchanged.
   */
  private void updateItemDownView(String url, DownStateView downMaskView) {
    if (url == null) {
      return;
    }
    if (localSet.contains(url)) {
      downMaskView.updateStateSuccess();
    } else if (inFlightSet.contains(url)) {
      downMaskView.updateProgress(getDownloadProgress(url));
    } else if (readySet.contains(url)) {
      downMaskView.updateStateWait();
    } else {
      downMaskView.updateStateNone();
    }
  }

  private void addItemStateView(String url, DownMaskView downStateView) {
    downStateViewMap.put(url, downStateView);
  }

  private void removeItemStateView(String url) {
    downStateViewMap.remove(url);
  }

  @Override
  public void onStartSelectAnimator(TemplatesBean bean) {
    showTemplateCover(bean);
  }

  @Override
  public void onFinishSelectAnimator(TemplatesBean bean) {
    presenter.toSelectTemplatePreview(bean);
  }

  /**
   * Each row type id is the layout resource id of that row.
   */
  private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {

    public RecyclerAdapter(Context context) {
      super(context);
    }

    /**
     * Replaces every row with template rows.
     */
    public void initData(List<TemplatesBean> data) {
      typeMaintainer.clear();
      typeMaintainer.replace(NormalViewHolder.ID, data);
      notifyDataSetChanged();
    }


    /**
     * 获取指定ID item 所处的位置
     */
    private Integer getViewHolderPosition(Integer id) {
      // Searches only the template rows. The index matches the adapter position because initData
      // leaves template rows as the only type. A null result means no id was given, there are no
      // rows, or nothing matched.
      if (id == null) {
        return null;
      }
      int totalCount = typeMaintainer.getTotalCount();
      if (totalCount <= 0) {
        return null;
      }
      List<TemplatesBean> normalViewData = typeMaintainer.getTypeListData(NormalViewHolder.ID);
      if (CheckUtils.isEmpty(normalViewData)) {
        return null;
      }

      for (int i = 0; i < normalViewData.size(); i++) {
        TemplatesBean bean = normalViewData.get(i);
        if (id.equals(bean.getId())) {
          return i;
        }
      }
      return null;
    }

    /**
     * Replaces every row with a single placeholder whose data is an empty string.
     */
    public void initEmptyFavorite() {
      typeMaintainer.clear();
      typeMaintainer.replace(FavoriteEmptyViewHolder.ID, "");
      notifyDataSetChanged();
    }

    /**
     * Replaces every row with a single error row that shows the hint text.
     */
    public void initError(String errorHintInfo) {
      typeMaintainer.clear();
      typeMaintainer.replace(ErrorViewHolder.ID, errorHintInfo);
      notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
      super.onViewAttachedToWindow(holder);
      if (holder instanceof NormalViewHolder) {
        NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        normalViewHolder.onBindAnimator();
        normalViewHolder.onPutStateView();
      }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
      super.onViewDetachedFromWindow(holder);
      if (holder instanceof NormalViewHolder) {
        NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        normalViewHolder.onUnbindAnimator();
        normalViewHolder.onRemoveStateView();
      }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // viewType is the layout id given to typeMaintainer.replace; unknown types fall through to
      // the base adapter.
      switch (viewType) {
        case NormalViewHolder.ID:
          return new NormalViewHolder(inflate(R.layout.shoot_recycler_item_template_small, parent));
        case ErrorViewHolder.ID:
          return new ErrorViewHolder(inflate(R.layout.shoot_recycler_item_template_error, parent));
        case FavoriteEmptyViewHolder.ID:
          return new FavoriteEmptyViewHolder(inflate(R.layout.shoot_recycler_item_template_favorite_empty, parent));
      }
      return super.onCreateViewHolder(parent, viewType);
    }

    private class ErrorViewHolder extends BaseViewHolder<String> {
      private static final int ID = R2.layout.shoot_recycler_item_template_error;

      TextView tvHintContent;

      public ErrorViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onFindView(View rootView) {
        tvHintContent = rootView.findViewById(R.id.tv_hint_content);
      }

      @Override
      public void onBindData(String data, int position, int typeId) {
        tvHintContent.setText(data);
      }
    }


    /**
     * Shows a fixed layout and binds no data.
     */
    private class FavoriteEmptyViewHolder extends BaseViewHolder<String> {
      private static final int ID = R2.layout.shoot_recycler_item_template_favorite_empty;

      public FavoriteEmptyViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onFindView(View rootView) {

      }

      @Override
      public void onBindData(String data, int position, int typeId) {

      }
    }

    /**
     * key is the zip URL of the bound template. stateView is created once per holder and reused
     * across binds.
     */
    private class NormalViewHolder extends BaseViewHolder<TemplatesBean> {
      private static final int ID = R2.layout.shoot_recycler_item_template_small;
      private ImageView ivItemCover;
      private ImageView ivItemTemplateFrame;
      private DownloadProgressMask maskView;
      private String key;
      private DownMaskView stateView;

      public NormalViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onFindView(View rootView) {
        ivItemCover = rootView.findViewById(R.id.iv_item_cover);
        ivItemTemplateFrame = rootView.findViewById(R.id.iv_item_template_frame);
        maskView = rootView.findViewById(R.id.iv_item_template_over);
        ImageView ivItemTemplateFlag = rootView.findViewById(R.id.iv_item_template_flag);
        TextView tvItemTemplateOver = rootView.findViewById(R.id.tv_item_template_flag);
        stateView = new DownMaskView("", maskView, tvItemTemplateOver, ivItemTemplateFlag);
      }

      @Override
      protected void onBindView(View itemView) {
        // The click reads data and typePosition when it fires, so it acts on the row's latest
        // bind.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            selectAnimatorViewControl.updateSelect(data.getId(), typePosition, ivItemTemplateFrame, data);
          }
        });
      }

      /**
       * A landscape cover uses source type 3 and a landscape mask region; a portrait cover uses
       * type 2. The state view is painted from the cached sets so a recycled row shows the current
       * download state at once.
       */
      @Override
      public void onBindData(TemplatesBean data, int position, int typeId) {
        key = data.getZipUrl();
        int imageType;
        if (TemplateHelper.isLandscape(data)) {
          imageType = 3;
          maskView.setPictureRegionLandScape(true);
        } else {
          maskView.setPictureRegionLandScape(false);
          imageType = 2;
        }
        ImageLoadBuilder.load(ivItemCover, data.getTemplateCoverName())
            .setSrcType(imageType)
            .setRoundRadiusDimen(R.dimen.x2dp)
            .build();
        updateItemDownView(key, stateView);
      }

      private void onBindAnimator() {
        // Binds the row's frame view to the animator for this template id and position.
        selectAnimatorViewControl.bindAnimator(data.getId(), typePosition, ivItemTemplateFrame);
      }

      private void onUnbindAnimator() {
        selectAnimatorViewControl.unbindAnimator(data.getId());
      }

      private void onPutStateView() {
        // Registers under the current key, so a rebind with a new key takes effect at the next
        // attach.
        addItemStateView(key, stateView);
      }

      private void onRemoveStateView() {
        removeItemStateView(key);
      }
    }

  }


  /**
   * Restores the favorite state after a failed request. previousSelected is the inverse of the
   * view's state at construction, which comes after the toggle, so it is the state before the
   * click. undo changes the view and the bean only if the same template is still shown, so an old
   * value is not written onto a newer bean.
   */
  private class TemplateFavoriteUndoOperateCallback implements UndoOperateCallback {

    private final View targetView;
    private final int targetTemplateId;
    private final boolean previousSelected;

    public TemplateFavoriteUndoOperateCallback(View targetView, int targetTemplateId) {
      this.targetView = targetView;
      this.targetTemplateId = targetTemplateId;
      this.previousSelected = !targetView.isSelected();
    }

    @Override
    public void undo() {
      if (showTemplateBean != null && showTemplateBean.getId() == targetTemplateId) {
        targetView.setSelected(previousSelected);
        showTemplateBean.setCollected(previousSelected);
      }
    }
  }
}
