/*
 * Stand-in for the older Aliyun short-video SDK's encoder quality constant (no registry serves the SDK).
 */
package com.aliyun.struct.common;

public enum VideoQuality {
    SSD
}
