/*
 * Runs a video editing screen with a preview surface, a thumbnail seek bar, and a horizontal strip
 * that shows either filter choices or music choices. The presenter starts the project through
 * onInitByJson or onInitByPath. Both lead to initEditor, which builds the ThumbnailTimeSeekControl
 * and takes its editor, and every filter and music change goes through that editor. Tab clicks ask
 * the presenter for lists, which come back through the onInit callbacks and refill the adapter.
 * The inner adapter keeps the selected filter, the selected music and the music-open flag so rows
 * can mark themselves. onResume and onPause use timeControl, so an init callback must have run
 * before the activity resumes.
 */
package com.ralnodor.module.shoot.presenter.edit;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.licola.llogger.LLogger;
import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.PixelUtils;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.control.BaseTimeControl;
import com.ralnodor.module.shoot.component.control.ThumbnailTimeSeekControl;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;
import com.ralnodor.module.shoot.data.model.VideoMusicModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.VideoUtils;

import java.io.File;
import java.util.List;

@Route(path = "preview/edit")
public class VideoEditViewAty extends BaseViewActivityImp<VideoEditContract.Presenter> implements
    VideoEditContract.View {
  /**
   * Passed to changeMusicOpen when the first music head arrives and on reset. True maps to a mix
   * weight of 50 there.
   */
  private static final boolean DEFAULT_MUSIC_OPEN = true;
  /**
   * A null filter path is the no-filter state, applied by the empty filter row and by the reset
   * tab. checkSelectFilter compares against it, so the empty row shows selected while selectFilter
   * is null.
   */
  private static final String DEFAULT_FILTER = null;

  @BindView(R2.id.iv_toolbar_left)
  ImageView ivToolbarLeft;
  @BindView(R2.id.iv_toolbar_right)
  ImageView ivToolbarRight;

  @BindView(R2.id.recycler_container)
  RecyclerView recyclerContainer;
  @BindView(R2.id.tv_time_hint_start)
  TextView tvTimeHintStart;
  @BindView(R2.id.tv_time_hint_end)
  TextView tvTimeHintEnd;
  @BindView(R2.id.seek_bar_time)
  SeekBar seekBarTime;
  @BindView(R2.id.surface)
  SurfaceView surface;
  @BindView(R2.id.iv_video_control)
  ImageView ivVideoControl;
  @BindView(R2.id.layout_image_thumbnail_group)
  LinearLayout layoutImageThumbnailGroup;
  @BindView(R2.id.layout_section_thumbnail_group)
  FrameLayout layoutSectionThumbnailGroup;
  @BindView(R2.id.layout_image_group)
  FrameLayout layoutImageGroup;
  @BindView(R2.id.layout_video_group)
  LinearLayout layoutVideoGroup;
  @BindView(R2.id.layout_surface_group)
  SquareFrameLayout layoutSurfaceGroup;

  @BindView(R2.id.layout_toolbar_group)
  FrameLayout layoutToolbarGroup;
  @BindView(R2.id.layout_toolbar_left)
  FrameLayout layoutToolbarLeft;
  @BindView(R2.id.layout_toolbar_right)
  FrameLayout layoutToolbarRight;
  @BindView(R2.id.tv_toolbar_title)
  TextView tvToolbarTitle;
  @BindView(R2.id.tv_toolbar_right)
  TextView tvToolbarRight;
  @BindView(R2.id.toolbar_center)
  LinearLayout toolbarCenter;
  @BindView(R2.id.toolbar)
  Toolbar toolbar;
  @BindView(R2.id.layout_toolbar_root)
  LinearLayout layoutToolbarRoot;

  @BindView(R2.id.tv_edit_tab_back)
  TextView tvEditTabBack;
  @BindView(R2.id.tv_edit_tab_filter)
  TextView tvEditTabFilter;
  @BindView(R2.id.tv_edit_tab_music)
  TextView tvEditTabMusic;

  /**
   * One adapter serves both tabs. Its rows are swapped wholesale when the filter or music list
   * arrives.
   */
  private RecyclerAdapter adapter;

  /**
   * Assigned only in initEditor and null before that. The lifecycle calls in onResume and onPause
   * depend on it.
   */
  private BaseTimeControl timeControl;

  /**
   * Taken from the time control in initEditor and cleared in onDestroyPlay. changeFilter,
   * changeMusic and changeMusicOpen use it without a null check, so they only work between those
   * two points.
   */
  private AliyunIEditor mAliyunIEditor;

  /**
   * The music path from the first onInitMusicHead call. Later calls leave it unchanged, and both
   * the reset tab and the adapter's initDefault return to it.
   */
  private String defaultMusicPath;
  private MediaScannerConnection mMediaScanner;

  @Override protected int getLayoutId() {
    return R.layout.shoot_aty_preview_edit;
  }

  @NonNull @Override public VideoEditContract.Presenter getPresenter() {
    return new VideoEditPresenter(this, EnvManager.getEnvManager());
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ivToolbarLeft.setImageResource(R.drawable.icon_back);

    tvToolbarRight.setVisibility(View.VISIBLE);
    tvToolbarRight.setText(R.string.shoot_txt_step_next);

    // Keeps the display awake while the preview plays.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    ViewGroupHelper.setChildOverPadding(recyclerContainer);
    adapter = new RecyclerAdapter(mContext);
    recyclerContainer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    recyclerContainer.setAdapter(adapter);

    // Deferred to the view's message queue, so it runs after the current setup. The height is set
    // to 100 dp, converted to pixels for the screen density.
    recyclerContainer.post(new Runnable() {
      @Override public void run() {
        recyclerContainer.getLayoutParams().height = PixelUtils.dp2px(mContext, 100.0f);
      }
    });

    // A null client means no scan-completion callbacks are received. The connection is closed in
    // onDestroyPlay.
    mMediaScanner = new MediaScannerConnection(this, null);
    mMediaScanner.connect();
  }

  /**
   * The project JSON path is wrapped as a file URI. assetId is passed where initEditor takes its
   * duration argument.
   */
  @Override public void onInitByJson(String projectJsonPath, long assetId) {
    File file = new File(projectJsonPath);
    initEditor(Uri.fromFile(file), assetId);
  }

  /**
   * Builds a one-clip project from a plain video file. The clip spans from 0 to duration, and
   * generateProjectConfigure returns the path of the written configuration, which then takes the
   * same route as the JSON case.
   */
  @Override public void onInitByPath(String outPath, long duration) {
    AliyunIImport importer = AliyunImportCreator.getImportInstance(mContext);
    importer.setVideoParam(VideoUtils.makeDefaultVideoParam(false));
    importer.addMediaClip(new AliyunVideoClip.Builder().source(outPath).startTime(0L).endTime(duration).build());
    initEditor(Uri.fromFile(new File(importer.generateProjectConfigure())), duration);
  }

  /**
   * Marks the filter tab selected and the music tab unselected before the adapter replaces its
   * rows with the filter list.
   */
  @Override public void onInitFilterList(List<VideoFilterModel> filters) {
    tvEditTabFilter.setSelected(true);
    tvEditTabMusic.setSelected(false);
    adapter.initFilters(filters);
  }

  /**
   * The music list arrives in two steps: this head call resets the rows, and onInitMusicList then
   * adds the music entries.
   */
  @Override public void onInitMusicHead(String musicPath) {
    tvEditTabMusic.setSelected(true);
    tvEditTabFilter.setSelected(false);
    adapter.initMusicsHead(musicPath);

    // Only the first head call stores the default path. Because the field is then non-null, the
    // default music and the open weight are applied once, 200 ms later on the tab view's handler.
    if (defaultMusicPath == null) {
      defaultMusicPath = musicPath;
      tvEditTabMusic.postDelayed(new Runnable() {
        @Override public void run() {
          changeMusic(defaultMusicPath);
          changeMusicOpen(DEFAULT_MUSIC_OPEN);
        }
      }, 200);
    }
  }

  /**
   * Adds rows without resetting, so it relies on onInitMusicHead having already cleared the filter
   * rows.
   */
  @Override public void onInitMusicList(List<VideoMusicModel> musics) {
    adapter.initMusic(musics);
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on every resume, since the bottom navigation bar can come back while the activity is
    // away.
    WindowsController.hideBottomNavigationBar(this);
    timeControl.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    timeControl.onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    onDestroyPlay();
  }

  /**
   * Public teardown that also runs from onDestroy. The null checks let it run even when no project
   * was ever initialised. Once the editor reference is cleared, the change methods can no longer
   * be used.
   */
  public void onDestroyPlay() {
    if (timeControl != null) {
      timeControl.onDestroy();
    }
    if (mMediaScanner != null) {
      mMediaScanner.disconnect();
    }
    mAliyunIEditor = null;
  }

  /**
   * uri.getPath turns the file URI back into a file-system path for the presenter. The control is
   * built over the surface, play button, seek bar and thumbnail strip and loads its thumbnails.
   * Only after that are timeControl and the editor reference stored.
   */
  private void initEditor(Uri uri, long duration) {
    String path = uri.getPath();
    // init project
    presenter.toInitVideoProjectFile(path);
    ThumbnailTimeSeekControl timeControl1 =
        new ThumbnailTimeSeekControl(uri, surface, ivVideoControl, seekBarTime, layoutImageThumbnailGroup);
    timeControl1.loadThumbnailImage();
    timeControl = timeControl1;
    mAliyunIEditor = timeControl1.getAliyunIEditor();
  }

  @OnClick(R2.id.tv_toolbar_right) public void onToolbarRightClick(View view) {
    presenter.toNext();
  }

  @OnClick(R2.id.tv_edit_tab_music) public void onTabMusicClick(View view) {
    presenter.toFetchMusicList();
  }

  @OnClick(R2.id.tv_edit_tab_filter) public void onTabEffectClick(View view) {
    presenter.toFetchFilterList();
  }

  /**
   * Resets everything to defaults: no filter, the first music path and the open mix weight. The
   * adapter's selection is then reset so the rows match what the editor now plays.
   */
  @OnClick(R2.id.tv_edit_tab_back) public void onTabBackClick(View view) {
    changeFilter(DEFAULT_FILTER);
    changeMusic(defaultMusicPath);
    changeMusicOpen(DEFAULT_MUSIC_OPEN);

    adapter.initDefault();
  }

  private void changeFilter(String filterPath) {
    // 滤镜
    EffectBean effectFilter = new EffectBean();
    effectFilter.setPath(filterPath);
    // The EffectBean carries only a path. A null path is what DEFAULT_FILTER and the empty filter
    // row send.
    mAliyunIEditor.applyFilter(effectFilter);
  }

  private void changeMusic(String musicPath) {
    EffectBean effectBean = new EffectBean();
    effectBean.setPath(musicPath);

    LLogger.d(musicPath);
    // No local check is made on musicPath, so null reaches the editor unchanged.
    mAliyunIEditor.applyMusic(effectBean);
  }

  private void changeMusicOpen(boolean musicOpen) {
    // Example: musicOpen true gives 50 and false gives 100. The weight is applied to
    // getMusicLastApplyId, the most recently applied music, so changeMusic must run first, as in
    // onInitMusicHead and onTabBackClick.
    int musicWeight = musicOpen ? 50 : 100;

    LLogger.d(musicOpen, musicWeight);
    mAliyunIEditor.applyMusicMixWeight(mAliyunIEditor.getMusicLastApplyId(), musicWeight);
  }

  /**
   * Row types are the view holders' ID constants, and typeMaintainer holds the data for each type.
   * The three selection fields drive each row's selected or activated state on every rebind.
   */
  private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {

    private String selectFilter = DEFAULT_FILTER;
    private String selectMusic;
    /**
     * Starts true, matching DEFAULT_MUSIC_OPEN. The operate row flips it on each click.
     */
    private boolean musicOpen = true;

    /**
     * Both labels are resolved once from resources and reused as row data.
     */
    private String emptyFilterName;
    private String originalMusicName;

    public RecyclerAdapter(Context context) {
      super(context);
      emptyFilterName = context.getString(R.string.shoot_edit_filter_empty);
      originalMusicName = context.getString(R.string.shoot_edit_music_original);
    }

    public void initFilters(List<VideoFilterModel> effectFilters) {
      // Resetting drops any music rows before the empty-filter label and the filter list are
      // stored under their type IDs.
      typeMaintainer.reset();
      typeMaintainer.replace(FilterEmptyViewHolder.ID, emptyFilterName);
      typeMaintainer.replace(FilterNormalViewHolder.ID, effectFilters);
      notifyDataSetChanged();
    }

    public void initMusicsHead(String defaultMusicPath) {
      typeMaintainer.reset();
      // Set only when nothing is selected yet, so a choice made earlier survives when the music
      // tab is opened again.
      if (selectMusic == null) {
        selectMusic = defaultMusicPath;
      }

      // The operate row gets the original-music label, and the empty row gets the default music
      // path as its data.
      typeMaintainer.replace(MusicOperateViewHolder.ID, originalMusicName);
      typeMaintainer.replace(MusicEmptyViewHolder.ID, defaultMusicPath);
      notifyDataSetChanged();
    }

    public void initMusic(List<VideoMusicModel> musicList) {
      typeMaintainer.replace(MusicNormalViewHolder.ID, musicList);
      notifyDataSetChanged();
    }

    /**
     * Only records the selection and rebinds. The caller applies the filter to the editor
     * separately.
     */
    public void updateFilterSelect(String filterPath) {
      selectFilter = filterPath;

      notifyDataSetChanged();
    }

    public void updateMusicSelect(String musicPath) {
      selectMusic = musicPath;

      notifyDataSetChanged();
    }

    public void updateMusicOpen(boolean open) {
      musicOpen = open;

      notifyDataSetChanged();
    }

    /**
     * Restores the same defaults that onTabBackClick applies to the editor, using the outer
     * class's defaultMusicPath.
     */
    public void initDefault() {
      selectFilter = DEFAULT_FILTER;
      selectMusic = defaultMusicPath;
      musicOpen = DEFAULT_MUSIC_OPEN;

      notifyDataSetChanged();
    }

    @NonNull @Override public BaseViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      BaseViewHolder<?> viewHolder;
      switch (viewType) {
        case FilterNormalViewHolder.ID:
          viewHolder = new FilterNormalViewHolder(inflate(R.layout.shoot_recycler_item_bottom_filter, parent));
          break;
        case FilterEmptyViewHolder.ID:
          viewHolder = new FilterEmptyViewHolder(inflate(R.layout.shoot_recycler_item_bottom_filter_empty, parent));
          break;
        case MusicOperateViewHolder.ID:
          viewHolder = new MusicOperateViewHolder(inflate(R.layout.shoot_recycler_item_bottom_music_operate, parent));
          break;
        case MusicEmptyViewHolder.ID:
          viewHolder = new MusicEmptyViewHolder(inflate(R.layout.shoot_recycler_item_bottom_music_empty, parent));
          break;
        case MusicNormalViewHolder.ID:
          viewHolder = new MusicNormalViewHolder(inflate(R.layout.shoot_recycler_item_bottom_music, parent));
          break;
        // Any view type not listed here is handled by the base adapter.
        default:
          viewHolder = super.onCreateViewHolder(parent, viewType);
      }
      return viewHolder;
    }

    /**
     * A toggle row. A click flips musicOpen, applies the matching mix weight to the editor, then
     * rebinds. The row is shown activated while music is open.
     */
    private class MusicOperateViewHolder extends BaseViewHolder<String> {

      private static final int ID = R2.id.video_edit_music_operate;
      ImageView ivIcon;
      TextView tvIconName;

      public MusicOperateViewHolder(View itemView) {
        super(itemView);
      }

      @Override protected void onFindView(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvIconName = view.findViewById(R.id.tv_icon_name);
      }

      @Override protected void onBindView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            boolean tempValue = !musicOpen;
            changeMusicOpen(tempValue);
            updateMusicOpen(tempValue);
          }
        });
      }

      @Override public void onBindData(String string, int position, int itemType) {
        itemView.setActivated(musicOpen);
        tvIconName.setText(string);
      }
    }

    /**
     * A music row whose controls depend on its download state. Tapping the icon selects and plays
     * this track's path, and tapping the download button asks the presenter to download it by
     * name.
     */
    private class MusicNormalViewHolder extends BaseViewHolder<VideoMusicModel> {

      private static final int ID = R2.id.video_edit_music_normal;
      ImageView ivIcon;
      TextView tvIconName;
      ImageView ivIconDown;
      ProgressBar progressBarDown;

      public MusicNormalViewHolder(View itemView) {
        super(itemView);
      }

      @Override protected void onFindView(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvIconName = view.findViewById(R.id.tv_icon_name);
        ivIconDown = view.findViewById(R.id.iv_icon_down);
        progressBarDown = view.findViewById(R.id.progress_down);
      }

      @Override protected void onBindView(View view) {
        ivIcon.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            String musicPath = data.getMusicPath();
            updateMusicSelect(musicPath);
            changeMusic(musicPath);
          }
        });
        ivIconDown.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            presenter.toDownMusic(data.getMusicName());
          }
        });
      }

      @Override public void onBindData(VideoMusicModel musicModel, int position, int itemType) {
        // Cases: a local file hides both the download button and the progress bar. A running task
        // shows only the progress bar. Otherwise only the download button shows.
        if (musicModel.hasLocalFile()) {
          ivIconDown.setVisibility(View.GONE);
          progressBarDown.setVisibility(View.GONE);
        } else {
          if (musicModel.hasDownLoadTask()) {
            ivIconDown.setVisibility(View.GONE);
            progressBarDown.setVisibility(View.VISIBLE);
          } else {
            ivIconDown.setVisibility(View.VISIBLE);
            progressBarDown.setVisibility(View.GONE);
          }
        }
        // The row is marked selected when its path equals selectMusic.
        itemView.setSelected(checkSelectMusic(musicModel.getMusicPath()));
        ImageLoadBuilder.load(ivIcon, musicModel.getMusicCover()).setSrcType(4).build();
        tvIconName.setText(musicModel.getMusicName());
      }
    }

    /**
     * The row's data is the default music path. Clicking it selects and reapplies that path, and
     * the label comes from a fixed string resource rather than the data.
     */
    private class MusicEmptyViewHolder extends BaseViewHolder<String> {

      private static final int ID = R2.id.video_edit_music_empty;
      ImageView ivIcon;
      TextView tvIconName;

      public MusicEmptyViewHolder(View itemView) {
        super(itemView);
      }

      @Override protected void onFindView(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvIconName = view.findViewById(R.id.tv_icon_name);
      }

      @Override protected void onBindView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            updateMusicSelect(data);
            changeMusic(data);
          }
        });
      }

      @Override public void onBindData(String musicPath, int position, int itemType) {
        itemView.setSelected(checkSelectMusic(musicPath));
        tvIconName.setText(R.string.shoot_edit_music_empty);
      }
    }

    /**
     * The row's data is the empty-filter label. Clicking it clears the filter, and it shows
     * selected while selectFilter equals DEFAULT_FILTER.
     */
    private class FilterEmptyViewHolder extends BaseViewHolder<String> {

      private static final int ID = R2.id.video_edit_filter_empty;
      ImageView ivIcon;
      TextView tvIconName;

      public FilterEmptyViewHolder(View itemView) {
        super(itemView);
      }

      @Override protected void onFindView(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvIconName = view.findViewById(R.id.tv_icon_name);
      }

      @Override protected void onBindView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            updateFilterSelect(DEFAULT_FILTER);
            changeFilter(DEFAULT_FILTER);
          }
        });
      }

      @Override public void onBindData(String filterName, int position, int itemType) {
        itemView.setSelected(checkSelectFilter(DEFAULT_FILTER));
        tvIconName.setText(filterName);
      }
    }

    /**
     * A filter row identified by its filter file path, which serves both as the selection key and
     * as the path sent to the editor.
     */
    private class FilterNormalViewHolder extends BaseViewHolder<VideoFilterModel> {

      private static final int ID = R2.id.video_edit_filter_normal;
      ImageView ivIcon;
      TextView tvIconName;

      public FilterNormalViewHolder(View itemView) {
        super(itemView);
      }

      @Override protected void onFindView(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvIconName = view.findViewById(R.id.tv_icon_name);
      }

      @Override protected void onBindView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            String filter = data.getFilterFilePath();
            updateFilterSelect(filter);
            changeFilter(filter);
          }
        });
      }

      @Override public void onBindData(VideoFilterModel effectFilter, int position, int itemType) {
        itemView.setSelected(checkSelectFilter(effectFilter.getFilterFilePath()));
        ImageLoadBuilder.load(ivIcon, effectFilter.getFilterIconPath())
            .setSrcType(4).build();
        tvIconName.setText(effectFilter.getFilterName());
      }
    }

    /**
     * Rows test selection by comparing their own path with the stored selection through
     * CheckUtils.equals.
     */
    private boolean checkSelectFilter(String path) {
      return CheckUtils.equals(selectFilter, path);
    }

    private boolean checkSelectMusic(String path) {
      return CheckUtils.equals(selectMusic, path);
    }
  }
}
