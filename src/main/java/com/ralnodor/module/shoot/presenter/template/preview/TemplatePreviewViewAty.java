package com.ralnodor.module.shoot.presenter.template.preview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.licola.llogger.LLogger;
import com.licola.route.annotation.Route;
import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.base.commonality.view.ViewHelper;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.base.network.downloader.HttpDownProgressLoader;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.control.CoverTransitionControl;
import com.ralnodor.module.shoot.component.control.ThumbnailTimeHelper;
import com.ralnodor.module.shoot.component.control.VideoPlayerControl;
import com.ralnodor.module.shoot.component.view.SectionGroupView;
import com.ralnodor.module.shoot.component.view.SectionViewHelper;
import com.ralnodor.module.shoot.data.bean.TemplateItemBean;
import com.ralnodor.module.shoot.data.model.SectionModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.TemplateHelper;
import com.ralnodor.module.shoot.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reachable through the "template/preview" route. It is at once the contract view, the player
 * listener, the download listener and the selection-animation listener, so all of their callbacks
 * land on this instance.
 */
@Route(path = "template/preview")
public class TemplatePreviewViewAty extends BaseViewActivityImp<TemplatePreviewContract.Presenter>
    implements TemplatePreviewContract.View, VideoPlayerControl.OnPlayStateListener,
    HttpDownProgressLoader.OnDownListener, SelectAnimatorViewControl.OnSelectAnimatorListener {

  @BindView(R2.id.iv_toolbar_left)
  ImageView ivToolbarLeft;
  @BindView(R2.id.layout_toolbar_left)
  FrameLayout layoutToolbarLeft;
  @BindView(R2.id.tv_toolbar_title)
  TextView tvToolbarTitle;
  @BindView(R2.id.iv_toolbar_right)
  ImageView ivToolbarRight;
  @BindView(R2.id.tv_toolbar_right)
  TextView tvToolbarRight;
  @BindView(R2.id.layout_toolbar_right)
  FrameLayout layoutToolbarRight;
  @BindView(R2.id.toolbar_center)
  LinearLayout toolbarCenter;
  @BindView(R2.id.toolbar)
  Toolbar toolbar;
  @BindView(R2.id.layout_toolbar_group)
  FrameLayout layoutToolbarGroup;
  @BindView(R2.id.surface)
  SurfaceView surface;
  @BindView(R2.id.layout_surface_group)
  SquareFrameLayout layoutSurfaceGroup;
  @BindView(R2.id.iv_template_over)
  ImageView ivTemplateOver;
  @BindView(R2.id.tv_template_over)
  TextView tvTemplateOver;
  @BindView(R2.id.iv_video_cover)
  ImageView ivVideoCover;
  @BindView(R2.id.iv_video_control)
  ImageView ivVideoControl;
  @BindView(R2.id.layout_anchor_group)
  FrameLayout layoutAnchorGroup;
  @BindView(R2.id.layout_image_thumbnail_group)
  LinearLayout layoutImageThumbnailGroup;
  @BindView(R2.id.layout_image_group)
  FrameLayout layoutImageGroup;
  @BindView(R2.id.tv_time_hint_start)
  TextView tvTimeHintStart;
  @BindView(R2.id.tv_time_hint_end)
  TextView tvTimeHintEnd;
  @BindView(R2.id.layout_section_thumbnail_group)
  FrameLayout layoutSectionThumbnailGroup;
  @BindView(R2.id.layout_video_info_group)
  LinearLayout layoutVideoInfoGroup;
  @BindView(R2.id.layout_video_group)
  FrameLayout layoutVideoGroup;
  @BindView(R2.id.tv_action_use)
  TextView tvActionUse;
  @BindView(R2.id.layout_toolbar_root)
  LinearLayout layoutToolbarRoot;
  @BindView(R2.id.seek_bar_time)
  SeekBar seekBarTime;
  @BindView(R2.id.recycler_container_template)
  RecyclerView recyclerContainerTemplate;

  private RecyclerAdapter adapter;
  private VideoPlayerControl videoPlayerControl;
  private CoverTransitionControl transitionControl;
  /**
   * Sections of the current template. They are stored in onShowTemplateVideo before playback
   * starts, because onVideoPlay reads them to lay out the timeline.
   */
  private List<SectionModel> sectionModels;
  /**
   * Stays null until the first onVideoPlay, and onVideoProgress returns early while it is null or
   * empty.
   */
  private List<SectionGroupView> actionViews;
  /**
   * Holds the state views that should receive download updates, keyed by template zip URL. It
   * holds list items only while attached to the window, plus the single-template overlay.
   */
  private Map<String, TemplateStateView> templateViews;
  private SelectAnimatorViewControl selectAnimatorViewControl;
  /**
   * Kept so the previous fetcher can be released when a new video plays and when the screen is
   * destroyed.
   */
  private AliyunIThumbnailFetcher thumbnailFetcher;
  /**
   * Latest set of keys reported local; it is replaced as a whole on each report and starts empty,
   * so contains() is safe before any callback.
   */
  private Set<String> localSet;
  private Set<String> readySet;

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_aty_template_preview;
  }

  @Override
  public @NonNull TemplatePreviewContract.Presenter getPresenter() {
    // Builds a fresh presenter wired to this view and the shared environment manager.
    return new TemplatePreviewPresenter(this, EnvManager.getEnvManager());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Window window = getWindow();
    window.setBackgroundDrawableResource(R.color.black);

    ivToolbarLeft.setImageResource(R.drawable.icon_back);
    // Only the top padding changes, to the status bar height, so the video group sits below the
    // status bar while the other paddings are kept.
    layoutVideoGroup.setPadding(layoutVideoGroup.getPaddingLeft(), WindowsController.getStatusBarHeight(mContext),
        layoutVideoGroup.getPaddingRight(), layoutVideoGroup.getPaddingBottom());

    SurfaceHolder holder = surface.getHolder();
    // The surface is placed above the window and given a transparent pixel format, so it does not
    // paint an opaque block over the views behind it.
    surface.setZOrderOnTop(true);
    holder.setFormat(PixelFormat.TRANSPARENT);
    videoPlayerControl = new VideoPlayerControl(mContext, surface, ivVideoControl, seekBarTime, this);
    transitionControl = new CoverTransitionControl(this);
    // The surface is passed to excludeTarget, so the cover transition is run without it.
    transitionControl.excludeTarget(surface);

    ViewGroupHelper.setChildOverPadding(recyclerContainerTemplate);
    templateViews = new HashMap<>();
    // Both sets start empty so that updateItemTemplateView can run before any download report
    // arrives.
    localSet = new HashSet<>();
    readySet = new HashSet<>();
    adapter = new RecyclerAdapter(mContext);
    recyclerContainerTemplate.setAdapter(adapter);
    recyclerContainerTemplate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
  }

  @OnClick(R2.id.surface)
  public void onSurfaceClick(View view) {
    videoPlayerControl.onToggleVideo();
  }

  @OnClick(R2.id.iv_toolbar_right)
  public void onToolbarRightClick(View view) {
    // Right toolbar icon only shows a placeholder hint toast.
    showToast(R.string.hint_function_empty);
  }

  @OnClick(R2.id.tv_action_use)
  public void onBottomActionClick(View view) {
    navigationNext();
  }

  private void navigationNext() {
    // Scales up from a snapshot of the current video frame, anchored at the surface's top-left (0,
    // 0). The options travel in the route request and the presenter performs the navigation.
    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeThumbnailScaleUpAnimation(surface,
        videoPlayerControl.snapShot(), 0, 0);
    RouteRequest routeParams = new RouteRequest.Builder(this).putBundle(optionsCompat.toBundle()).build();
    presenter.toShootByTemplate(routeParams);
  }

  @Override
  public void onInitTemplateCover(final TemplateItemBean model) {
    showTemplateCover(model);
  }

  /**
   * Puts the screen back in cover state: the player is stopped, the timeline info is hidden, "use"
   * is disabled and the surface is removed from layout. The null check covers calls made before
   * the player is created.
   */
  private void showTemplateCover(final TemplateItemBean model) {
    ImageLoadBuilder.load(ivVideoCover, model.getTemplateCoverName()).build();
    if (videoPlayerControl != null) {
      videoPlayerControl.onStop();
    }
    layoutVideoInfoGroup.setVisibility(View.INVISIBLE);
    tvActionUse.setEnabled(false);
    surface.setVisibility(View.GONE);
  }

  @Override
  public void onShowTemplateVideo(final VideoTemplateModel model) {
    // Must be set before startPlay below, since onVideoPlay reads it when playback begins.
    sectionModels = model.getSections();
    LLogger.d();
    // Playback and the "use" button wait until the enter transition is finished.
    transitionControl.postAfterTransition(new Runnable() {
      @Override
      public void run() {
        tvActionUse.setEnabled(true);
        final String videoPath = model.getTemplateSampleVideoPath();
        videoPlayerControl.startPlay(videoPath);
      }
    });
  }

  @Override
  public boolean onClickBack() {
    finish();
    return true;
  }

  @Override
  public void onInitTemplateList(final List<TemplateItemBean> models, final int selectPosition) {
    // In list mode the transition is tied to the cover image; single mode ties it to the action
    // button instead.
    transitionControl.bindTransitionView(ivVideoCover);
    transitionControl.startEnterTransition();
    recyclerContainerTemplate.setVisibility(View.VISIBLE);
    adapter.initData(models);

    // Only list mode creates this control, and only list mode fills the adapter, whose item
    // holders call into it on click, attach and detach.
    selectAnimatorViewControl = new SelectAnimatorViewControl(selectPosition, layoutVideoGroup, this);
    //休息80毫秒后 滚动到也指定的View
    recyclerContainerTemplate.postDelayed(new Runnable() {
      @Override
      public void run() {
        recyclerContainerTemplate.smoothScrollToPosition(selectPosition);
      }
    }, 80);
  }

  @Override
  public void onInitTemplateSingle(final TemplateItemBean model) {
    recyclerContainerTemplate.setVisibility(View.GONE);
    transitionControl.bindTransitionView(tvActionUse);
    transitionControl.startEnterTransition();
    // Waits for the surface group to be laid out because its height sizes the overlay. The key is
    // the zip URL, matching the ids the download loader reports; the overlay is registered first
    // and then given the current local/ready state.
    ViewHelper.addLaidOutListener(layoutSurfaceGroup, new ViewHelper.OnViewLaidOutListener() {
      @Override
      public void onLaidOut(View view, int width, int height) {
        final String downId = model.getZipUrl();
        TemplateStateView templateStateView = new TemplateStateView("模板下载中… ", ivTemplateOver, tvTemplateOver, null,
            height);
        addItemStateView(downId, templateStateView);
        updateItemTemplateView(downId, templateStateView);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registering here and unregistering in onPause means download callbacks arrive only while the
    // screen is in the foreground.
    EnvManager.getEnvManager().getHttpDownProgressLoader().registerDownListener(this);
    WindowsController.hideBottomNavigationBar(this);
    if (videoPlayerControl != null) {
      videoPlayerControl.onResume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    EnvManager.getEnvManager().getHttpDownProgressLoader().unregisterDownListener(this);
    if (videoPlayerControl != null) {
      videoPlayerControl.onPause(false);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The fetcher is released before the player is destroyed.
    releaseThumbnail();
    if (videoPlayerControl != null) {
      videoPlayerControl.onDestroy();
    }
  }

  @Override
  public void onVideoPlayTimeout() {
  }

  private void releaseThumbnail() {
    if (thumbnailFetcher != null) {
      thumbnailFetcher.release();
    }
  }

  @Override
  public void onVideoPlay(String videoPath, long videoDuration) {
    tvTimeHintStart.setText(TimeUtils.formatTimeMiddle(0, ":"));
    // Duration is in milliseconds and is divided down to whole seconds for the label; for example
    // 15500 ms becomes 15 seconds, with the remainder dropped.
    tvTimeHintEnd.setText(TimeUtils.formatTimeMiddle((int) (videoDuration / 1000), ":"));

    // Each playback creates its own fetcher, so the old one is released before the replacement is
    // built.
    releaseThumbnail();

    AliyunIThumbnailFetcher thumbnailFetcher = ThumbnailTimeHelper.getThumbnailFetcher(videoPath, videoDuration);
    layoutVideoInfoGroup.setVisibility(View.VISIBLE);

    ThumbnailTimeHelper.loadThumbnailImage(layoutImageThumbnailGroup, thumbnailFetcher);

    // Stored in the field only once loading has started, so a later play or onDestroy releases it.
    this.thumbnailFetcher = thumbnailFetcher;

    // The current pixel width of the section group is the timeline length; if the group has not
    // been laid out yet, this width is 0 and every offset comes out 0.
    actionViews = onLoadVideoSection(videoDuration, layoutSectionThumbnailGroup.getWidth(), sectionModels,
        layoutSectionThumbnailGroup, layoutAnchorGroup);
  }

  @Override
  public void onVideoProgress(boolean playerState, long currentTime) {
    if (CheckUtils.isEmpty(actionViews)) {
      return;
    }

    for (SectionGroupView actionView : actionViews) {
      // Every section view gets the same time, truncated to int, and decides for itself whether
      // that time lies inside its own range.
      actionView.updateActivated((int) currentTime);
    }
  }

  @Override
  public void onLoadLocal(Set<String> localSet) {
    // The whole set is kept so items bound later see the local state; only views registered right
    // now are updated immediately.
    this.localSet = localSet;
    for (String key : localSet) {
      TemplateStateView templateStateView = templateViews.get(key);
      if (templateStateView != null) {
        templateStateView.updateStateLocal();
      }
    }
  }

  @Override
  public void onDownProgress(String id, int progress, boolean finish) {
    LLogger.d(id, progress);
    // Only registered views, meaning attached list items or the single overlay, show progress; the
    // finish flag is not used here.
    TemplateStateView templateStateView = templateViews.get(id);
    if (templateStateView != null) {
      templateStateView.updateProgress(progress);
    }
  }

  @Override
  public void onDownReady(Set<String> readySet) {
    // Same pattern as onLoadLocal: keep the set for later bindings and move current views to the
    // waiting state.
    this.readySet = readySet;
    for (String key : readySet) {
      TemplateStateView templateStateView = templateViews.get(key);
      if (templateStateView != null) {
        templateStateView.updateStateWait();
      }
    }
  }

  /**
   * Local takes precedence over ready, which takes precedence over none: a key found in both sets
   * shows as local.
   */
  private void updateItemTemplateView(String key, TemplateStateView stateView) {
    if (localSet.contains(key)) {
      stateView.updateStateLocal();
    } else if (readySet.contains(key)) {
      stateView.updateStateWait();
    } else {
      stateView.updateStateNone();
    }
  }

  @Override
  public void onStartSelectAnimator(TemplateItemBean model) {
    // The moment a new item is chosen, the player stops and the cover is shown.
    showTemplateCover(model);
  }

  @Override
  public void onFinishSelectAnimator(TemplateItemBean model) {
    // Only once the animation ends is the presenter asked to switch templates.
    presenter.toSelectTemplatePreview(model);
  }

  /**
   * A new state view for a key already in the map replaces the old one, so only the latest view
   * for that key gets updates.
   */
  private void addItemStateView(String key, TemplateStateView stateView) {
    templateViews.put(key, stateView);
  }

  private void removeStateView(String key) {
    templateViews.remove(key);
  }

  /**
   * Single-type adapter for the template strip. itemHeight is read once from a dimension and
   * passed to every item's state view.
   */
  private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {
    private final int itemHeight;

    public RecyclerAdapter(Context context) {
      super(context);
      itemHeight = context.getResources().getDimensionPixelSize(R.dimen.shoot_bottom_small_list_view_height);
    }

    public void initData(List<TemplateItemBean> model) {
      // Replaces the rows stored under this holder type with the new list, then redraws
      // everything.
      typeMaintainer.replace(NormalViewHolder.ID, model);
      notifyDataSetChanged();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder viewHolder) {
      super.onViewDetachedFromWindow(viewHolder);
      // When a holder leaves the window, its selection animator is unbound and its state view is
      // dropped from the map, so download updates stop reaching a view that may be recycled.
      if (viewHolder instanceof NormalViewHolder) {
        NormalViewHolder normalViewHolder = (NormalViewHolder) viewHolder;
        normalViewHolder.onUnbindAnimator();
        normalViewHolder.onRemoveStateView();
      }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder viewHolder) {
      super.onViewAttachedToWindow(viewHolder);
      // On attach the animator is bound again and the state view is registered under the key set
      // by the latest onBindData.
      if (viewHolder instanceof NormalViewHolder) {
        NormalViewHolder normalViewHolder = (NormalViewHolder) viewHolder;
        normalViewHolder.onBindAnimator();
        normalViewHolder.onPutStateView();
      }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      switch (viewType) {
        case NormalViewHolder.ID:
          return new NormalViewHolder(inflate(R.layout.shoot_recycler_item_template_small, parent));
        default:
          return super.onCreateViewHolder(parent, viewType);
      }
    }

    private class NormalViewHolder extends BaseViewHolder<TemplateItemBean> {

      /**
       * Used both as the view type under which rows are stored in initData and as the case matched
       * in onCreateViewHolder.
       */
      private static final int ID = 2131689581;

      ImageView ivItemTemplateCover;
      View ivItemTemplateOver;
      ImageView ivItemTemplateFrame;
      ImageView ivItemTemplateFlag;
      TextView tvItemTemplateFlag;

      /**
       * Each holder creates its state view once and reuses it across rebinds, while key changes
       * with each bound item.
       */
      TemplateStateView stateView;
      String key;

      public NormalViewHolder(View convertView) {
        super(convertView);
      }

      @Override
      protected void onFindView(View itemView) {
        ivItemTemplateCover = (ImageView) itemView.findViewById(R.id.iv_item_template_cover);
        ivItemTemplateOver = itemView.findViewById(R.id.iv_item_template_over);
        ivItemTemplateFlag = (ImageView) itemView.findViewById(R.id.iv_item_template_flag);
        tvItemTemplateFlag = (TextView) itemView.findViewById(R.id.tv_item_template_flag);
        ivItemTemplateFrame = (ImageView) itemView.findViewById(R.id.iv_item_template_frame);

        // Item overlays carry no label text but, unlike the single overlay, do have a flag icon.
        stateView = new TemplateStateView("", ivItemTemplateOver, tvItemTemplateFlag, ivItemTemplateFlag, itemHeight);
      }

      @Override
      protected void onBindView(View itemView) {
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The click hands over the holder's current position, its frame view and the bound
            // item, and the selection control takes it from there.
            selectAnimatorViewControl.updateSelect(typePosition, ivItemTemplateFrame, data);
          }
        });
      }

      @Override
      public void onBindData(TemplateItemBean model, int position, int type) {
        // The zip URL is the key, the same id the download loader reports.
        key = model.getZipUrl();
        ImageLoadBuilder.load(ivItemTemplateCover, model.getTemplateCoverName()).setRoundRadiusDimen(R.dimen.x2dp).build();
        // The current state is applied immediately on bind; registration in templateViews waits
        // until the view is attached.
        updateItemTemplateView(key, stateView);
      }

      private void onBindAnimator() {
        selectAnimatorViewControl.bindAnimator(typePosition, ivItemTemplateFrame);
      }

      private void onUnbindAnimator() {
        selectAnimatorViewControl.unbindAnimator(typePosition);
      }

      private void onPutStateView() {
        addItemStateView(key, stateView);
      }

      private void onRemoveStateView() {
        removeStateView(key);
      }
    }

  }

  /**
   * Clears both groups, then builds one numbered SectionGroupView per section and returns them in
   * section order. Section times are scaled into pixels across diameterWidth by the ratio
   * diameterWidth / videoDuration.
   */
  private List<SectionGroupView> onLoadVideoSection(final long videoDuration, final int diameterWidth,
                                                    List<SectionModel> sectionModels, ViewGroup thumbnailViewGroup,
                                                    ViewGroup actionViewGroup) {
    thumbnailViewGroup.removeAllViews();
    actionViewGroup.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(mContext);
    final int diameterPadding = getResources().getDimensionPixelSize(R.dimen.x2dp);
    final int diameterColor = ContextCompat.getColor(mContext, R.color.white);
    int sectionSize = sectionModels.size();
    List<SectionGroupView> actionViews = new ArrayList<>(sectionSize);
    for (int i = 0; i < sectionSize; i++) {
      SectionModel sectionModel = sectionModels.get(i);
      final String hintText = sectionModel.getHint();
      // Labels are numbered from 1 in list order.
      final String iconText = String.valueOf(i + 1);
      final int startTime = TimeUtils.fromMilliSecondBySecond(sectionModel.getStartTime());
      final int duration = TimeUtils.fromMilliSecondBySecond(sectionModel.getDuration());
      // For example, width 600 and duration 30000 give factor 0.02. A section with start 5000 and
      // length 10000 then maps to offset 100, width 200 and center 200.
      final float factor = diameterWidth * 1.0F / videoDuration;
      final float startOffsetTime = startTime * factor;
      final float offsetWidth = duration * factor;
      final float offsetCenter = (startOffsetTime + offsetWidth + startOffsetTime) / 2;
      // A section starting at 0 gets no marker, so no line is drawn at the left edge of the
      // timeline.
      if (startTime > 0) {
        SectionViewHelper.addPointLineView(diameterPadding, diameterColor, thumbnailViewGroup)
            .setTranslationX(startOffsetTime);
      }
      SectionGroupView actionView = SectionGroupView.addSectionGroup(iconText, hintText, actionViewGroup, inflater);
      // The arrow points at the middle of the section.
      actionView.setArrowCenterTranslationX(offsetCenter);
      actionView.bindTime(startTime, duration);
      // The hint's own width is only known after it is laid out. The hint is centered on the
      // section when it fits inside the section's pixel width; otherwise it is shifted so it stays
      // within 0..diameterWidth.
      actionView.addWrapHintLaidOutListener(new ViewHelper.OnViewLaidOutListener() {
        @Override
        public void onLaidOut(View view, int width, int height) {
          float halfWidth = width / 2.0F;
          float realLeft = offsetCenter - halfWidth;
          if (offsetWidth >= width) {
            //可放下
          } else {
            if (offsetCenter + halfWidth > diameterWidth) {
              //超出右侧 左移
              float value = offsetCenter + halfWidth - diameterWidth;
              realLeft -= value;
            } else if (offsetCenter - halfWidth < 0) {
              //超出左侧 右移
              float value = halfWidth - offsetCenter;
              realLeft += value;
            }
          }
          view.setTranslationX(realLeft);
        }
      });
      actionViews.add(actionView);
    }
    return actionViews;
  }
}
