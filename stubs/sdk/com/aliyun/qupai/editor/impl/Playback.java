/*
 * Part of the Aliyun short-video SDK stand-in (no registry serves the SDK): a play head that moves
 * with the clock over a project's length, reporting its position on the main thread every 100 ms
 * and once when it reaches the end. Milliseconds.
 */
package com.aliyun.qupai.editor.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

final class Playback {

    interface Listener {

        void onPosition(long position);

        void onEnd();
    }

    private static final long INTERVAL = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long duration;
    private final Listener listener;
    private boolean playing;
    private long position;
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = position();
            listener.onPosition(now);
            if (now >= duration) {
                playing = false;
                position = duration;
                listener.onEnd();
            } else {
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    Playback(long duration, Listener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    long duration() {
        return duration;
    }

    boolean isPlaying() {
        return playing;
    }

    long position() {
        return playing ? Math.min(SystemClock.uptimeMillis() - startedAt, duration) : position;
    }

    void start() {
        if (playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis() - position;
        handler.post(tick);
    }

    void pause() {
        if (!playing) {
            return;
        }
        position = position();
        playing = false;
        handler.removeCallbacks(tick);
    }

    void seek(long time) {
        position = Math.max(0, Math.min(time, duration));
        if (playing) {
            startedAt = SystemClock.uptimeMillis() - position;
        }
    }

    void stop() {
        pause();
        position = 0;
    }

    void release() {
        playing = false;
        handler.removeCallbacks(tick);
    }
}
