/*
 * Drives the single-texture player through a sequence of startPlay, pause and stop calls and
 * records the listener callbacks as strings. After each step the paused main looper is advanced by
 * a second, so preparing and playing can take place. The expected list shows two cases. Restarting
 * the url held after a pause gives only a resume. A new url, or the same url after a stop, goes
 * through prepared and play again.
 */
package com.ralnodor.module.shoot.component.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.TextureView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The template player prepares a new url, but only resumes the one it already plays. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerControlTest {

    private final List<String> events = new ArrayList<>();

    private static void run(long millis) {
        // Under Robolectric the main looper is paused, and idleFor runs only what falls due within
        // the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void sameUrlResumesAndAnotherUrlIsPreparedAndPlayed() {
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayerControl control = new SingleTextureVideoPlayerControl(app, true, null, null, new TextureView(app));
        control.setOnPlayingListener(new OnPlayingListener() {
            @Override public void onVideoPlay(String key, long current, long max) { events.add("play " + key); }
            @Override public boolean onVideoPrepared(String key) { events.add("prepared " + key); return false; }
            @Override public void onVideoProgress(String key, boolean isOutSide, long progress) { }
        });
        control.setOnPlayChangeListener(new OnPlayChangeListener() {
            @Override public void onVideoResume() { events.add("resume"); }
            @Override public void onVideoPause() { events.add("pause"); }
            @Override public void onVideoPlayTimeout(String key) { events.add("timeout " + key); }
        });

        control.startPlay("a.mp4");
        run(1000);
        control.onPause(true);
        // The same url after a pause is expected to give just "resume", with no new prepare.
        control.startPlay("a.mp4");
        run(1000);
        // A different url is expected to be prepared and played from the start.
        control.startPlay("b.mp4");
        run(1000);
        // After onStop, starting b.mp4 again is expected to prepare it afresh rather than resume
        // it.
        control.onStop(true);
        control.startPlay("b.mp4");
        run(1000);

        assertEquals("[prepared a.mp4, play a.mp4, pause, resume, prepared b.mp4, play b.mp4,"
                + " prepared b.mp4, play b.mp4]", events.toString());
        // The player reports the url it was last asked to play.
        assertEquals("b.mp4", control.getPlayingUrl());
        control.onDestroy();
    }
}
