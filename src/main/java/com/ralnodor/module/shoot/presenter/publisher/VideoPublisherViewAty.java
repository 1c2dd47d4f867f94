/*
 * Shared publish screen for the portrait and landscape activities. When the presenter calls
 * onInitView and then onHandlerVideo, it loads a cover thumbnail, runs an Aliyun compose of the
 * project into an mp4, and drives a progress animation whose end reveals the play button and the
 * video window control. Compose success goes back to the presenter, which then enables the publish
 * button in the right toolbar. Preview playback borrows a shared ExoPlayer from ExoSingleton and
 * saves its position across pause and stop. The shop choice fragment in the bottom container
 * supplies the rating, and onDestroy releases the compose and the thumbnail fetcher.
 */
package com.ralnodor.module.shoot.presenter.publisher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.TransitionManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.qupai.editor.AliyunIBaseCompose;
import com.aliyun.qupai.editor.impl.AliyunComposeFactory;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.SimpleCallback;
import com.ralnodor.base.commonality.function.SimpleProgressCallback;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.utils.Logg;
import com.ralnodor.base.commonality.view.SoftKeyboardHelper;
import com.ralnodor.base.commonality.view.TextWatcherAdapter;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.base.commonality.view.ViewHelper;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.control.ThumbnailTimeHelper;
import com.ralnodor.module.shoot.component.exoplayer.ClearableSimpleExoPlayer;
import com.ralnodor.module.shoot.component.exoplayer.ExoSingleton;
import com.ralnodor.module.shoot.component.exoplayer.ExoUtils;
import com.ralnodor.module.shoot.component.frag.AppDialog;
import com.ralnodor.module.shoot.component.video.animator.VideoWindowControl;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitVideoPublishEvent;
import com.ralnodor.module.shoot.presenter.editor.StepProgressAnimationControl;
import com.ralnodor.module.shoot.presenter.shop.choice.ShopChoiceViewFrag;
import com.ralnodor.module.shoot.utils.AliyunCallbackHelper;
import com.ralnodor.module.shoot.utils.FileVideoUtils;
import com.ralnodor.module.shoot.utils.TemplateHelper;
import com.ralnodor.module.shoot.utils.TimeUtils;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public abstract class VideoPublisherViewAty
    extends BaseViewActivityImp<VideoPuslisherContract.Presenter>
    implements VideoPuslisherContract.View , StepProgressAnimationControl.onAnimationChangeListener {

  private static final String TAG = VideoPublisherViewAty.class.getSimpleName();

  private static final String EXTRA_OUTPUT_VIDEO_FILE_NAME = "EXTRA_OUTPUT_VIDEO_FILE_NAME";
  /**
   * Used both by the input length filter and by the "n/70" counter, so changing it changes both.
   */
  private static final int MAX_INPUT_SIZE = 70;

  /**
   * Always opens the portrait screen, whatever the template, and posts a sticky init event with a
   * null template. Because the event is sticky, the presenter still gets it after the activity
   * subscribes. A null template means the cover is taken at time 0 and publishing stops with a
   * toast.
   */
  public static void debugStart(Context context, String configPath,
      @Nullable String outputVideoFileName) {
    Intent intent = new Intent(context, VideoPublishVideoPortraitViewAty.class);
    intent.putExtra(EXTRA_OUTPUT_VIDEO_FILE_NAME,outputVideoFileName);
    context.startActivity(intent);

    EventBus.getDefault().postSticky(new InitVideoPublishEvent(
        null, configPath
    ));
  }

  @Nullable
  private String getExtraOutputVideoFileName(){
    Intent intent = getIntent();
    if(intent.hasExtra(EXTRA_OUTPUT_VIDEO_FILE_NAME)){
      return intent.getStringExtra(EXTRA_OUTPUT_VIDEO_FILE_NAME);
    }
    return null;
  }

  @BindView(R.id.layout_toolbar_root)
  LinearLayout layoutToolbarRoot;

  @BindView(R.id.layout_toolbar_group)
  FrameLayout layoutToolbarGroup;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.layout_toolbar_left)
  FrameLayout layoutToolbarLeft;

  @BindView(R.id.layout_toolbar_center)
  LinearLayout layoutToolbarCenter;

  @BindView(R.id.layout_toolbar_right)
  FrameLayout layoutToolbarRight;

  @BindView(R.id.bg_view)
  View bgView;

  @BindView(R.id.container_root)
  View containerRoot;

  @BindView(R.id.layout_video_group)
  ViewGroup layoutVideoGroup;

  @BindView(R.id.texture_view)
  TextureView textureView;

  @BindView(R.id.iv_video_cover)
  ImageView ivVideoCover;

  @BindView(R.id.img_play)
  ImageView imgPlay;

  @BindView(R.id.lottie_view_full)
  LottieAnimationView lottieViewFull;

  @BindView(R.id.tv_video_over)
  TextView tvVideoOver;

  @BindView(R.id.et_input)
  EditText etInput;

  @BindView(R.id.tv_input_hint)
  TextView tvInputHint;

  @BindView(R.id.layout_container_bottom)
  FrameLayout layoutContainerBottom;

  /**
   * Kept so that release can cancel and release the compose started in onHandlerVideo.
   */
  private AliyunIBaseCompose aliyunICompose;
  private AliyunIThumbnailFetcher thumbnailFetcher;
  /**
   * Created in onInitView; onHandlerVideo calls start on it, so it must exist before composing
   * begins.
   */
  private StepProgressAnimationControl stepProgressAnimationControl;

  private ClearableSimpleExoPlayer simpleExoPlayer;
  /**
   * Reset to false each time a player is borrowed, and set to true by the first rendered frame.
   * playVideo uses it to hide the cover at once instead of waiting for the listener.
   */
  private boolean isCurrentPlayerFirstFrameRendered;
  private Uri lastVideoUri;
  /**
   * Saved on pause and stop, then passed to seekTo in playVideo so playback resumes where it left
   * off; it starts at 0.
   */
  private long lastProgressMillis;
  /**
   * Stays true across onStop, and this is how onStart knows to resume playback; only pauseVideo
   * clears it.
   */
  private boolean isPlayingByUser;

  /**
   * Null until goneVideoOver runs after the compose animation ends, so every use checks for null
   * first.
   */
  private VideoWindowControl videoWindowControl;

  /**
   * Created on the activity's thread; the task posted to it is removed in onDestroy.
   */
  private Handler handler = new Handler();

  private Runnable goneVideoOverTask = new Runnable() {
    @Override
    public void run() {
      goneVideoOver();
    }
  };

  /**
   * Until the presenter has an output path, which it sets on compose success, the tap does
   * nothing.
   */
  @OnClick(R.id.img_play)
  public void onClickPlayButton(View view) {

    String videoOutPath = presenter.getVideoOutPath();

    if(videoOutPath == null) return;

    Logg.d(TAG,"output video @ " + videoOutPath);

    playVideo(Uri.fromFile(new File(videoOutPath)));
    imgPlay.setVisibility(View.INVISIBLE);

    if(videoWindowControl !=null){
      videoWindowControl.toggleVideo();
    }
  }

  /**
   * Tapping the video pauses it and toggles the window control back, the same path onClickBack
   * uses to leave full screen.
   */
  @OnClick(R.id.texture_view)
  public void onClickTextureView(View view){
    pauseVideo();

    if(videoWindowControl !=null){
      videoWindowControl.toggleVideo();
    }
  }

  /**
   * The source is prepared only when the player is idle, so replaying on a player that is still
   * held just resumes. The seek applies the saved position, 0 on the first play. If a frame has
   * already rendered, the cover is hidden here; otherwise the first-frame listener hides it.
   */
  private void playVideo(@NonNull Uri uri) {
    initExoPlayer();

    if(simpleExoPlayer.getPlaybackState() == SimpleExoPlayer.STATE_IDLE){
      MediaSource mediaSource = ExoUtils.createMediaSource(this,uri, null);
      simpleExoPlayer.prepare(mediaSource);
    }

    simpleExoPlayer.setPlayWhenReady(true);
    simpleExoPlayer.seekTo(lastProgressMillis);

    isPlayingByUser = true;
    lastVideoUri = uri;

    if(isCurrentPlayerFirstFrameRendered){
      ivVideoCover.setVisibility(View.INVISIBLE);
    }

    SoftKeyboardHelper.hideSoftKeyboard(this,etInput);
  }

  /**
   * Borrows a new player when none is held, the held one is released, or another lender now owns
   * the singleton. The borrowed player is then bound to this texture view, set to loop, and given
   * a listener. The cover is shown again because the new player has not rendered yet.
   */
  private void initExoPlayer(){
    if(simpleExoPlayer == null || simpleExoPlayer.isReleased() || !ExoSingleton.get().isCurrentLender(this)){
      ivVideoCover.setVisibility(View.VISIBLE);
      simpleExoPlayer = ExoSingleton.get().lend(this, this);
      isCurrentPlayerFirstFrameRendered = false;

      simpleExoPlayer.setVideoTextureView(textureView);
      simpleExoPlayer.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ALL);
      simpleExoPlayer.addVideoListener(new VideoListener() {
        @Override
        public void onRenderedFirstFrame() {
          // Fades the cover out only while the user is playing, so a frame rendered after a pause
          // does not uncover the video. The flag is set either way.
          if(ivVideoCover.getVisibility() == View.VISIBLE && isPlayingByUser){
            TransitionManager.beginDelayedTransition(layoutVideoGroup);
            ivVideoCover.setVisibility(View.INVISIBLE);
          }

          isCurrentPlayerFirstFrameRendered = true;
        }
      });
    }
  }

  /**
   * Does nothing unless this activity still owns a live player. The position is read before
   * playback stops, and the play button and cover return so the video can be restarted.
   */
  private void pauseVideo(){
    if (simpleExoPlayer != null && !simpleExoPlayer.isReleased() && ExoSingleton.get()
        .isCurrentLender(this)) {
      isPlayingByUser = false;
      lastProgressMillis = simpleExoPlayer.getCurrentPosition();

      simpleExoPlayer.setPlayWhenReady(false);

      TransitionManager.beginDelayedTransition(layoutVideoGroup);
      imgPlay.setVisibility(View.VISIBLE);
      ivVideoCover.setVisibility(View.VISIBLE);
    }
  }

  /**
   * If the user was playing when the activity stopped, the cover is shown and playback resumes
   * from the saved position, borrowing the player again if needed. Otherwise the cover is shown
   * only if the player was lost.
   */
  @Override
  protected void onStart() {
    super.onStart();

    if (isPlayingByUser && lastVideoUri != null) {
      ivVideoCover.setVisibility(View.VISIBLE);
      playVideo(lastVideoUri);
    } else {
      if (simpleExoPlayer == null || simpleExoPlayer.isReleased() || !ExoSingleton.get()
          .isCurrentLender(this)) {
        ivVideoCover.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Only pauses and saves the position; isPlayingByUser is left as it was so onStart can resume.
   */
  @Override
  protected void onStop() {
    super.onStop();

    if (simpleExoPlayer != null && !simpleExoPlayer.isReleased() && ExoSingleton.get()
        .isCurrentLender(this)) {
      simpleExoPlayer.setPlayWhenReady(false);
      lastProgressMillis = simpleExoPlayer.getCurrentPosition();
    }
  }

  @NonNull
  @Override
  public VideoPuslisherContract.Presenter getPresenter() {
    // Builds a new presenter around this view and the process-wide EnvManager on each call.
    return new VideoPublishPresenter(this, EnvManager.getEnvManager());
  }

  @Override
  public ViewGroup getToolbarCenter() {
    ViewGroup viewGroup = findViewById(R.id.layout_toolbar_center);
    ToolbarHelper.addContentText(viewGroup, R.string.shoot_title_publish,
        R.color.white, R.dimen.x18dp);

    return viewGroup;
  }

  @Override
  public ViewGroup getToolbarLeft() {
    ViewGroup viewGroup = findViewById(R.id.layout_toolbar_left);
    ToolbarHelper.addContentSquareImageView(viewGroup, R.drawable.play_top_icon_back);

    return viewGroup;
  }

  @Override
  public ViewGroup getToolbarRight() {
    // The right toolbar group acts as the publish button. Its enabled state is set by
    // onEnablePublish and read by onClickBack.
    ViewGroup viewGroup = findViewById(R.id.layout_toolbar_right);
    ToolbarHelper.addContentSmallText(viewGroup, R.string.shoot_operate_publish,
        R.color.white,R.dimen.shoot_toolbar_text_small_size,
        R.drawable.shoot_selector_corners_x2dp_red_deep);

    return viewGroup;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Keeps the "n/70" counter in step with every edit, including edits the length filter cuts
    // short.
    etInput.addTextChangedListener(new TextWatcherAdapter(){
      @Override
      public void afterTextChanged(Editable s) {
        updateInputHint(s.length());
      }
    });

    etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_SIZE)});

    // Puts the shop choice fragment into the bottom container, where getRating later looks it up.
    getSupportFragmentManager().beginTransaction().replace(R.id.layout_container_bottom,
        new ShopChoiceViewFrag()).commit();
  }

  /**
   * Returns 0 when the shop choice fragment cannot be found in the bottom container.
   */
  private int getRating(){
    ShopChoiceViewFrag viewFrag = (ShopChoiceViewFrag) getSupportFragmentManager().findFragmentById(R.id.layout_container_bottom);

    if(viewFrag != null ){
      return viewFrag.getRating();
    }

    return 0;
  }

  /**
   * In full screen, back only leaves full screen (and pauses) and is consumed. Otherwise a confirm
   * dialog opens, worded by whether publishing is enabled: enabled means compose finished,
   * disabled means compose is still running. Back is always consumed, and the screen closes only
   * through the dialog's positive button.
   */
  @Override
  public boolean onClickBack() {
    if(videoWindowControl !=null && videoWindowControl.isCurrentFullScreen()){
      onClickTextureView(textureView);
      return true;
    }

    boolean enablePublish = layoutToolbarRight.isEnabled();

    new AppDialog.Builder()
        .setTitle(enablePublish ? "是否放弃发布视频" : "返回将丢失视频合成进度")
        .setButtonPassive("取消")
        .setButtonPositive(enablePublish ? "放弃" : "仍要返回",
            new AppDialog.OnDialogClickListener() {
              @Override
              public void onDialogClick(AppDialog dialog, int which) {
                dialog.close();
                onFinish();
              }
            })
        .build()
        .open(getSupportFragmentManager(),
            AppDialog.TAG);

    return true;
  }

  @Override
  public void onRightClick() {
    // Disabled before publishing, so a later back press shows the in-progress wording.
    layoutToolbarRight.setEnabled(false);

    presenter.toPublishVideo(etInput.getText().toString(),getRating());

    SoftKeyboardHelper.hideSoftKeyboard(this,etInput);
  }

  private void updateInputHint(int length){
    // For example, 12 characters gives "12/70"; the fixed locale keeps the digits the same on
    // every device.
    tvInputHint.setText(String.format(Locale.CHINA,"%d/%d",length,MAX_INPUT_SIZE));
  }

  @Override
  public void onInitView(VideoTemplateModel templateModel, String projectConfigFilePath) {
    // Resets the counter and keeps publishing disabled until the presenter reports compose
    // success.
    updateInputHint(0);
    onEnablePublish(false);

    stepProgressAnimationControl = new StepProgressAnimationControl(lottieViewFull, TemplateHelper.isLandscape(templateModel),this);

    // The thumbnail fetcher is built from the project config file and released in release.
    thumbnailFetcher = ThumbnailTimeHelper.getThumbnailFetcher(Uri.fromFile(new File(projectConfigFilePath)));

    ViewHelper.addLaidOutListener(ivVideoCover, new ViewHelper.OnViewLaidOutListener() {
      @Override
      public void onLaidOut(View view, int width, int height) {
        // Waits for layout so the thumbnail is fetched at the cover view's real size. The capture
        // time falls back to 0 when there is no template.
        ThumbnailTimeHelper
            .fetchThumbnailImage(thumbnailFetcher, width, height,
                TimeUtils.fromMilliSecondBySecond(templateModel == null ? 0 : templateModel.getCoverCaptureTime()),
                new SimpleCallback<Bitmap>() {
                  @Override
                  public void onFail(String message) {
                    showToast(message);
                  }

                  @Override
                  public void onSuccess(Bitmap bitmap) {
                    ivVideoCover.setImageBitmap(bitmap);
                  }
                });
      }
    });
  }

  @Override
  public void onEnablePublish(boolean enable) {
    ViewGroupHelper.enableAllView(layoutToolbarRight,enable);
  }

  @Override
  public void onStepAnimationStart() {
    tvVideoOver.setVisibility(View.VISIBLE);
    tvVideoOver.setText(R.string.shoot_operate_hint_video_compose);
  }

  @Override
  public void onStepAnimationFinish() {
    tvVideoOver.setVisibility(View.VISIBLE);
    tvVideoOver.setText(R.string.shoot_action_save_video_success);
    // Shows the success text for 2*500 = 1000 ms, then goneVideoOver hides it and reveals the play
    // button.
    handler.postDelayed(goneVideoOverTask,2*500);
  }

  @Override
  public void onStepAnimationValue(float value) {

  }

  private void goneVideoOver(){
    tvVideoOver.setVisibility(View.GONE);
    imgPlay.setVisibility(View.VISIBLE);

    // Built only here, so toggling and full screen work only after the compose animation has
    // finished.
    videoWindowControl = new VideoWindowControl(layoutVideoGroup,containerRoot,null);
    videoWindowControl.setBackgroundView(bgView);
  }

  /**
   * The output name comes from the intent extra when it is non-empty, otherwise from the
   * presenter's fileName. For example, an extra of "demo" gives makeVideoFile("demo", ".mp4")
   * inside filePath. The progress and result callbacks are wrapped with this activity's handler
   * before being given to the compose.
   */
  @Override
  public void onHandlerVideo(String inputProjectPath, File filePath, String fileName) {
    stepProgressAnimationControl.start();

    String outputVideoFileName = getExtraOutputVideoFileName();
    String fullOutputFileName = FileVideoUtils.makeVideoFile(
        TextUtils.isEmpty(outputVideoFileName) ? fileName : outputVideoFileName,".mp4"
    );
    File outFile = new File(filePath, fullOutputFileName);
    String outPath = outFile.getAbsolutePath();

    SimpleProgressCallback progressCallback = new SimpleProgressCallback<Void>() {

      @Override
      public void onProgress(int progress) {
        stepProgressAnimationControl.progress(progress);
      }

      @Override
      public void onFail(String message) {
        // On failure the progress text is hidden and the message is shown before the presenter is
        // told.
        composeVideoFail(message);
        presenter.toVideoHandlerFailed(message);
      }

      @Override
      public void onSuccess(Void aVoid) {
        // outFile is the same file whose path was given to the compose, so the presenter receives
        // the path of what was written.
        presenter.toVideoHandlerSuccess(outFile);
      }
    };

    aliyunICompose = startCompose(inputProjectPath, outPath,
        new AliyunCallbackHelper.ComposeProgressCallback(handler,progressCallback));
  }

  private void composeVideoFail(String message){
    tvVideoOver.setVisibility(View.INVISIBLE);
    showToast(message);
  }

  private AliyunIBaseCompose startCompose(String inputProjectPath,
      String outPath, AliyunCallbackHelper.ComposeProgressCallback callback) {
    AliyunIBaseCompose compose = AliyunComposeFactory.createAliyunVodCompose();
    compose.init(mContext.getApplicationContext());

    // A nonzero result is handled like a failed compose and passed to the presenter. The compose
    // is returned either way, so release can still cancel and free it.
    int result = compose.compose(inputProjectPath, outPath, callback);

    if (result != 0) {
      composeVideoFail("合成错误");
      presenter.toVideoHandlerFailed("合成错误");
    }

    LLogger.d(result);
    return compose;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    release();

    // Removes the pending hide task so goneVideoOver does not touch views after the activity is
    // destroyed.
    handler.removeCallbacks(goneVideoOverTask);
  }

  private void release() {
    LLogger.d();
    if (aliyunICompose != null) {
      // The compose is cancelled before it is released, which stops any compose still running when
      // the screen closes.
      aliyunICompose.cancelCompose();
      aliyunICompose.release();
    }

    if (thumbnailFetcher != null) {
      thumbnailFetcher.release();
    }
  }
}
