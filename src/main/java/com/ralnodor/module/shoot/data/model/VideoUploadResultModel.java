package com.ralnodor.module.shoot.data.model;

/**
 * Older name of {@link VideoUploadAliyunResultModel}, used by the older publish screen.
 */
public class VideoUploadResultModel extends VideoUploadAliyunResultModel {

    public VideoUploadResultModel(String videoId, String imageUrl) {
        super(videoId, imageUrl);
    }
}
