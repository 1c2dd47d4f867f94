package com.ralnodor.base.commonality.component;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Counts a duration down on the handler's thread: onWork gets the elapsed milliseconds right
 * away and then once a second, onEnd comes once the duration has passed.
 */
public class Timer {

    private static final long INTERVAL = 1000;

    private final Handler handler;
    private final OnTimeListener onTimeListener;

    private long startTime;
    private long duration;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (elapsed >= duration) {
                onTimeListener.onEnd();
                return;
            }
            onTimeListener.onWork(elapsed);
            // The next tick is aimed at the next whole second after the start, or at the end of the
            // duration if that comes first, so delays do not add up.
            handler.postAtTime(this, startTime + Math.min((elapsed / INTERVAL + 1) * INTERVAL, duration));
        }
    };

    public Timer(Handler handler, OnTimeListener onTimeListener) {
        this.handler = handler;
        this.onTimeListener = onTimeListener;
    }

    /**
     * Starts counting duration again from now; a count under way is dropped.
     */
    public void restart(long duration) {
        stop();
        this.duration = duration;
        this.startTime = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    /**
     * Stops without calling onEnd.
     */
    public void stop() {
        handler.removeCallbacks(tick);
    }

    public interface OnTimeListener {

        /**
         * @param elapsedTime milliseconds since restart, below the duration
         */
        void onWork(long elapsedTime);

        void onEnd();
    }
}
