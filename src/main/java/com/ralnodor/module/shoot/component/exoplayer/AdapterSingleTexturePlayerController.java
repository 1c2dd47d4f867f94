package com.ralnodor.module.shoot.component.exoplayer;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.SparseArray;
import android.view.TextureView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.licola.llogger.LLogger;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * AdapterPlayerController的单TextureView版本：列表项不带播放画面，所有项共用列表后面的一个TextureView，
 * 切换播放项时只换播放地址。播放器从ExoSingleton借用。
 */
public class AdapterSingleTexturePlayerController {

  private static final String TAG = AdapterSingleTexturePlayerController.class.getSimpleName();

  @NonNull private final Context context;
  @NonNull private final LifecycleOwner lifecycleOwner;

  private int playingPosition = RecyclerView.NO_POSITION;
  /**
   * Url of the item at playingPosition, kept so the player can be bound again after it was given
   * back.
   */
  private String positionUrl = null;
  /**
   * Url prepared in the current player.
   */
  private String playingUrl = null;

  /**
   * True once the current player drew the first frame of the playing item.
   */
  public boolean isFrameRendered;
  private boolean isPaused;
  private boolean isVolumeOn;

  private WeakReference<RecyclerView> recyclerViewWeakReference;
  private WeakReference<TextureView> textureViewWeakReference;
  /**
   * The TextureView last set on the current player.
   */
  private WeakReference<TextureView> boundTextureViewWeakReference;

  private ClearableSimpleExoPlayer simpleExoPlayer;
  private SparseArray<Long> seekPositions = new SparseArray<>();

  private final PlayPositionFinder finder;
  private Callback callback;

