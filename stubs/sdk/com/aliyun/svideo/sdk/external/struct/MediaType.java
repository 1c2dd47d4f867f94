/*
 * Stand-in for the Aliyun short-video SDK's media type constant (no registry serves the SDK):
 * tells the crop stand-in whether its input is a still image or a video.
 */
package com.aliyun.svideo.sdk.external.struct;

public enum MediaType {
    ANY_IMAGE_TYPE,
    ANY_VIDEO_TYPE
}
