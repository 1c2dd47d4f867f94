/*
 * Runs Timer on Robolectric's main looper, whose clock moves only when the test idles it, and
 * records every onWork elapsed time and every onEnd call.
 */
package com.ralnodor.base.commonality;

import android.os.Handler;
import android.os.Looper;

import com.ralnodor.base.commonality.component.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The login screens count the captcha wait down with Timer.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private final List<Long> works = new ArrayList<>();
    private int ends;

    private final Timer timer = new Timer(new Handler(Looper.getMainLooper()), new Timer.OnTimeListener() {
        @Override
        public void onWork(long elapsedTime) {
            works.add(elapsedTime);
        }

        @Override
        public void onEnd() {
            ends++;
        }
    });

    @Test
    public void ticksEverySecondThenEndsOnce() {
        timer.restart(3000);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // Ticks come at 0, 1000 and 2000 ms for a 3000 ms run; no tick is reported at 3000, where
        // the single end fires instead.
        assertEquals(Arrays.asList(0L, 1000L, 2000L), works);
        assertEquals(1, ends);
    }

    @Test
    public void restartBeginsAgainAndStopEndsSilently() {
        timer.restart(3000);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // Restarting at 1500 ms drops the pending tick and counts from 0 again, giving 0 and 1000
        // a second time.
        timer.restart(3000);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // Stopping 1000 ms into the second run cancels the rest, and the 10 s idle proves no onEnd
        // follows.
        timer.stop();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertEquals(Arrays.asList(0L, 1000L, 0L, 1000L), works);
        assertEquals(0, ends);
    }
}
