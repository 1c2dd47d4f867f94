/*
 * Stand-in for the Aliyun short-video SDK's animated paster description (no registry serves the
 * SDK), read with Gson from a paster directory's config.json:
 * {"n": name, "du": seconds, "frameArry": [{"pic": image index}], "timeArry": [{"beg": s, "end": s}]}.
 */
package com.aliyun.svideo.sdk.internal.project;

import java.util.List;

public class DynamicImage {

    /** Paster name. */
    public String n;
    /** Length of one pass of the animation, in seconds. */
    public float du;
    public List<Frame> frameArry;
    public List<Time> timeArry;

    /** One frame: the index of its image in the paster directory. */
    public static class Frame {
        public int pic;
    }

    /** When a frame shows, in seconds from the start of the pass. */
    public static class Time {
        public float beg;
        public float end;
    }
}
