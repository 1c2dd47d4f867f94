/*
 * Forwards each of the three play-change callbacks to a wrapped listener, so a subclass can
 * override only the ones it needs.
 */
package com.ralnodor.module.shoot.component.player;

import android.support.annotation.NonNull;

public class OnPlayChangeListenerWrapper implements OnPlayChangeListener {

    /**
     * Required at construction; the forwarding methods call it without a null check.
     */
    private final @NonNull
    OnPlayChangeListener onPlayChangeListener;

    public OnPlayChangeListenerWrapper(@NonNull OnPlayChangeListener playChangeListener) {
        this.onPlayChangeListener = playChangeListener;
    }

    @Override
    public void onVideoResume() {
        onPlayChangeListener.onVideoResume();
    }

    @Override
    public void onVideoPause() {
        onPlayChangeListener.onVideoPause();
    }

    @Override
    public void onVideoPlayTimeout(String key) {
        onPlayChangeListener.onVideoPlayTimeout(key);
    }
}
