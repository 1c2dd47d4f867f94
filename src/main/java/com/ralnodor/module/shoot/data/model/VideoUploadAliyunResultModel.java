package com.ralnodor.module.shoot.data.model;

/**
 * What the video upload service answered: the id of the uploaded video and the url of its cover
 * image.
 */
public class VideoUploadAliyunResultModel {

    private final String videoId;
    private final String imageUrl;

    public VideoUploadAliyunResultModel(String videoId, String imageUrl) {
        this.videoId = videoId;
        this.imageUrl = imageUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "VideoUploadAliyunResultModel{videoId='" + videoId + "', imageUrl='" + imageUrl + "'}";
    }
}