  public AdapterSingleTexturePlayerController(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner,
      boolean isVolumeOn, PlayPositionFinder finder) {
    this.context = context;
    this.lifecycleOwner = lifecycleOwner;
    this.isVolumeOn = isVolumeOn;
    this.finder = finder;

    lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
      @Override public void onResume(@NonNull LifecycleOwner owner) {
        // The player may have been given back at onStop or taken by another lender.
        if (playingPosition != RecyclerView.NO_POSITION && positionUrl != null && isPlayerUnAvailable()) {
          bind(playingPosition, positionUrl);
        }
        setPaused(false);
      }

      @Override public void onPause(@NonNull LifecycleOwner owner) {
        setPaused(true);
      }

      @Override public void onStop(@NonNull LifecycleOwner owner) {
        releasePlayer();
      }
    });
  }

  public interface Callback {
    /**
     * @param ratio width / height of the playing video
     */
    void onVideoRatioChanged(float ratio);

    void onPlayPositionChanged(int lastPlayingPosition, int currentPlayingPosition);

    void onRenderedFirstFrame();

    void onPlayStateChanged(boolean isPausing);
  }

  public interface PlayPositionFinder {
    /**
     * @return the position and url to play after a scroll stopped, null when none
     */
    @Nullable Pair<Integer, String> findPositionToPlay(int lastPlayingPosition);

    @Nullable Pair<Integer, String> getFirstPlayablePosition();

    boolean isPositionPlayable(int position);
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  /**
   * The list whose idle scroll picks the playing item, and the one TextureView the player draws
   * on. Called again when the fragment's views are created anew.
   */
  public void setViews(@NonNull RecyclerView recyclerView, @NonNull TextureView textureView) {
    RecyclerView lastRecyclerView = recyclerViewWeakReference != null ? recyclerViewWeakReference.get() : null;
    if (lastRecyclerView != recyclerView) {
      if (lastRecyclerView != null) {
        lastRecyclerView.removeOnScrollListener(onScrollListener);
      }
      recyclerView.addOnScrollListener(onScrollListener);
      recyclerViewWeakReference = new WeakReference<>(recyclerView);
    }

    textureViewWeakReference = new WeakReference<>(textureView);
    if (!isPlayerUnAvailable()) {
      bindTextureView(textureView);
    }
  }

  private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
    @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        LLogger.d(TAG, "scroll ended event");
        maybeSwitchPlayingItem();
      }
    }
  };

  private final VideoListener videoListener = new VideoListener() {
    @Override public void onVideoSizeChanged(VideoSize videoSize) {
      if (callback != null && videoSize.height > 0) {
        callback.onVideoRatioChanged(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height);
      }
    }

    @Override public void onRenderedFirstFrame() {
      isFrameRendered = true;
      if (callback != null) {
        callback.onRenderedFirstFrame();
      }
    }
  };

  private void maybeSwitchPlayingItem() {
    Pair<Integer, String> target = finder.findPositionToPlay(playingPosition);
    if (target == null) {
      return;
    }
    switchPlayingPosition(target.first, target.second);
  }

  /**
   * Saves the old item's progress, so coming back seeks to it; the same position or NO_POSITION
   * does nothing. A pause by the user does not carry over to the new item.
   */
  public void switchPlayingPosition(int newPosition, String url) {
    LLogger.d(TAG, "switching to " + newPosition);
    if (newPosition == RecyclerView.NO_POSITION || newPosition == playingPosition) {
      return;
    }
    if (simpleExoPlayer != null && playingPosition != RecyclerView.NO_POSITION && !isPlayerUnAvailable()) {
      seekPositions.put(playingPosition, simpleExoPlayer.getCurrentPosition());
    }
    int oldPosition = playingPosition;
    playingPosition = newPosition;
    if (isPaused && lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
      setPaused(false);
    }
    bind(playingPosition, url);
    if (callback != null) {
      callback.onPlayPositionChanged(oldPosition, playingPosition);
    }
  }

  /**
   * Plays url on the shared TextureView when position is the playing one; other positions are
   * ignored. This is the only place a player is borrowed.
   */
  public void bind(int position, String url) {
    if (position != playingPosition) {
      return;
    }
    positionUrl = url;
    initPlayer();

    if (!Objects.equals(playingUrl, url)) {
      // The shared TextureView still shows the last video until the new one draws.
      playingUrl = url;
      isFrameRendered = false;
      simpleExoPlayer.prepare(ExoUtils.createMediaSource(context, url, ExoCache.getShortVideoCache(context)));
      simpleExoPlayer.setPlayWhenReady(!isPaused);
      Long progress = seekPositions.get(playingPosition);
      if (progress != null && progress > 0) {
        simpleExoPlayer.seekTo(progress);
      }
    }

    TextureView textureView = textureViewWeakReference != null ? textureViewWeakReference.get() : null;
    if (textureView != null) {
      bindTextureView(textureView);
    }
    LLogger.d(TAG, "bind video at " + playingPosition);
  }

  private void bindTextureView(TextureView textureView) {
    if (boundTextureViewWeakReference == null || boundTextureViewWeakReference.get() != textureView) {
      simpleExoPlayer.setVideoTextureView(textureView);
      boundTextureViewWeakReference = new WeakReference<>(textureView);
    }
  }

  /**
   * True also when another controller now holds the shared player.
   */
  private boolean isPlayerUnAvailable() {
    return simpleExoPlayer == null || simpleExoPlayer.isReleased() || !ExoSingleton.get().isCurrentLender(this);
  }

  /**
   * Borrows a player unless this controller holds one.
   */
  private void initPlayer() {
    if (isPlayerUnAvailable()) {
      LLogger.d(TAG, "creating player");
      simpleExoPlayer = ExoSingleton.get().lend(context, this);
      // A player lent anew has none of this controller's media or surface.
      playingUrl = null;
      boundTextureViewWeakReference = null;

      simpleExoPlayer.addVideoListener(videoListener);
      simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
      simpleExoPlayer.setVolume(isVolumeOn ? 1 : 0);
      simpleExoPlayer.setPlayWhenReady(!isPaused);
    }
  }

  /**
   * Gives the player back to the singleton; the playing position and progress are kept.
   */
  private void releasePlayer() {
    if (simpleExoPlayer != null) {
      if (playingPosition != RecyclerView.NO_POSITION && !isPlayerUnAvailable()) {
        seekPositions.put(playingPosition, simpleExoPlayer.getCurrentPosition());
      }
      ExoSingleton.get().giveBack(simpleExoPlayer, this);
      simpleExoPlayer = null;
      playingUrl = null;
      boundTextureViewWeakReference = null;
      if (AdapterPlayerController.isTextureViewUnstable()) {
        isFrameRendered = false;
      }
    }
  }

  private void setPaused(boolean paused) {
    boolean changed = isPaused != paused;
    isPaused = paused;
    if (simpleExoPlayer != null && !isPlayerUnAvailable()) {
      simpleExoPlayer.setPlayWhenReady(!paused);
      if (paused && playingPosition != RecyclerView.NO_POSITION) {
        seekPositions.put(playingPosition, simpleExoPlayer.getCurrentPosition());
      }
    }
    if (changed && callback != null) {
      callback.onPlayStateChanged(paused);
    }
  }

  /**
   * Pauses or resumes the playing item, as a tap on the video does.
   */
  public void togglePaused() {
    setPaused(!isPaused);
  }

  /**
   * Only acts when the playing position is no longer playable, such as after the list data
   * changed: the first playable item becomes the playing one and the seek history is dropped.
   */
  public void reset(boolean destroyPlayerIfUnavailable) {
    if (!finder.isPositionPlayable(playingPosition)) {
      Pair<Integer, String> first = finder.getFirstPlayablePosition();
      playingPosition = first != null ? first.first : RecyclerView.NO_POSITION;
      positionUrl = first != null ? first.second : null;
      seekPositions.clear();

      // Another video (or none) comes: the player's one stops. The same video, as after a refresh
      // of the list, plays on with its frame.
      if (!Objects.equals(positionUrl, playingUrl)) {
        isFrameRendered = false;
        if (!isPlayerUnAvailable()) {
          simpleExoPlayer.setPlayWhenReady(false);
        }
      }
      // Keeps the player paused if reset happens while the owner is not resumed.
      if (!lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
        setPaused(true);
      }

      if (playingPosition == RecyclerView.NO_POSITION && destroyPlayerIfUnavailable) {
        releasePlayer();
      }
    }
  }

  public void reset() {
    reset(false);
  }

  public int getPlayingPosition() {
    return playingPosition;
  }
}
