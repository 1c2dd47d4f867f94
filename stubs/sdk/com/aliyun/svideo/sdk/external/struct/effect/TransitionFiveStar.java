/*
 * Stand-in for the Aliyun short-video SDK's transition "FiveStar" (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class TransitionFiveStar extends TransitionBase {
}
