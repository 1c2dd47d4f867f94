/*
 * Stand-in for the Aliyun short-video SDK's paster (sticker) description (no registry serves the
 * SDK): the resource path, its place on the display, its time window (start/end/duration in
 * microseconds) and, for animated pasters, the frames read from the paster's config.json.
 */
package com.aliyun.svideo.sdk.external.struct.effect;

import com.aliyun.svideo.sdk.internal.project.DynamicImage;

import java.util.List;

public class EffectPaster {

    public final String path;

    public float x;
    public float y;
    public int width;
    public int height;
    public float rotation;
    public long start;
    public long end;
    public long duration;
    public String name;
    public int kernelFrame;
    public List<DynamicImage.Frame> frameArry;
    public List<DynamicImage.Time> timeArry;

    public EffectPaster(String path) {
        this.path = path;
    }
}
