/*
 * Stand-in for the Aliyun short-video SDK's display mode constant (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    /** Fills the target and crops what overflows. */
    FILL,
    /** Fits inside the target, leaving bars. */
    SCALE
}
