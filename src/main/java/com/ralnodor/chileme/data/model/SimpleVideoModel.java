/*
 * Carries the display data for one video entry: cover and video address strings, a tag, the author
 * model, distance and location as text, and like and share counts. Every field is public and
 * mutable, and one all-arguments constructor fills it.
 */
package com.ralnodor.chileme.data.model;

public class SimpleVideoModel {
    public String videoCover;   //视频封面1
    public String videoTag;
    public VideoAuthorModel authorModel;
    public String distance;
    public String location;
    public String videoUrl; //视频地址
    public int likeNumber;
    public int shareNumber;

    public SimpleVideoModel(String videoCover, String videoTag, VideoAuthorModel authorModel, String distance, String location, String videoUrl, int likeNumber, int shareNumber) {
        this.videoCover = videoCover;
        this.videoTag = videoTag;
        this.authorModel = authorModel;
        this.distance = distance;
        this.location = location;
        this.videoUrl = videoUrl;
        this.likeNumber = likeNumber;
        this.shareNumber = shareNumber;
    }
}
