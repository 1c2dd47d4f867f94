/*
 * Single callback for when a video seek has finished.
 */
package com.ralnodor.module.shoot.component.player;

public interface OnPlaySeekListener {

    void onVideoSeekCompleted();
}
