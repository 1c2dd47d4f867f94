/*
 * Stand-in for the Aliyun short-video SDK's flash constant (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    OFF,
    ON,
    TORCH
}
