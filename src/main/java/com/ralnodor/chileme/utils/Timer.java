package com.ralnodor.chileme.utils;

import android.os.Handler;

/**
 * A count-down that starts when made: onStart at each (re)start, onWork about every second with
 * the time left, onEnd when the duration has passed. Ticks come from the shared
 * {@link com.ralnodor.base.commonality.component.Timer}.
 */
public class Timer {

    private final com.ralnodor.base.commonality.component.Timer timer;
    private final OnTimeListener onTimeListener;
    private long duration;

    public Timer(Handler handler, long duration, final OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
        this.timer = new com.ralnodor.base.commonality.component.Timer(handler,
                new com.ralnodor.base.commonality.component.Timer.OnTimeListener() {
                    @Override
                    public void onWork(long elapsedTime) {
                        onTimeListener.onWork(Timer.this.duration - elapsedTime);
                    }

                    @Override
                    public void onEnd() {
                        onTimeListener.onEnd();
                    }
                });
        restart(duration);
    }

    public void restart(long duration) {
        this.duration = duration;
        onTimeListener.onStart();
        timer.restart(duration);
    }

    public void stop() {
        timer.stop();
    }

    public interface OnTimeListener {

        void onStart();

        void onWork(long leftTime);

        void onEnd();
    }
}
