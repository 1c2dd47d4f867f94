/*
 * Describes a video filter by its name, icon path and filter file path. Unlike the public-field
 * models here, these fields are private, so the constructor sets them and each getter or setter
 * reads or replaces one of them.
 */
package com.ralnodor.chileme.data.model;

/**
 * @description 视频滤镜 实体
 */
public class VideoFilterModel {
    /**
     * 滤镜名称
     */
    private String filterName;
    /**
     * 滤镜icon
     */
    private String filterIconPath;
    /**
     * 滤镜文件路径
     */
    private String filterFilePath;
    /**
     * Stores all three strings as given with no checks, so any of them may be null.
     */
    public VideoFilterModel(String filterName, String filterIconPath, String filterFilePath) {
        this.filterName = filterName;
        this.filterIconPath = filterIconPath;
        this.filterFilePath = filterFilePath;
    }
    public String getFilterName() {
        return filterName;
    }
    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }
    public String getFilterIconPath() {
        return filterIconPath;
    }
    public void setFilterIconPath(String filterIconPath) {
        this.filterIconPath = filterIconPath;
    }
    public String getFilterFilePath() {
        return filterFilePath;
    }
    public void setFilterFilePath(String filterFilePath) {
        this.filterFilePath = filterFilePath;
    }
}
