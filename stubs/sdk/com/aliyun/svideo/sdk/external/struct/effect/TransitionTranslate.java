/*
 * Stand-in for the Aliyun short-video SDK's sliding transition (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class TransitionTranslate extends TransitionBase {

    private int direction;

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
