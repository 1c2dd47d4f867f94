/*
 * Stand-in for the older Aliyun short-video SDK's effect description (no registry serves the SDK):
 * the same as the newer one.
 */
package com.aliyun.struct.effect;

public class EffectBean extends com.aliyun.svideo.sdk.external.struct.effect.EffectBean {
}
