/*
 * Stand-in for the older Aliyun short-video SDK's codec constant (no registry serves the SDK).
 */
package com.aliyun.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
