/*
 * Groups video work entries under a month label with a count and a list of title groups. All three
 * are stored as passed, and the count is not derived from the list size.
 */
package com.ralnodor.module.shoot.data.model;

import java.util.List;

public class VideoProdGroupModel {
    private String month;
    private Integer count;
    private List<VideoTitleGroupModel> groupModels;

    public VideoProdGroupModel(String month, Integer count, List<VideoTitleGroupModel> groupModels) {
        this.month = month;
        this.count = count;
        this.groupModels = groupModels;
    }

    public String getMonth() {
        return month;
    }

    public Integer getCount() {
        return count;
    }

    public List<VideoTitleGroupModel> getGroupModels() {
        return groupModels;
    }
}
