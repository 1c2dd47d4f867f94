/*
 * Drives one borrowed ExoPlayer for a RecyclerView of videos, so that only the item at
 * playingPosition plays. When scrolling stops, an event passes through a LiveData counter to the
 * finder, which picks a holder. switchPlayingPosition then saves the outgoing progress and calls
 * bind, which borrows a player from ExoSingleton if needed, prepares the URL, seeks to the saved
 * progress and attaches the TextureView. Lifecycle callbacks rebind and resume playback on resume,
 * save progress on pause and give the player back on stop. Progress per position lives in
 * seekPositions across switches and releases.
 */
package com.ralnodor.module.shoot.component.exoplayer;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.video.VideoListener;
import com.licola.llogger.LLogger;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class AdapterPlayerController {

  private static final String TAG = AdapterPlayerController.class.getSimpleName();

  @NonNull private final Context context;
  @NonNull private final LifecycleOwner lifecycleOwner;

  /**
   * NO_POSITION means no item is selected; bind acts only when called for this position.
   */
  private int playingPosition = RecyclerView.NO_POSITION;
  private boolean isFirstFrameRendered;
  private boolean isFirstVideoBound;
  private boolean isPaused;
  private boolean isVolumeOn;

  /**
   * The URL prepared in the current player; null forces the next bind to prepare again.
   */
  private String playingUrl = null;

  /**
   * Held weakly so a recycled view is not retained; bind also uses it to skip re-setting the same
   * TextureView.
   */
  private WeakReference<TextureView> textureViewWeakReference;
  private ClearableSimpleExoPlayer simpleExoPlayer;
  /**
   * Playback progress in milliseconds, keyed by adapter position; saved on switch and pause, and
   * sought to after prepare.
   */
  private SparseArray<Long> seekPositions = new SparseArray<>();
  /**
   * Holds a count of idle scroll events, or null after reset. Because it is observed through
   * lifecycleOwner, an idle event that comes in the background is handled only once the owner is
   * active again.
   */
  private MutableLiveData<Integer> scrollLiveData = new MutableLiveData<>();

  private PlayPositionFinder finder;

  //在API 22及以下，TextureView有显示bug，需要处理下才显示正常
  public static boolean isTextureViewUnstable() {
    return Build.VERSION.SDK_INT <= 22;
  }

  public AdapterPlayerController(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner,
      @NonNull RecyclerView recyclerView, boolean isVolumeOn, PlayPositionFinder finder) {
    this.context = context;
    this.lifecycleOwner = lifecycleOwner;
    this.isVolumeOn = isVolumeOn;
    this.finder = finder;

    scrollLiveData.observe(lifecycleOwner, new Observer<Integer>() {
      @Override public void onChanged(@Nullable Integer scrollCount) {
        // Null is set only by reset, to drop a pending event without switching.
        if (scrollCount != null) {
          LLogger.d(TAG, "scroll ended event");
          maybeSwitchPlayingItem();
        }
      }
    });

    lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
      @Override public void onResume(@NonNull LifecycleOwner owner) {
        // After onStop gave the player back, or after another lender took it, the holder still on
        // screen at playingPosition is bound again to get a player.
        if ((playingPosition != RecyclerView.NO_POSITION && isPlayerUnAvailable())) {
          RecyclerView.ViewHolder lastViewHolder = recyclerView.findViewHolderForAdapterPosition(playingPosition);
          if (lastViewHolder instanceof PlayerViewHolder) {
            PlayerViewHolder holder = (PlayerViewHolder) lastViewHolder;
            bind(holder.getTextureView(), playingPosition, holder.getVideoUrl());
          } else {
            LLogger.e(TAG, "shouldPreparePlayer but lastTextureView is null");
          }
        }
        // This runs after the rebind: bind still sees isPaused true from onPause, so playback only
        // starts here.
        setPaused(false);
      }

      @Override public void onPause(@NonNull LifecycleOwner owner) {
        setPaused(true);
      }

      @Override public void onStop(@NonNull LifecycleOwner owner) {
        // playingPosition is kept, so the next onResume can rebind the same item.
        releasePlayer();
      }
    });

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Only the idle state counts, so a fling switches items once, when the list settles.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          Integer scrollCount = scrollLiveData.getValue();
          if (scrollCount == null) {
            scrollLiveData.setValue(0);
          } else {
            scrollLiveData.setValue(scrollCount + 1);
          }
        }
      }

      @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      }
    });
  }

  private Callback callback;

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public interface Callback {
    void onPlayerGone();

    void onPlayPositionChanged(int oldPosition, int newPosition);

    void onRenderedFirstFrame();
  }

  public interface PlayerViewHolder {
    int getPlayingPosition();

    String getVideoUrl();

    TextureView getTextureView();
  }

  public interface PlayPositionFinder {
    int getFirstPlayablePosition();

    boolean isPositionPlayable(int position);

    PlayerViewHolder findPositionToPlay();
  }

  private void releasePlayer() {
    if (simpleExoPlayer != null) {
      // The reference is dropped as well, so isPlayerUnAvailable reports true until initPlayer
      // borrows again.
      ExoSingleton.get().giveBack(simpleExoPlayer, this);
      simpleExoPlayer = null;

      if (callback != null) {
        callback.onPlayerGone();
      }

      //TextureView在这个时机被清空，因此isFirstFrameRendered也需要被清空，
      //否则从App切换回来时isVideoFrameRenderedForPosition会错误地为true
      if (isTextureViewUnstable()) {
        isFirstFrameRendered = false;
      }

      isFirstVideoBound = false;
      // A later bind will then prepare the media again.
      playingUrl = null;

      // releasePlayer后应置空，否则bind时会误认为TextureView未变而不给新player设置
      textureViewWeakReference = null;
    }
  }

  private boolean isPlayerUnAvailable() {
    // Unusable when no player is held, when it was released, or when ExoSingleton no longer lists
    // this controller as the current lender.
    return (simpleExoPlayer == null || simpleExoPlayer.isReleased() || !ExoSingleton.get().isCurrentLender(this));
  }

  /**
   * Returns true only when a player was borrowed and set up on this call; bind uses that to drop
   * its stale URL and TextureView state.
   */
  private boolean initPlayer() {
    if (isPlayerUnAvailable()) {
      LLogger.d(TAG, "creating player");
      simpleExoPlayer = ExoSingleton.get().lend(context, this);

      simpleExoPlayer.addAnalyticsListener(new AnalyticsListener() {
        @Override public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
          LLogger.d(TAG, "onRenderedFirstFrame at " + eventTime.realtimeMs);
        }
      });

      simpleExoPlayer.addVideoListener(videoListener);
      simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
      simpleExoPlayer.setVolume(isVolumeOn ? 1 : 0);
      // Applies the current pause state, so a player borrowed while paused does not start.
      simpleExoPlayer.setPlayWhenReady(!isPaused);
      return true;
    }
    return false;
  }

  private VideoListener videoListener = new VideoListener() {
    @Override public void onRenderedFirstFrame() {
      // Callers read this through isVideoFrameRenderedForPosition.
      isFirstFrameRendered = true;

      if (callback != null) {
        callback.onRenderedFirstFrame();
      }
    }
  };

  private void maybeSwitchPlayingItem() {
    PlayerViewHolder viewHolder=finder.findPositionToPlay();
    // Null from the finder leaves the current playback unchanged.
    if (viewHolder==null) {
      return;
    }
    switchPlayingPosition(viewHolder.getPlayingPosition(),viewHolder.getVideoUrl(),viewHolder.getTextureView());
  }

  private void switchPlayingPosition(int newPosition,String url,TextureView textureView) {
    LLogger.d(TAG, "switching to " + newPosition);
    if (newPosition == RecyclerView.NO_POSITION) {
      return;
    }
    if (playingPosition == newPosition) {
      if (simpleExoPlayer == null) {
        LLogger.e(TAG, "switching at same position " + newPosition + " and null player");
      }
      return;
    }
    // Progress is saved only while the player still belongs to this controller; otherwise the
    // position read would be another lender's playback.
    if(simpleExoPlayer!=null && !isPlayerUnAvailable()) {
      seekPositions.put(playingPosition, simpleExoPlayer.getCurrentPosition());
    }
    int oldPosition = playingPosition;
    // This is set before bind, because bind ignores any position other than playingPosition.
    playingPosition = newPosition;
    this.bind(textureView,playingPosition,url);
    if(callback!=null){
      // oldPosition is NO_POSITION on the first switch.
      callback.onPlayPositionChanged(oldPosition,playingPosition);
    }
  }

  private void setPaused(boolean paused) {
    // Recorded even without a usable player, so initPlayer and bind apply it later.
    isPaused = paused;
    if (simpleExoPlayer != null && !isPlayerUnAvailable()) {
      simpleExoPlayer.setPlayWhenReady(!paused);
      if (paused) {
        if (playingPosition != RecyclerView.NO_POSITION) {
          seekPositions.put(playingPosition, simpleExoPlayer.getCurrentPosition());
        }
      }
    }
  }

  public void setVolume(boolean isOn) {
    this.isVolumeOn = isOn;
    if (simpleExoPlayer != null) {
      // 1 is full volume and 0 is muted; isVolumeOn is kept for players borrowed later.
      simpleExoPlayer.setVolume(isOn ? 1 : 0);
    }
  }

  public void reset(boolean destroyPlayerIfUnavailable) {
    // Runs only when the current position is no longer playable. Example: playing 3, the list
    // shrinks and the finder reports 0 as first playable, so playingPosition becomes 0 and all
    // saved progress is dropped.
    if (!finder.isPositionPlayable(playingPosition)) {
      playingPosition = finder.getFirstPlayablePosition();
      seekPositions.clear();
      // Clears any pending idle event so it is not acted on after reset.
      scrollLiveData.setValue(null);

      if (simpleExoPlayer != null) {
        simpleExoPlayer.setPlayWhenReady(false);
      }

      if (!lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
        setPaused(true);
      }

      // Checks the new position: the player is given back only if even that one is not playable
      // and the caller asked for it.
      if (!finder.isPositionPlayable(playingPosition) && destroyPlayerIfUnavailable) {
        releasePlayer();
      }
    }

    // Cleared every time, so the first frame must render again after a reset.
    isFirstFrameRendered = false;
    isFirstVideoBound = false;
  }

  public void reset() {
    reset(false);
  }

  public int getPlayingPosition() {
    return playingPosition;
  }

  public Long getProgressForPosition(int position) {
    // Null when nothing was saved for that position.
    return seekPositions.get(position);
  }

  public void setProgressForPosition(int position, long progress) {
    seekPositions.put(position, progress);
  }

  // 需要在当前函数中就要处理position是否是正在播放位置的情形，可能有其他调用方不符合此逻辑
  // 一些繁琐的判断以避免不必要的释放、新建
  public void bind(TextureView videoTextureView, int position, String videoUrl) {
    // Calls for any other position do nothing, so every holder may call bind.
    if (position == playingPosition) {
      //新Exo且Url变化时，首帧需要重新渲染
      if (initPlayer()) {
        if (!Objects.equals(videoUrl, playingUrl)) {
          isFirstFrameRendered = false;
        }
        // A newly borrowed player has no media and no TextureView yet.
        playingUrl = null;
        textureViewWeakReference = null;
      }

      //新的Url时重新prepare
      if (!Objects.equals(playingUrl, videoUrl)) {
        playingUrl = videoUrl;
        isFirstFrameRendered = false;
        // Uses the short-video cache. Example: returning to a position saved at 4200 ms seeks to
        // 4200; a missing or zero value starts from the beginning.
        simpleExoPlayer.prepare(ExoUtils.createMediaSource(context, videoUrl, ExoCache.getShortVideoCache(context)));
        Long progress = getProgressForPosition(playingPosition);
        if (progress != null && progress > 0) {
          simpleExoPlayer.seekTo(progress);
        }
      }

      LLogger.d(TAG, "bind video at " + playingPosition);

      //如果Exo实例一直是同一个，TextureView会被干掉一次，必须判断TV是否有变
      //以避免bindVideo刚设置完TV，当前（第一次）绑定的TV会立马拿出新TV把图像盖掉
      if (textureViewWeakReference == null || textureViewWeakReference.get() != videoTextureView) {
        simpleExoPlayer.setVideoTextureView(videoTextureView);
        textureViewWeakReference = new WeakReference<>(videoTextureView);
      }

      // Applied on every bind, so a bind while paused does not start playback.
      simpleExoPlayer.setPlayWhenReady(!isPaused);
      isFirstVideoBound = true;
    }
  }

  public boolean isVideoFrameRenderedForPosition(int position) {
    // False for every other position, even once a frame has rendered.
    return position == playingPosition && isFirstFrameRendered;
  }

  public boolean isFirstVideoBound() {
    return isFirstVideoBound;
  }
}
