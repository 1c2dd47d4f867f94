/*
 * Stand-in for the Aliyun short-video SDK's shutter transition (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class TransitionShutter extends TransitionBase {

    private int orientation;
    private float lineWidth;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
