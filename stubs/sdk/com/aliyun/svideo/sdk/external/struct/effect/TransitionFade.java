/*
 * Stand-in for the Aliyun short-video SDK's transition "Fade" (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class TransitionFade extends TransitionBase {
}
