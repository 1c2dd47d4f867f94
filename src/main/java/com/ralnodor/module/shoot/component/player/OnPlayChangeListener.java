/*
 * Callbacks for playback resuming, pausing, or timing out for a key.
 */
package com.ralnodor.module.shoot.component.player;

public interface OnPlayChangeListener {

    void onVideoResume();

    void onVideoPause();

    void onVideoPlayTimeout(String key);
}
