/*
 * Stand-in for the older Aliyun short-video SDK's recording format (no registry serves the SDK):
 * the newer one, taking the older codec constant.
 */
package com.aliyun.struct.recorder;

import com.aliyun.struct.encoder.VideoCodecs;

public class MediaInfo extends com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo {

    public void setVideoCodec(VideoCodecs videoCodec) {
        setVideoCodec(com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs.valueOf(videoCodec.name()));
    }
}
