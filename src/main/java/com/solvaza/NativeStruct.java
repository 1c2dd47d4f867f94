/*
 * Groups enums for recorder and encoder settings, and each constant carries an explicit int code
 * that getValue returns. In all five enums the codes run from 0 upward in declaration order, so
 * each code now equals the ordinal. getValue still returns the stated number even if constants are
 * reordered, while ordinal() would not.
 */
package com.solvaza;

public class NativeStruct {

    /**
     * Six quality levels, coded from 0 for Super to 5 for ExtraPoor; Meidan is the level coded 2.
     */
    public enum QuQualityValue {
        Super(0),
        High(1),
        Meidan(2),
        Low(3),
        Poor(4),
        ExtraPoor(5);

        int value;

        QuQualityValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Audio codec choices: software AAC is 0, hardware AAC is 1 and PCM is 2.
     */
    public enum QuAudioCodecIdValue {
        SoftAAC(0),
        HardwareAAC(1),
        PCM(2);

        int value;

        QuAudioCodecIdValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Three H.264 encoder paths coded 0 to 2, with names kept as they stand.
     */
    public enum QuVideoCodecIdValue {
        ALIVC_CODEC_H264_HARDWARE(0),
        ALIVC_CODEC_H264_OPENH264(1),
        ALIVC_CODEC_H264_FFMPEG(2);
        int value;

        QuVideoCodecIdValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Three encoding strategy codes, 0 to 2, with names kept as they stand.
     */
    public enum QuEncodeStrategy {
        HIGHQ_HIGHE(0),
        HIGHQ_HIGHC(1),
        HIGH_BIT_CONTROL(2);
        int value;

        QuEncodeStrategy(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Seventeen setting keys coded 0x00 to 0x10. Going by their comments, video settings take 0x00
     * to 0x0B and audio settings take 0x0C to 0x10.
     */
    public enum QuRecorderKey {
        /*!
         * 视频编码id
         */
        VideoCodecIdKey(0x00),
        /*!
         * 视频宽
         */
        VideoWidthKey(0x01),
        /*!
         * 视频高
         */
        VideoHeightKey(0x02),
        /*!
         * 视频编码输入格式，RGBA，YUV
         */
        VideoFormatKey(0x03),
        /*!
         * 视频编码策略
         */
        VideoStrategyKey(0x04),
        /*!
         * 视频media-codec编码相对质量，ffmpeg，openh264编码不区分此参数
         */
        VideoQualityKey(0x05),
        /*!
         * 视频编码intra-frame间隔
         */
        VideoGopSizeKey(0x06),
        /*!
         * 视频编码码率
         */
        VideoBpsKey(0x07),
        /*!
         * 视频编码帧率
         */
        VideoFpsKey(0x08),
        /*!
         * 编码分辨率对齐
         */
        VideoAlignKey(0x09),
        /*!
         * 视频帧旋转角度
         */
        VideoRotateKey(0x0A),
        /*!
         * 视频 ffmpeg 编码 crf 参数
         */
        VideoCrfKey(0x0B),
        /*!
         * 音频编码id
         */
        AudioCodecIdKey(0x0C),
        /*!
         * 音频编码采样率
         */
        AudioSampleRateKey(0x0D),
        /*!
         * 音频编码声道数
         */
        AudioChannelsKey(0x0E),
        /*!
         * 音频编码输入音频数据格式
         */
        AudioFormatKey(0x0F),
        /*!
         * 音频编码码率
         */
        AudioBitRateKey(0x10);
        int value;

        /**
         * Each code is set only here, once per constant, and getValue returns it unchanged.
         */
        QuRecorderKey(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
