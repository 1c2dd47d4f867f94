/*
 * Wraps an AliVcMediaPlayer with a start, pause, resume and stop lifecycle, a play-timeout
 * watchdog and an optional SeekBar whose progress is driven by a linear animator instead of by
 * polling the player. startPlay records the URL, prepares the player and schedules a timeout. The
 * prepared callback either lets the listener take over or posts a short delayed play. The first
 * frame-info callback cancels the timeout, reports the start and animates the seek bar from 0 to
 * the duration. Pausing cancels the animator, resuming restarts it from the current position, and
 * each loop restart re-runs it from zero.
 */
package com.ralnodor.module.shoot.component.player;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.utils.SettingsUtils;

public abstract class VideoPlayerControl implements SeekBar.OnSeekBarChangeListener {

    private static final TimeInterpolator INTERPOLATOR = new LinearInterpolator();

    /**
     * Milliseconds between the prepared callback and the actual play call.
     */
    private static final long PLAY_DELAY_TIME = 250L;
    /**
     * Milliseconds allowed after prepareToPlay for the first frame to arrive before
     * onVideoPlayTimeout is reported.
     */
    private static final long PLAY_NO_RESPONSE_TIME = 5000L;

    protected final Context context;
    /**
     * When true, startPlay with the URL already in playingUrl resumes instead of preparing it
     * again.
     */
    private final boolean filterRepeat;

    @Nullable
    protected final View flagControl;
    @Nullable
    protected final SeekBar seekBar;

    private ValueAnimator animator;
    protected final AliVcMediaPlayer mPlayer;

    protected Handler handler;
    protected OnPlayingListener onPlayingListener;

    protected String playingUrl;
    protected OnPlaySeekListener onPlaySeekListener;
    protected OnPlayChangeListener onPlayChangeListener;

    /**
     * Reset to false for each new URL and set true on its first frame-info callback, so later
     * frame callbacks do not repeat the start report or restart the animator.
     */
    private boolean isFirstVideoPlaying;

