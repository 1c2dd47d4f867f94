/*
 * Shares one ExoPlayer instance across screens by lending it to one borrower at a time. lend
 * creates the player when it is absent or released, clears it when a different borrower takes it,
 * and remembers the borrower weakly. A giveBack from the current borrower pauses the player and
 * schedules a release after a delay, and a new lend within that delay cancels the release. When
 * the app as a whole stops, the player is released at once.
 */
package com.ralnodor.module.shoot.component.exoplayer;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.licola.llogger.LLogger;

import java.lang.ref.WeakReference;

public class ExoSingleton {

    private static final String TAG = "ExoSingleton";

    private static ExoSingleton singleton;
    private static final long LENDER_RELEASE_DELAY = 3000;

    private ClearableSimpleExoPlayer player;
    private WeakReference<Object> lastLender;
    /**
     * Bound to the Looper of the thread that constructs the singleton, so the delayed release
     * posted by giveBack runs on that thread.
     */
    private Handler handler = new Handler();

    public static synchronized ExoSingleton get() {
        if (singleton == null) {
            singleton = new ExoSingleton();
        }
        return singleton;
    }

    public ExoSingleton() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                LLogger.d(TAG, "app start");
            }


            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                // Releases immediately on process stop, whether or not a delayed release is
                // pending; a later lend then builds a fresh player.
                release();
                LLogger.d(TAG, "app stops, releasing video");
            }
        });
    }

    public ClearableSimpleExoPlayer lend(Context context, @NonNull Object lender) {
        // Drops a pending delayed release, so a player given back less than 3000 ms ago is reused
        // instead of rebuilt.
        handler.removeCallbacksAndMessages(null);
        if (player == null || player.isReleased()) {
            // Uses the application context so the long-lived player holds no reference to the
            // borrowing screen.
            initPlayer(context.getApplicationContext());
        } else if (lastLender == null || lastLender.get() != lender) {
            player.clear();
        }

        if (lastLender == null || lastLender.get() != lender) {
            // A weak reference keeps the last borrower from being held alive; once it is collected
            // it compares as null, and the next lend clears the player.
            lastLender = new WeakReference<>(lender);
        }
        return player;
    }

    public boolean isCurrentLender(@NonNull Object lender) {
        if (lastLender == null) {
            return false;
        }
        return lastLender.get() == lender;
    }

    private void initPlayer(Context context) {
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        // Buffers at least 5 s and at most 15 s ahead, and starts or resumes playback once 500 ms
        // is buffered.
        builder.setBufferDurationsMs(5000,
                15000,
                500,
                500);
        DefaultLoadControl defaultLoadControl = builder.createDefaultLoadControl();
        player = new ClearableSimpleExoPlayer(context, new AVRenderersFactory(context), new DefaultTrackSelector(), defaultLoadControl);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            lastLender = null;
        }
    }

    public void giveBack(ClearableSimpleExoPlayer player, @NonNull Object lender) {
        if (player == null) {
            return;
        }
        if (this.player != player) {
            LLogger.e(TAG, "give back a wrong player");
            player.release();
            return;
        }
        // A giveBack from a borrower that has since been replaced is ignored, so it cannot pause
        // or release the newer borrower's playback.
        if (lastLender == null || lastLender.get() != lender) {
            return;
        }
        player.removeListeners();
        player.setPlayWhenReady(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                release();
            }
        }, LENDER_RELEASE_DELAY);
    }
}
