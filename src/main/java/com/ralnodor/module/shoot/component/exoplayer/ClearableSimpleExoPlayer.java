package com.ralnodor.module.shoot.component.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The player ExoSingleton lends out: it remembers the listeners each lender adds, so they can be
 * dropped when the player is given back or handed to another lender, and it knows whether it was
 * released.
 */
public class ClearableSimpleExoPlayer extends SimpleExoPlayer {

    private final List<VideoListener> videoListeners = new ArrayList<>();
    private final List<AnalyticsListener> analyticsListeners = new ArrayList<>();

    private boolean isReleased;

    public ClearableSimpleExoPlayer(Context context, RenderersFactory renderersFactory,
                                    TrackSelector trackSelector, LoadControl loadControl) {
        super(new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl));
    }

    @Override
    public void addVideoListener(VideoListener listener) {
        super.addVideoListener(listener);
        videoListeners.add(listener);
    }

    @Override
    public void addAnalyticsListener(AnalyticsListener listener) {
        super.addAnalyticsListener(listener);
        analyticsListeners.add(listener);
    }

    /**
     * Removes every listener added through this player.
     */
    public void removeListeners() {
        for (VideoListener listener : videoListeners) {
            super.removeVideoListener(listener);
        }
        videoListeners.clear();
        for (AnalyticsListener listener : analyticsListeners) {
            super.removeAnalyticsListener(listener);
        }
        analyticsListeners.clear();
    }

    /**
     * Makes the player fit for a new lender: no listeners, no media (the state goes back to idle,
     * so the next lender prepares its own source), no surface and not playing.
     */
    public void clear() {
        removeListeners();
        setPlayWhenReady(false);
        stop(true);
        clearVideoSurface();
    }

    @Override
    public void release() {
        super.release();
        isReleased = true;
    }

    public boolean isReleased() {
        return isReleased;
    }
}
