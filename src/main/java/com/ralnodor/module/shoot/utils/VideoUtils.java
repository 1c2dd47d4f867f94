/*
 * Holds one shared set of encoding settings: 720 by 1280 at 25 fps, with the same CRF, GOP,
 * bitrate and quality throughout. These settings are applied to the Aliyun recorder, the crop
 * parameters and the edit output, so each stage encodes alike. The class also works out how many
 * pixels a centre crop trims from each side.
 */
package com.ralnodor.module.shoot.utils;

import com.aliyun.crop.struct.CropParam;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.ralnodor.base.commonality.utils.SystemUtils;

public class VideoUtils {

    public static final int VIDEO_ANIMATION_IMAGE_DURATION = 40; //素材默认时长
    public static final int VIDEO_ANIMATION_IMAGE_FRAME_RATE = 25; //素材默认帧率

    public static final int VIDEO_WIDTH = 720;
    public static final int VIDEO_HEIGHT = 1280;

    /**
     * Evaluated once when the class loads, from SystemUtils.getTotalRam().
     */
    public static final boolean LOW_TYPE = SystemUtils.getTotalRam() <= 4;

    private static final int VIDEO_FRAME_RATE = 25;

    private static final int VIDEO_BITRATE = 1024 * 4;

    private static final int VIDEO_GOP = 5;

    private static final int CRF = 19;

    public static final float BASE_RATIO = 9F / 16F;
    public static final float BASE_BACK_RATIO = 16F / 9F;

    public static final int ROTATION_LANDSCAPE = 270;
    public static final int ROTATION_PORTRAIT = 0;

    private static final VideoQuality VIDEO_QUALITY = VideoQuality.SSD;
    public static final float PORTRAIT_RATIO = 9F / 16F;
    public static final float LANDSCAPE_RATIO = 16F / 9F;


    public static void setDefaultRecorderArgs(AliyunIRecorder recorder) {
        MediaInfo info = new MediaInfo();
        info.setVideoWidth(VIDEO_WIDTH);
        info.setVideoHeight(VIDEO_HEIGHT);
        info.setCrf(CRF);
        info.setFps(VIDEO_FRAME_RATE);
        info.setVideoCodec(VideoCodecs.H264_HARDWARE);
        // Size, CRF, frame rate and codec are set on the MediaInfo before it is handed to the
        // recorder, while GOP, bitrate and quality are set on the recorder directly.
        recorder.setMediaInfo(info);
        recorder.setGop(VIDEO_GOP);
        recorder.setVideoBitrate(VIDEO_BITRATE);
        recorder.setVideoQuality(VIDEO_QUALITY);
    }

    public static void setDefaultCropArgs(CropParam param) {
        param.setQuality(VIDEO_QUALITY);
        param.setScaleMode(VideoDisplayMode.SCALE);
        param.setFrameRate(VIDEO_FRAME_RATE);
        param.setGop(VIDEO_GOP);
        param.setCrf(CRF);
    }

    public static AliyunVideoParam makeDefaultVideoParam(boolean isLandscape) {
        return new AliyunVideoParam.Builder()
                .frameRate(VIDEO_FRAME_RATE)
                .crf(CRF)
                .gop(VIDEO_GOP)
                .bitrate(VIDEO_BITRATE)
                .scaleMode(VideoDisplayMode.SCALE)
                .videoQuality(VIDEO_QUALITY)
                .outputWidth(isLandscape ? VIDEO_HEIGHT : VIDEO_WIDTH)
                .outputHeight(isLandscape ? VIDEO_WIDTH : VIDEO_HEIGHT)
                .build();
    }


    public static int getCenterCropHeight(int width, int height, boolean isLandscape) {
        float origin = (height * 1F) / width;

        if (PORTRAIT_RATIO == origin) {
            // 达到裁剪要求,直接滤镜处理,不需要裁剪
            return 0;
        }
        // Returns half the excess of height over width × 16/9; for example, width 1080 and height
        // 2400 give (2400 − 1920) / 2 = 240 pixels per side.
        return (int) ((height - width * LANDSCAPE_RATIO) / 2);
    }


    public static int getCenterCropWidth(int width, int height, boolean isLandscape) {
        float origin = (width * 1F) / height;

        // Returns 0 only when width/height equals 9/16 exactly as a float, as with 1080 by 1920.
        if (PORTRAIT_RATIO == origin) {
            // 达到裁剪要求,直接滤镜处理,不需要裁剪
            return 0;
        }
        // Returns half the excess of width over height × 16/9; for example, width 2400 and height
        // 1080 give (2400 − 1920) / 2 = 240.
        return (int) ((width - height * LANDSCAPE_RATIO) / 2);
    }
}
