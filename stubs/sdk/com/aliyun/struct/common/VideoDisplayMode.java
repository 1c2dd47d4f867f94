/*
 * Stand-in for the older Aliyun short-video SDK's display mode constant (no registry serves the SDK).
 */
package com.aliyun.struct.common;

public enum VideoDisplayMode {
    FILL
}
