/*
 * Stand-in for the Aliyun short-video SDK's codec constant (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
