/*
 * Stand-in for the Aliyun short-video SDK's timed (animation) filter (no registry serves the SDK):
 * a filter resource directory applied for a time window.
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectFilter extends EffectBean {

    public EffectFilter(String path) {
        setPath(path);
    }
}
