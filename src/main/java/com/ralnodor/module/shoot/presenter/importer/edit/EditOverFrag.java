/*
 * Shows a full-screen overlay for editing imported media one item at a time. A ViewPager with
 * swiping turned off holds one EditOverRegionFrag page per item. When a page reports that its
 * visible region is ready, a video item is played in a TextureView sized to that region and gets a
 * thumbnail strip for picking its start time, while an image item hides all video controls.
 * Scrolling the strip or the page region writes the start time or offsets into configModels,
 * indexed by pager position. A main-thread task loops playback back to the start time after the
 * clip duration. Arguments are read in onActivityCreated, so the views bound in onCreateView must
 * already exist.
 */
package com.ralnodor.module.shoot.presenter.importer.edit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.component.FragmentPagerRebuildAdapter;
import com.ralnodor.base.commonality.view.PixelUtils;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.base.commonality.view.widget.FixHorizontalScrollView;
import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.base.commonality.view.widget.ScrollWidget;
import com.ralnodor.component.media.model.BaseMediaInfoModel;
import com.ralnodor.component.media.model.ImageMediaInfoModel;
import com.ralnodor.component.media.model.VideoMediaInfoModel;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.frag.BaseFragment;
import com.ralnodor.module.shoot.component.control.ThumbnailTimeHelper;
import com.ralnodor.module.shoot.component.player.OnPlaySeekListener;
import com.ralnodor.module.shoot.component.player.OnPlayingListener;
import com.ralnodor.module.shoot.component.player.SingleTextureVideoPlayerControl;
import com.ralnodor.module.shoot.component.player.VideoPlayerControl;
import com.ralnodor.module.shoot.data.model.VideoClipConfigModel;
import com.ralnodor.module.shoot.utils.TimeUtils;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EditOverFrag extends BaseFragment implements ViewPager.OnPageChangeListener,
    ScrollWidget.OnScrollChangedListener, OnPlayingListener, OnPlaySeekListener {

  /**
   * Argument keys written by newInstance and read back in onActivityCreated.
   */
  private static final String KEY_VALID_INDEX = "key:valid_index";
  private static final String KEY_ITEMS = "key:items";
  private static final String KEY_CONFIGS = "key:configs";
  private static final String KEY_SELECT_ITEM_INDEX = "key:select_index";
  private static final String KEY_REGION_LANDSCAPE = "key:region_landscape";
  /**
   * The screen width is split into 14 equal thumbnail cells, and 4 of them become side padding,
   * leaving a 10-cell window that matches CONTENT_COUNT, so the window spans exactly one clip
   * duration.
   */
  private static final int DIVISION_COUNT = 14;
  private static final int CONTENT_COUNT = 10;
  @BindView(R.id.surface_view)
  TextureView surfaceView;
  @BindView(R.id.iv_video_control)
  ImageView ivVideoControl;
  @BindView(R.id.layout_surface_group)
  FrameLayout layoutSurfaceGroup;
  @BindView(R.id.tv_operate_cancel)
  TextView tvOperateCancel;
  @BindView(R.id.tv_operate_confirm)
  TextView tvOperateConfirm;
  @BindView(R.id.viewpager)
  FixedViewPager viewpager;
  @BindView(R.id.layout_top_operate_group)
  FrameLayout layoutTopOperateGroup;
  @BindView(R.id.iv_over_thumbnail)
  View ivThumbnailOver;
  @BindView(R.id.tv_over_duration)
  TextView tvOverDuration;
  @BindView(R.id.container_with_padding)
  FrameLayout containerWithPadding;
  @BindView(R.id.layout_scroll_content)
  LinearLayout layoutScrollContent;
  @BindView(R.id.scroll_view)
  FixHorizontalScrollView scrollView;
  private OnEditOverListener onEditOverListener;
  /**
   * Maps each pager position to an external item index; findItemIndex searches it in the other
   * direction.
   */
  private ArrayList<Integer> validIndex;
  /**
   * Indexed by pager position and changed in place by strip and region scrolls; the same list is
   * handed back on confirm.
   */
  private ArrayList<VideoClipConfigModel> configModels;
  private ArrayList<Item> items;
  private FragmentAdapter fragmentAdapter;
  /**
   * Fetcher for the video currently shown; it is released when a new one replaces it or when the
   * fragment is destroyed.
   */
  private AliyunIThumbnailFetcher aliyunIThumbnailFetcher;
  private boolean isLandscape;
  private VideoPlayerControl videoPlayerControl;
  /**
   * Bound to the main looper, so the posted playback loop runs on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /** 限制播放器播放时间 */
  private Runnable seekTimeVideoTask = null;

  /**
   * selectItemIndex is an external index, and onActivityCreated turns it into a pager position
   * through validIndex.
   */
  public static EditOverFrag newInstance(
      ArrayList<Integer> validIndex, ArrayList<Item> items,
      ArrayList<VideoClipConfigModel> configModels, int selectItemIndex, boolean isLandscape) {
    EditOverFrag editVideoFrag = new EditOverFrag();
    Bundle args = new Bundle();
    args.putIntegerArrayList(KEY_VALID_INDEX, validIndex);
    args.putParcelableArrayList(KEY_ITEMS, items);
    args.putParcelableArrayList(KEY_CONFIGS, configModels);
    args.putInt(KEY_SELECT_ITEM_INDEX, selectItemIndex);
    args.putBoolean(KEY_REGION_LANDSCAPE, isLandscape);
    editVideoFrag.setArguments(args);
    return editVideoFrag;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_frag_edit_import;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The bound view fields are used right after this call, so they must be set by the time super
    // returns.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    int statusBarSize = WindowsController.getStatusBarHeight(mContext);
    // Pushes the top buttons below the status bar and keeps the other three paddings as they are.
    layoutTopOperateGroup.setPadding(layoutTopOperateGroup.getPaddingLeft(), statusBarSize,
        layoutTopOperateGroup.getPaddingRight(), layoutTopOperateGroup.getPaddingBottom());
    // Stays hidden until a video page reports its visible region.
    layoutSurfaceGroup.setVisibility(View.GONE);
    initRootView();
    initThumbnailContainerPadding();
    initPage();
    initScroll();
    return view;
  }

  private void initRootView() {
    // Giving the root a listener makes it consume taps, so they do not fall through to views under
    // the overlay; the handler only logs.
    viewRoot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        LLogger.d("拦截浮层点击事件");
      }
    });
  }

  private void showItemMedia(BaseMediaInfoModel item, VideoClipConfigModel configModel,
      int padding, int paddingVertical, int width, int height) {
    if (item instanceof VideoMediaInfoModel) {
      VideoMediaInfoModel videoItem = (VideoMediaInfoModel) item;
      // The page's vertical padding goes to the parameter used for top and bottom, and its
      // horizontal padding to the one used for left and right.
      prepareVideoPlay(videoItem, paddingVertical, padding, height, width);
      showVideoTimeOperate(videoItem, configModel);
    } else if (item instanceof ImageMediaInfoModel) {
      showImageOperate((ImageMediaInfoModel) item, configModel);
    }
  }

  private void prepareVideoPlay(VideoMediaInfoModel videoItem, int padding, int paddingHorizontal,
      int height, int width) {
    // A single player is created lazily and reused for every video page.
    if (videoPlayerControl == null) {
      videoPlayerControl = loadPlayer();
    }

    layoutSurfaceGroup.setVisibility(View.VISIBLE);

    // The padding and explicit size make the TextureView line up with the page's visible region.
    layoutSurfaceGroup.setPadding(paddingHorizontal, padding, paddingHorizontal, padding);
    ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    surfaceView.setLayoutParams(layoutParams);

    // Playback is not started here; onVideoPrepared seeks to the start time and then calls onPlay.
    videoPlayerControl.startPlay(videoItem.getPath());
  }

  private SingleTextureVideoPlayerControl loadPlayer() {
    // The fragment registers itself for both prepare and play events and for seek completion, and
    // these drive the playback loop.
    SingleTextureVideoPlayerControl player =
        new SingleTextureVideoPlayerControl(mContext, false, ivVideoControl, null, surfaceView);
    player.setOnPlayingListener(this);
    player.setOnPlaySeekListener(this);
    return player;
  }

  private void initScroll() {
    scrollView.setOnScrollChangeListener(this);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle args = getArguments();
    // With no arguments the lists stay null and the pager gets no adapter.
    if (args == null) {
      return;
    }
    validIndex = args.getIntegerArrayList(KEY_VALID_INDEX);
    items = args.getParcelableArrayList(KEY_ITEMS);
    configModels = args.getParcelableArrayList(KEY_CONFIGS);
    isLandscape = args.getBoolean(KEY_REGION_LANDSCAPE);
    int size = items.size();
    fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), size, items);
    // A limit equal to the item count keeps every page created, so the adapter's fragment list can
    // be walked in updateViewPager.
    viewpager.setOffscreenPageLimit(size);
    viewpager.setAdapter(fragmentAdapter);
    int selectedItemIndex = args.getInt(KEY_SELECT_ITEM_INDEX);
    int position = findItemIndex(selectedItemIndex);
    viewpager.setCurrentItem(position, false);
  }

  @OnClick(R.id.tv_operate_cancel)
  public void onOperateCancelClick(View view) {
    if (onEditOverListener != null) {
      onEditOverListener.onEditCancel();
    }
  }

  @OnClick(R.id.tv_operate_confirm)
  public void onOperateConfirmClick(View view) {
    if (onEditOverListener != null) {
      // Sends the lists that have been changed in place by earlier scrolls.
      onEditOverListener.onEditConfirm(validIndex, configModels);
    }
  }

  private void initPage() {
    // With touch off, pages change only through setCurrentItem in onActivityCreated and
    // selectItem.
    viewpager.setEnableTouch(false);
    viewpager.addOnPageChangeListener(this);
  }

  private void initThumbnailContainerPadding() {
    int width = PixelUtils.getScreenWidth(scrollView.getContext());
    // Example: a width of 1400 gives cells of 100, so each side gets 1400*4/14/2 = 200 of padding
    // and the middle 1000 is 10 cells wide.
    int paddingHorizontal = width * 4 / DIVISION_COUNT / 2;
    containerWithPadding.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
  }

  /**
   * Maps the external index through findItemIndex, then jumps there without animation.
   */
  public boolean selectItem(int index) {
    int position = findItemIndex(index);
    if (position >= 0) {
      viewpager.setCurrentItem(position, false);
      return true;
    }
    return false;
  }

  /**
   * Linear search for the first matching entry; the Integer is unboxed, so values are compared.
   * Example: with [2, 5, 7], index 5 gives 1, and an absent index 4 falls back to 0.
   */
  private int findItemIndex(int index) {
    int position = 0;
    for (int i = 0; i < validIndex.size(); i++) {
      if (validIndex.get(i) == index) {
        position = i;
        break;
      }
    }
    return position;
  }

  private void showImageOperate(ImageMediaInfoModel item, VideoClipConfigModel configModel) {
    layoutSurfaceGroup.setVisibility(View.GONE);
    // Cancels the pending loop and pauses the player so a hidden video does not keep running on an
    // image page.
    handler.removeCallbacks(seekTimeVideoTask);
    seekTimeVideoTask = null;
    if (videoPlayerControl != null) {
      videoPlayerControl.onPause(true);
    }
    ivThumbnailOver.setVisibility(View.INVISIBLE);
    scrollView.setVisibility(View.INVISIBLE);
    tvOverDuration.setVisibility(View.INVISIBLE);
  }

  private void showVideoTimeOperate(VideoMediaInfoModel videoItem, VideoClipConfigModel configModel) {
    LLogger.d();
    String videoPath = videoItem.getPath();
    int totalDuration = videoItem.getDuration();

    ivThumbnailOver.setVisibility(View.VISIBLE);
    scrollView.setVisibility(View.VISIBLE);
    tvOverDuration.setVisibility(View.VISIBLE);

    int duration = configModel.getDuration();
    int startDuration = configModel.getStartTime();
    // Shows the clip duration in seconds with one decimal; the fixed locale keeps the separator a
    // dot on any device.
    tvOverDuration.setText(
        String.format(Locale.CHINA, "%.1fs", TimeUtils.fromSecondByMillisecond(duration)));

    AliyunIThumbnailFetcher fetcher = ThumbnailTimeHelper.getThumbnailFetcher(videoPath, totalDuration);
    float maxLeft = loadVideoThumbnail(fetcher, totalDuration, duration);
    resetThumbnail(startDuration, maxLeft);
    // The old fetcher is released only after the new strip has been built with the new one.
    releaseLastFetcher();
    aliyunIThumbnailFetcher = fetcher;
  }

  private void resetThumbnail(int startDuration, float maxLeft) {
    // maxLeft is milliseconds per pixel, so dividing gives the pixel offset of the start time.
    // Example: at 10 ms/px a start of 5000 scrolls to 500.
    float left = startDuration / maxLeft;
    // Posted so the scroll runs after the newly added thumbnails are laid out; the null check
    // covers a run after unbinding.
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        if(scrollView != null){
          scrollView.scrollTo((int) left, 0);
        }
      }
    });
  }

  private float loadVideoThumbnail( AliyunIThumbnailFetcher fetcher,
      int totalDuration, int duration) {
    // Clearing the strip detaches the old cells, so late callbacks aimed at them are dropped
    // below.
    layoutScrollContent.removeAllViews();
    int screenWidth = PixelUtils.getScreenWidth(getContext());
    int contentWidth = screenWidth / DIVISION_COUNT;
    // Cells use a 9:16 portrait shape, so the height is width * 16 / 9.
    int contentHeight = (int) (contentWidth / (9.0f / 16));
    // Each cell covers step ms, so ten cells span the clip. The clip duration must be at least
    // CONTENT_COUNT ms, because a step of 0 would make the next division throw.
    int step = duration / CONTENT_COUNT;
    // Integer division drops any tail shorter than one step. Example: a clip of 10000 and a total
    // of 20000 give step 1000 and 20 cells.
    int count = totalDuration / step;
    ImageView[] contentArray = new ImageView[count];

    for (int i = 0; i < contentArray.length; i++) {
      ImageView imageView = new ImageView(mContext);
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(contentWidth, contentHeight);
      layoutScrollContent.addView(imageView, layoutParams);
      contentArray[i] = imageView;
    }

    ThumbnailTimeHelper.fetchThumbnailImage(fetcher, contentWidth, contentHeight, step, count,
        new ThumbnailTimeHelper.OnThumbnailImageCallback() {

          @Override
          public void onThumbnail(Bitmap bitmap, int index, long time) {
            ImageView imageView = contentArray[index];
            // A cell without a parent was removed by a later rebuild, so its bitmap is ignored.
            if(imageView.getParent() == null){
              return;
            }
            imageView.setImageBitmap(bitmap);
          }
        });

    // Returns milliseconds per pixel of strip. Example: 20000 ms over 20 cells of 100 px gives 10.
    return (float) totalDuration / (contentWidth * count);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the fetcher, cancels the loop and destroys the player.
    releaseLastFetcher();
    handler.removeCallbacks(seekTimeVideoTask);
    if(videoPlayerControl != null){
      videoPlayerControl.onDestroy();
    }
  }
  @Override
  public void onResume() {
    super.onResume();
    // The player is resumed only while a video page is showing; the surface group is visible only
    // in that case.
    if(videoPlayerControl != null && layoutSurfaceGroup.getVisibility() == View.VISIBLE){
      videoPlayerControl.onResume();
      if(seekTimeVideoTask != null){
        // Reposts the loop that onPause removed; its countdown starts again from the full
        // duration.
        postLimitTimeTask();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cancels the loop so it does not seek while the fragment is paused.
    handler.removeCallbacks(seekTimeVideoTask);
    if(videoPlayerControl != null){
      videoPlayerControl.onPause(true);
    }
  }

  private void releaseLastFetcher() {
    if (aliyunIThumbnailFetcher != null) {
      aliyunIThumbnailFetcher.release();
    }
  }

  /**
   * The page callbacks only log; focus is updated from onVideoPlay instead.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    LLogger.d(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageSelected(int position) {
    LLogger.d(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    LLogger.d(state);
  }

  public void setOnEditOverListener(
      OnEditOverListener onEditOverListener) {
    this.onEditOverListener = onEditOverListener;
  }

  @Override
  public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // Negative scroll positions are ignored.
    if (scrollX < 0) {
      return;
    }
    // getRight() minus getWidth() is the container's left position, so the start time changes only
    // while that is zero.
    int maxScrollX = containerWithPadding.getRight() - containerWithPadding.getWidth();
    if (maxScrollX == 0) {
      updateConfigTime(viewpager.getCurrentItem(), scrollX);
    }
  }

  private void updateConfigRect(int position, int width, int height,
      int scrollX, int scrollY) {
    if(surfaceView == null){
      return;
    }
    VideoClipConfigModel videoClipConfigModel = configModels.get(position);
    float offsetY = scrollY * 1.0f / height;
    float offsetX = scrollX * 1.0f / width;
    LLogger.d(scrollX, scrollY, offsetX, offsetY);
    videoClipConfigModel.setOffsetY(offsetY);
    videoClipConfigModel.setOffsetX(offsetX);
    surfaceView.setTranslationY(-scrollY);
    surfaceView.setTranslationX(-scrollX);
  }

  private void updateConfigTime(int position, int scrollX) {
    // Strip scrolls are applied only while the player reports its first video playing; any other
    // time they are logged and ignored.
    if(videoPlayerControl != null && videoPlayerControl.isFirstVideoPlaying()){
      VideoClipConfigModel videoClipConfigModel = configModels.get(position);
      Item mediaInfoModel = items.get(position);
      long duration = mediaInfoModel.duration;
      // Milliseconds per pixel of strip content. Example: 20000 ms over 2000 px gives 10, so a
      // scrollX of 500 seeks to 5000.
      float ratio = duration * 1.0f /
          (layoutScrollContent.getWidth() - layoutScrollContent.getPaddingLeft() - layoutScrollContent.getPaddingRight());
      int seekTime = (int) (scrollX * ratio);
      int startTime = videoClipConfigModel.getStartTime();
      LLogger.d(duration, ratio, seekTime, startTime);
      // An unchanged start time skips a repeat seek.
      if(seekTime == startTime){
        return;
      }
      videoClipConfigModel.setStartTime(seekTime);
      // When the seek completes, onVideoSeekCompleted resumes playback and restarts the loop
      // countdown.
      videoPlayerControl.seekTime(seekTime);
    }else{
      LLogger.d("拦截非预期的拖动");
    }
  }

  @Override
  public void onVideoProgress(String uri, boolean isPlaying, long remainTime) {

  }

  @Override
  public boolean onVideoPrepared(String uri) {
    LLogger.d();
    VideoClipConfigModel curVideoClipConfigModel = getCurVideoClipConfigModel();
    int start = curVideoClipConfigModel.getStartTime();
    // With no start offset there is nothing to seek, so the loop timer starts at once; otherwise
    // it starts in onVideoSeekCompleted after the seek.
    if(start <= 0){
      postLimitTimeTask();
    }else{
      videoPlayerControl.seekTime(start);
    }
    videoPlayerControl.onPlay();
    return true;
  }

  @Override
  public void onVideoPlay(String uri, long currentPosition, long duration) {
    LLogger.d(uri, currentPosition, duration);
    // Tells each created page whether it is the current one.
    updateViewPager();
  }

  private void postLimitTimeTask() {
    VideoClipConfigModel curVideoClipConfigModel = getCurVideoClipConfigModel();
    int duration = curVideoClipConfigModel.getDuration();
    // Removes any pending task so only one loop timer runs at a time.
    if(seekTimeVideoTask != null){
      handler.removeCallbacks(seekTimeVideoTask);
    }
    seekTimeVideoTask = new Runnable() {
      @Override
      public void run() {
        // The start time is read when the task runs, so strip changes made meanwhile are used. The
        // model is the one for the page current when the task was posted.
        videoPlayerControl.seekTime(curVideoClipConfigModel.getStartTime());
      }
    };
    // After the clip duration in ms, playback seeks back to the start. The seek completion then
    // posts this again, which repeats the segment.
    handler.postDelayed(seekTimeVideoTask, duration);
  }

  private VideoClipConfigModel getCurVideoClipConfigModel() {
    int currentItem = viewpager.getCurrentItem();
    return configModels.get(currentItem);
  }

  private void updateViewPager() {
    List<EditOverRegionFrag> fragmentList = fragmentAdapter.getFragmentList();
    for (int i = 0; i < fragmentList.size(); i++) {
      EditOverRegionFrag fragment = fragmentList.get(i);
      // Pages not yet created show up as null entries and are skipped.
      if (fragment == null) {
        continue;
      }
      fragment.onFocusItem(viewpager.getCurrentItem() == i);
    }
  }

  @Override
  public void onVideoSeekCompleted() {
    // Each completed seek resumes playback and restarts the countdown, which keeps the loop going.
    videoPlayerControl.onResume();
    postLimitTimeTask();
  }

  public interface OnEditOverListener {

    void onEditConfirm(ArrayList<Integer> validIndex, ArrayList<VideoClipConfigModel> configModels);

    void onEditCancel();
  }

  /**
   * Creates one region page per item with that position's config and the landscape flag, and wires
   * its callbacks to this fragment using the page's own position.
   */
  private final class FragmentAdapter extends
      FragmentPagerRebuildAdapter<EditOverRegionFrag> {

    private final List<Item> items;

    public FragmentAdapter(FragmentManager fm, int count, List<Item> items) {
      super(fm, count);
      this.items = items;
    }

    @Override
    protected EditOverRegionFrag createFragment(int position) {
      EditOverRegionFrag fragment = EditOverRegionFrag
          .newInstance(items.get(position), configModels.get(position), isLandscape);
      return fragment;
    }

    @Override
    protected void bindFragment(EditOverRegionFrag fragment, int position) {
      fragment.setOnVisibleRegionReadyListener(
          new EditOverRegionFrag.OnVisibleRegionReadyListener() {
            @Override
            public void onVisibleRegionReady(BaseMediaInfoModel item, int padding,
                int paddingVertical, int width, final int height) {
              // The config is looked up when the callback fires, so it follows the list as it is
              // at that time.
              VideoClipConfigModel configModel = configModels.get(position);
              showItemMedia(item, configModel, padding, paddingVertical, width, height);
            }
          });
      fragment.setOnVisibleRegionScrollListener(
          new EditOverRegionFrag.OnVisibleRegionScrollListener() {
            @Override
            public void onScrollChange(int width, final int height, int maxScrollX,
                final int maxScrollY) {
              // The two values reported by the page are passed as the current scroll offsets.
              updateConfigRect(position, width, height, maxScrollX, maxScrollY);
            }
          });
    }
  }
}
