/*
 * Stand-in for the older Aliyun short-video SDK's scale mode constant (no registry serves the SDK).
 */
package com.aliyun.struct.common;

public enum ScaleMode {
    /** Letterbox: fit inside, leaving bars. */
    LB
}
