/*
 * Stand-in for the older Aliyun short-video SDK's animated paster description (no registry serves
 * the SDK): the same config.json shape as the newer package's class.
 */
package com.aliyun.svideo.sdk.internal.common.project;

public class DynamicImage extends com.aliyun.svideo.sdk.internal.project.DynamicImage {
}
