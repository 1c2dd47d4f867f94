/*
 * Callbacks for a video key's playback position, preparation and progress.
 */
package com.ralnodor.module.shoot.component.player;

public interface OnPlayingListener {

    void onVideoPlay(String key, long current, long max);

    boolean onVideoPrepared(String key);

    void onVideoProgress(String key, boolean isOutSide, long progress);
}
