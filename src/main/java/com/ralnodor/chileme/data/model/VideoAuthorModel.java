package com.ralnodor.chileme.data.model;

import java.util.List;

/**
 * Describes a video author by avatar, user name, integer grade, user tag and a list of label
 * strings. The constructor keeps the list reference it is given.
 */
public class VideoAuthorModel {
    public String avatar;
    public String userName;
    public int grade;
    public String userTag;
    public List<String> userLabels;

    public VideoAuthorModel(String avatar, String userName, int grade, String userTag, List<String> userLabels) {
        this.avatar = avatar;
        this.userName = userName;
        this.grade = grade;
        this.userTag = userTag;
        this.userLabels = userLabels;
    }
}
