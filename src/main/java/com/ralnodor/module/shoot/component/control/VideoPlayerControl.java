/*
 * Plays one video URL at a time on a SurfaceView and keeps an optional SeekBar and an overlay
 * control view in step with playback. The constructor attaches the surface, turns on caching and
 * looping, and registers the player and seek-bar listeners. startPlay prepares the URL and arms a
 * 5-second timeout; the prepared callback shows the surface and plays, and the frame-info callback
 * cancels the timeout, reports the duration and starts a linear animator that moves the seek bar
 * one unit per millisecond. Pause and resume stop and restart that animator, and a seek-bar drag
 * pauses, seeks, then resumes from the seek-complete callback.
 */
package com.ralnodor.module.shoot.component.control;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import butterknife.internal.DebouncingOnClickListener;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.CheckUtils;

public class VideoPlayerControl implements ValueAnimator.AnimatorUpdateListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Milliseconds allowed between prepareToPlay and the first frame-info callback before
     * checkPlayTimeoutTask reports a timeout.
     */
    private static final long PLAY_NO_RESPONSE_TIME = 5000;

    /**
     * Linear timing makes the animated value rise evenly, so seek-bar progress tracks playback
     * position in milliseconds.
     */
    private static final TimeInterpolator INTERPOLATOR = new LinearInterpolator();

    private AliVcMediaPlayer mPlayer;

    private SurfaceView surfaceView;
    private SeekBar seekBar;
    private View viewControl;

    /**
     * Last URL given to startPlay, compared on each call so that a repeat of the same URL is
     * ignored.
     */
    private String url;

    /**
     * The single progress animator, cancelled before any replacement so two animators never write
     * to the seek bar at once.
     */
    private ValueAnimator animator;

    private OnPlayStateListener onPlayStateListener;

    public VideoPlayerControl(Context context,
                              SurfaceView surfaceView,
                              View view,
                              SeekBar seekBar,
                              OnPlayStateListener onPlayStateListener){

        this.surfaceView = surfaceView;
        this.viewControl = view;
        this.seekBar = seekBar;
        this.onPlayStateListener = onPlayStateListener;
        mPlayer = new AliVcMediaPlayer(context);
        initSurface(surfaceView);
        initPlay();
        initListener();

    }

    /**
     * 设置surface，surface创建后交给mediaplayer
     */
    private void initSurface(SurfaceView view) {

        // The surface is handed to the player only after it is created, because the holder has no
        // usable surface before this callback.
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LLogger.d();
                holder.setKeepScreenOn(true);
                if (mPlayer != null) {
                    mPlayer.setVideoSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LLogger.d(format, width, height);
                if (mPlayer != null) {
                    mPlayer.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LLogger.d();
            }
        });
    }

    private void initPlay() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chileme/video_cache";
        //使用缓存
        mPlayer.setPlayingCache(true, path, 60 * 60 /*时长*/, 300 /*大小*/);
        //循环播放
        mPlayer.setCirclePlay(true);
        mPlayer.enableNativeLog();
    }

    private void initListener() {

        surfaceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onToggleVideo();
            }
        });
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
        }
        // Preparation ends here. The surface is made visible and playback starts without any
        // further call from outside.
        mPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                LLogger.d();
                surfaceView.setVisibility(View.VISIBLE);
                mPlayer.play();
            }
        });
        // The first frame confirms playback, so the timeout is cancelled here and the seek bar
        // starts from 0, with the duration as its maximum.
        mPlayer.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {
            @Override
            public void onFrameInfoListener() {
                LLogger.d();
                if (mPlayer == null) {
                    return;
                }
                int maxDuration = mPlayer.getDuration();
                onPlayStateListener.onVideoPlay(url, maxDuration);
                viewControl.removeCallbacks(checkPlayTimeoutTask);
                startAnimator(0, maxDuration);
            }
        });
        // Completes the drag sequence begun in onStartTrackingTouch: the player paused there and
        // resumes once the seek lands.
        mPlayer.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            @Override
            public void onSeekCompleted() {
                LLogger.d(mPlayer.getCurrentPosition());
                onResume();
            }
        });

        // With looping on, each new loop restarts the seek-bar animation from 0.
        mPlayer.setCircleStartListener(new MediaPlayer.MediaPlayerCircleStartListener() {
            @Override
            public void onCircleStart() {
                startAnimator(0, mPlayer.getDuration());
            }
        });
    }

    /**
     * Animates the seek bar from fromValue to toValue over (toValue - fromValue) ms, so it moves
     * in real time. For example, resuming at 12000 of a 30000 ms video runs 12000→30000 over 18000
     * ms. Without a seek bar it does nothing.
     */
    private void startAnimator(int fromValue, int toValue){
        int duration = toValue - fromValue;
        if (seekBar == null) {
            return;
        }
        if (seekBar.getMax() != toValue) {
            seekBar.setMax(toValue);
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(fromValue, toValue);
        animator.setDuration(duration);
        animator.setInterpolator(INTERPOLATOR);
        animator.addUpdateListener(this);
        animator.start();
    }

    private void stopAnimator(){
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Ignored for an empty URL, after onDestroy, or when the URL matches the previous call.
     * Otherwise the player prepares it and the overlay hides.
     */
    public void startPlay(String url){
        if (CheckUtils.isEmpty(url)) {
            return;
        }
        if (mPlayer == null) {
            return;
        }
        if (url.equals(this.url)) {//重复的url，不处理
            LLogger.d("重复url拦截:" + url);
            return;
        }
        this.url = url;
        LLogger.d("新url播放:" + url);
        mPlayer.prepareToPlay(url);
        // Runs on the control view's handler. It is removed by the first frame callback or by
        // onDestroy.
        viewControl.postDelayed(checkPlayTimeoutTask, PLAY_NO_RESPONSE_TIME);
        viewControl.setVisibility(View.GONE);
    }

    public Bitmap snapShot() {
        if (mPlayer != null) {
            return mPlayer.snapShot();
        }else{
            return null;
        }
    }

    public void onDestroy() {
        // The timeout is removed first so it cannot report after the player is released.
        viewControl.removeCallbacks(checkPlayTimeoutTask);
        stopAnimator();
        mPlayer.destroy();
        mPlayer = null;
    }

    /**
     * Acts only while playing. showControl is false during a seek-bar drag, so the overlay stays
     * hidden then.
     */
    public void onPause(boolean showControl) {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            if (showControl) {
                viewControl.setVisibility(View.VISIBLE);
            }
            stopAnimator();
        }
    }

    /**
     * Acts only when not playing. The animator restarts from the player's current position, so
     * progress continues where it stopped.
     */
    public void onResume() {
        if (!mPlayer.isPlaying()) {
            mPlayer.resume();
            viewControl.setVisibility(View.GONE);
            startAnimator(mPlayer.getCurrentPosition(), mPlayer.getDuration());
        }
    }

    public void onStop() {
        mPlayer.stop();
        stopAnimator();
        viewControl.setVisibility(View.GONE);
    }

    public void onToggleVideo() {
        LLogger.d(mPlayer.getCurrentPosition());
        if (mPlayer.isPlaying()) {
            onPause(true);
        }else{
            onResume();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Called for the animator's updates (fromUser false) as well as for user drags.
        onPlayStateListener.onVideoProgress(fromUser, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses without the overlay and stops the animator so it does not move the thumb while
        // the user drags it.
        onPause(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int currentPosition = seekBar.getProgress();
        LLogger.d(currentPosition);
        // Progress is in milliseconds because the seek-bar maximum was set to the duration.
        // onSeekCompleted then resumes playback.
        mPlayer.seekTo(currentPosition);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator was built with ofInt, so the boxed value is an Integer.
        int value = (int) animation.getAnimatedValue();
        seekBar.setProgress(value);
    }

    /**
     * Callbacks that report playback start with its duration, each progress change, and a start
     * that took longer than PLAY_NO_RESPONSE_TIME.
     */
    public interface OnPlayStateListener{
        void onVideoPlay(String url, long duration);

        void onVideoProgress(boolean fromUser, long progress);

        void onVideoPlayTimeout();
    }


    /**
     * 视频超时无法播放的处理runnable
     */
    private Runnable checkPlayTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs only if neither the first frame callback nor onDestroy removed it within the
            // delay.
            onPlayStateListener.onVideoPlayTimeout();
        }
    };

}
