/*
 * Stand-in for the older Aliyun short-video SDK's flash constant (no registry serves the SDK).
 */
package com.aliyun.struct.recorder;

public enum FlashType {
    OFF
}
