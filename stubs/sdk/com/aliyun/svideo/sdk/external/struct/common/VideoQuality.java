/*
 * Stand-in for the Aliyun short-video SDK's encoder quality constant (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    SSD
}
