// Stand-in for the Aliyun player SDK's com.alivc.player.AliVcMediaPlayer (not served by any
// registry). No video is decoded: prepareToPlay reads the duration of the source when it can and
// reports prepared, play reports the first frame, and the position advances with the clock (looping
// over the duration when circle play is on). Listeners are called on the main looper.
package com.alivc.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.util.HashMap;

public class AliVcMediaPlayer {

    private static final String TAG = "AliVcMediaPlayer";

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayer.MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayer.MediaPlayerCircleStartListener circleStartListener;

    private Surface surface;
    private MediaPlayer.VideoScalingMode scalingMode;
    private boolean circlePlay;
    private String url;
    private int duration;
    private boolean prepared;
    private boolean playing;
    /** position (ms) when playing last started or when paused */
    private int basePosition;
    /** clock (ms) when playing last started */
    private long startClock;

    private final Runnable circleTask = new Runnable() {
        @Override
        public void run() {
            if (playing && circleStartListener != null) {
                circleStartListener.onCircleStart();
            }
            scheduleCircle();
        }
    };

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public AliVcMediaPlayer(Context context) {
    }

    /**
     * The surface is only kept for the log line in setSurfaceChanged and nothing is ever drawn to
     * it, whereas the SDK's player renders the video frames onto it.
     */
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSurfaceChanged() {
        Log.d(TAG, "surface changed " + surface);
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setFrameInfoListener(MediaPlayer.MediaPlayerFrameInfoListener listener) {
        this.frameInfoListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setCircleStartListener(MediaPlayer.MediaPlayerCircleStartListener listener) {
        this.circleStartListener = listener;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /**
     * Only logs here; nothing is cached to saveDir, and maxDuration and maxSize are ignored,
     * whereas the SDK's player caches the stream it plays.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        Log.d(TAG, "playing cache " + enable + " " + saveDir);
    }

    /**
     * The mode is stored but never applied, since no frame is drawn, whereas the SDK's player
     * scales the picture by it.
     */
    public void setVideoScalingMode(MediaPlayer.VideoScalingMode mode) {
        this.scalingMode = mode;
    }

    public void enableNativeLog() {
        VcPlayerLog.enableLog();
    }

    /**
     * Always 100 in this stub, whereas the SDK's player reports its current volume.
     */
    public int getVolume() {
        return 100;
    }

    /**
     * Always 100 in this stub, whereas the SDK's player reports the actual screen brightness.
     */
    public int getScreenBrightness() {
        return 100;
    }

    public void prepareToPlay(String url) {
        stop();
        this.url = url;
        this.duration = readDuration(url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void play() {
        if (url == null || playing) {
            return;
        }
        startPlaying();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing && frameInfoListener != null) {
                    frameInfoListener.onFrameInfoListener();
                }
            }
        });
    }

    public void pause() {
        if (!playing) {
            return;
        }
        basePosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(circleTask);
    }

    public void resume() {
        if (url == null || playing) {
            return;
        }
        startPlaying();
    }

    public void stop() {
        playing = false;
        prepared = false;
        basePosition = 0;
        handler.removeCallbacks(circleTask);
    }

    public void destroy() {
        stop();
        url = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void seekTo(int position) {
        int target = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        basePosition = target;
        startClock = SystemClock.uptimeMillis();
        if (playing) {
            scheduleCircle();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // a stopped or destroyed player completes no seek
                if (prepared && seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        long position = basePosition + (SystemClock.uptimeMillis() - startClock);
        if (duration <= 0) {
            return (int) position;
        }
        if (circlePlay) {
            return (int) (position % duration);
        }
        return (int) Math.min(position, duration);
    }

    /**
     * The frame at the current position, read from the source when it is a file the platform can
     * decode; null otherwise.
     */
    public Bitmap snapShot() {
        if (url == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setSource(retriever, url);
            return retriever.getFrameAtTime(getCurrentPosition() * 1000L);
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    private void startPlaying() {
        startClock = SystemClock.uptimeMillis();
        playing = true;
        scheduleCircle();
    }

    private void scheduleCircle() {
        handler.removeCallbacks(circleTask);
        if (playing && circlePlay && duration > 0) {
            int remain = duration - getCurrentPosition();
            handler.postDelayed(circleTask, Math.max(1, remain));
        }
    }

    private static int readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setSource(retriever, url);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            release(retriever);
        }
    }

    private static void setSource(MediaMetadataRetriever retriever, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            retriever.setDataSource(url, new HashMap<String, String>());
        } else if (url.startsWith("file://")) {
            retriever.setDataSource(url.substring("file://".length()));
        } else {
            retriever.setDataSource(url);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
