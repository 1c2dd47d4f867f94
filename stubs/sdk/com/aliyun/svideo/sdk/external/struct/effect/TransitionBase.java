/*
 * Stand-in for the Aliyun short-video SDK's clip transition (no registry serves the SDK): how long,
 * in microseconds, two neighbouring clips overlap.
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public abstract class TransitionBase {

    private long overlapDuration;

    public long getOverlapDuration() {
        return overlapDuration;
    }

    public void setOverlapDuration(long overlapDuration) {
        this.overlapDuration = overlapDuration;
    }
}
