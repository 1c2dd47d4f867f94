/*
 * Stand-in for the Aliyun short-video SDK's transition "Circle" (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class TransitionCircle extends TransitionBase {
}
