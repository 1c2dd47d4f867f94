package com.ralnodor.chileme.data.bean;

/**
 * A video of the recommended list on the home tab (Gson).
 */
public class VideoHomeBean {

    private String id;
    private String nickname;
    private String avatar;
    private String video_cover;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVideo_cover() {
        return video_cover;
    }
}
