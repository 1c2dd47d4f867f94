/*
 * Reads a video file's size, duration, bitrate, rotation and MIME type into a VideoMediaInfoModel.
 */
package com.ralnodor.component.media;

import android.media.MediaMetadataRetriever;

import com.ralnodor.component.media.model.VideoMediaInfoModel;

import lombok.SneakyThrows;

public class VideoMediaUtils {
    /**
     * Lombok rethrows checked exceptions without declaring them, so callers see them unchecked.
     */
    @SneakyThrows
    public static VideoMediaInfoModel getVideoInfo(String path) {
        // Null or empty paths give null without touching the retriever.
        if (path == null || path.isEmpty()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        retriever.setDataSource(path);
        // Any metadata key the file lacks gives null, which makes parseInt throw, so no partially
        // filled model is returned.
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        // 时长(毫秒)
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // 比特率(比特/秒)
        int bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        // 角度
        int degree = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

        String headerFormat = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        retriever.release();//释放资源
        // The argument order differs from the read order: rotation comes before format, duration
        // and bitrate.
        return new VideoMediaInfoModel(path,width,height,degree,headerFormat,duration,bitrate);
    }

}