    /**
     * Runs PLAY_NO_RESPONSE_TIME after startPlay unless the first frame removed it, a newer
     * startPlay replaced it, or onStop or onDestroy cancelled it.
     */
    private Runnable checkPlayTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (onPlayChangeListener != null) {
                onPlayChangeListener.onVideoPlayTimeout(playingUrl);
            }
        }
    };

    public VideoPlayerControl(Context context,boolean filterRepeat, @Nullable View flagControl, @Nullable SeekBar seekBar) {
        this.context = context;
        this.filterRepeat = filterRepeat;
        this.flagControl = flagControl;
        this.seekBar = seekBar;

        // The player must exist before initListener, which registers callbacks on it.
        this.mPlayer = onLoadPlayer(context);

        // Bound to the main looper, so the delayed play and timeout tasks run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        initListener();
    }

    public void onPlay() {
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    public void setOnPlayingListener(OnPlayingListener onPlayingListener) {
        this.onPlayingListener = onPlayingListener;
    }

    public void setOnPlaySeekListener(OnPlaySeekListener onPlaySeekListener) {
        this.onPlaySeekListener = onPlaySeekListener;
    }

    public void setOnPlayChangeListener(OnPlayChangeListener onPlayChangeListener) {
        this.onPlayChangeListener = onPlayChangeListener;
    }

    protected abstract void onFramePlay(String playingUrl, int duration);

    private AliVcMediaPlayer onLoadPlayer(Context context) {
        AliVcMediaPlayer aliVcMediaPlayer = new AliVcMediaPlayer(context);
        aliVcMediaPlayer.setPlayingCache(true, Environment.getExternalStorageDirectory().getAbsolutePath() + "/chileme/video_cache", 3600, 300);
        // Looping playback is what the circle-start listener registered in initListener reacts to.
        aliVcMediaPlayer.setCirclePlay(true);
        aliVcMediaPlayer.enableNativeLog();

        return aliVcMediaPlayer;
    }

    public void setVideoScalingMode(MediaPlayer.VideoScalingMode mode) {
        if (mPlayer != null) {
            mPlayer.setVideoScalingMode(mode);
        }
    }

    private void initListener() {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
        }

        mPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                LLogger.d();

                // A listener returning true from onVideoPrepared takes over starting playback, so
                // no delayed play is scheduled.
                if (onPlayingListener != null && onPlayingListener.onVideoPrepared(playingUrl)) {
                    return;
                }

                handler.postDelayed(delayPlayTask,PLAY_DELAY_TIME);
            }
        });

        mPlayer.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {
            @Override
            public void onFrameInfoListener() {
                LLogger.d();
                // Frame callbacks that arrive after onStop has cleared playingUrl are ignored.
                if (playingUrl == null) {
                    return;
                }
                int duration = mPlayer.getDuration();

                // Subclasses are told about every frame-info callback, not only the first, because
                // this call precedes the first-frame guard.
                onFramePlay(playingUrl,duration);

                if (isFirstVideoPlaying) {
                    return;
                }

                isFirstVideoPlaying = true;

                if (onPlayingListener != null) {
                    onPlayingListener.onVideoPlay(playingUrl, duration, mPlayer.getCurrentPosition());
                }

                // The first frame counts as a response, so the pending timeout is dropped.
                handler.removeCallbacks(checkPlayTimeoutTask);

                startAnimator(0, duration);
            }
        });

        mPlayer.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            @Override
            public void onSeekCompleted() {
                // Without a seek listener the control resumes by itself, which undoes the pause
                // taken in seekTime or onStartTrackingTouch.
                if (onPlaySeekListener != null) {
                    onPlaySeekListener.onVideoSeekCompleted();
                }else{
                    onResume();
                }
            }
        });

        mPlayer.setCircleStartListener(new MediaPlayer.MediaPlayerCircleStartListener() {

            @Override
            public void onCircleStart() {
                // Each loop restarts the seek bar animation from zero.
                startAnimator(0, mPlayer.getDuration());
            }
        });
    }

    private Runnable delayPlayTask = new Runnable() {
        @Override
        public void run() {
            onPlay();
        }
    };

    /**
     * Animates seek bar progress from from to to over the scaled span in milliseconds; for
     * example, from 2000 to 10000 runs 8000 ms at scale 1. A non-positive span, such as a zero
     * duration, returns early and leaves any running animator alone.
     */
    private void startAnimator(int from, int to) {
        if (seekBar == null) {
            return;
        }

        int dt = to - from;

        if (dt <= 0) {
            return;
        }
        if (seekBar.getMax() != to) {
            seekBar.setMax(to);
        }

        // Cancelling the previous animator keeps two animators from writing progress at the same
        // time.
        if (animator != null) {
            animator.cancel();
        }

        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(fixScaleDuration(dt));
        animator.setInterpolator(INTERPOLATOR);
        animator.addUpdateListener(updateListener);
        animator.start();

    }

    /**
     * Divides the span by the stored scale setting, which defaults to 1; for example, 8000 ms at
     * scale 2 gives 4000 ms. A setting of zero or less returns the span unscaled.
     */
    private long fixScaleDuration(int duration) {
        float settingScaleDuration = SettingsUtils.getSettingScaleDuration(context, 1f);

        if (settingScaleDuration <= 0) {
            return duration;
        }

        return (long) (duration / settingScaleDuration);
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public String getPlayingUrl() {
        return playingUrl;
    }

    public Bitmap snapShot() {
        Bitmap bitmap = null;
        if (mPlayer != null) {
            bitmap = mPlayer.snapShot();
        }
        return bitmap;
    }

    public void startPlay(String url) {
        if (CheckUtils.isEmpty(url)) {
            return;
        }

        if(mPlayer == null){
            return;
        }

        // A matching URL only resumes, so the timeout, the first-frame flag and the seek bar keep
        // their current state.
        if (filterRepeat && url.equals(playingUrl)) {
            LLogger.d("重复url拦截:" + url);
            onResume();
            return;
        }

        isFirstVideoPlaying = false;
        playingUrl = url;

        LLogger.d("新url播放:" + url);

        // Removing the earlier timeout before posting the new one leaves at most one timeout
        // pending from this method.
        handler.removeCallbacks(checkPlayTimeoutTask);

        mPlayer.prepareToPlay(url);

        handler.postDelayed(checkPlayTimeoutTask, PLAY_NO_RESPONSE_TIME);

        showFlag(false);
    }

    /**
     * Pauses without showing the flag; resumption comes from the seek-complete callback.
     */
    public void seekTime(int time) {
        if (mPlayer != null) {
            onPause(false);
            mPlayer.seekTo(time);
        }
    }

    /**
     * Pending tasks are removed first so that neither can reach the player after it is destroyed.
     */
    public void onDestroy() {
        handler.removeCallbacks(delayPlayTask);
        handler.removeCallbacks(checkPlayTimeoutTask);
        stopAnimator();
        mPlayer.destroy();
    }

    public void onPause(boolean showFlag) {
        // Acts only while playing, so repeated pauses do not repeat onVideoPause.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            if (showFlag) {
                showFlag(true);
            }
            stopAnimator();

            if (onPlayChangeListener != null) {
                onPlayChangeListener.onVideoPause();
            }
        }
    }

    private void showFlag(boolean show) {
        if (flagControl == null) {
            return;
        }

        flagControl.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onResume() {
        // Nothing is resumed after onStop or before the first startPlay.
        if (playingUrl == null) {
            return;
        }

        if (!mPlayer.isPlaying()) {
            mPlayer.resume();
            showFlag(false);
            // The animator picks up from the player's current position rather than from zero.
            startAnimator(mPlayer.getCurrentPosition(), mPlayer.getDuration());

            if (onPlayChangeListener != null) {
                onPlayChangeListener.onVideoResume();
            }
        }
    }

    public void onStop(boolean isStopAnimator) {
        // Clearing the URL makes onResume a no-op and makes later frame callbacks return early.
        playingUrl = null;
        handler.removeCallbacks(delayPlayTask);
        handler.removeCallbacks(checkPlayTimeoutTask);
        mPlayer.stop();
        showFlag(false);
    }

    public boolean isFirstVideoPlaying() {
        return isFirstVideoPlaying;
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void onToggleVideo() {
        if (mPlayer.isPlaying()) {
            onPause(true);
        } else {
            onResume();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Fires both for user drags and for animator updates, and fromUser tells the two apart.
        if (onPlayingListener != null) {
            onPlayingListener.onVideoProgress(playingUrl, fromUser, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing stops the animator so it does not move the thumb while the user drags it.
        onPause(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        LLogger.d(progress);
        // The seek-complete callback later resumes playback.
        mPlayer.seekTo(progress);
    }

    private void onUpdateProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    //for animator

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The value is an Integer because the animator is built with ofInt.
            int progress = (int) animation.getAnimatedValue();

            onUpdateProgress(progress);
        }
    };


}
