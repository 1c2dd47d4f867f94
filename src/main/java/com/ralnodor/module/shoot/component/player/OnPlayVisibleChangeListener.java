/*
 * Single callback for when the video becomes visible.
 */
package com.ralnodor.module.shoot.component.player;

public interface OnPlayVisibleChangeListener {

    void onVideoVisible();
}
