package com.ralnodor.chileme.data.bean;

/**
 * A video of a user's works or likes (Gson).
 */
public class VideoInfoSimpleBean {

    private String id;
    private String video_cover;

    public String getId() {
        return id;
    }

    public String getVideo_cover() {
        return video_cover;
    }
}
