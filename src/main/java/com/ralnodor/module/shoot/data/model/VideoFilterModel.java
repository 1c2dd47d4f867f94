/*
 * Names a video filter, optionally with an icon path and a directory path. Instances come only
 * from the two create factories because the constructor is private. The setters let each field
 * change later.
 */
package com.ralnodor.module.shoot.data.model;

import java.io.File;

public class VideoFilterModel {

    private String filterIconPath;
    private String filterName;
    private String filterFilePath;

    /**
     * Builds a filter with only a name, leaving the icon and file paths null.
     */
    public static VideoFilterModel create(String name) {
        return new VideoFilterModel(name, null, null);
    }

    /**
     * The directory name becomes the filter name and its absolute path becomes the file path. The
     * icon is assumed to be icon.png inside it, so "/f/warm" gives "/f/warm/icon.png". Neither
     * file is checked for existence.
     */
    public static VideoFilterModel create(File filterDir) {
        String name = filterDir.getName();
        String dirPath = filterDir.getAbsolutePath();
        String iconPath = dirPath + "/icon.png";
        return new VideoFilterModel(name, iconPath, dirPath);
    }

    private VideoFilterModel(String filterName, String filterIconPath, String filterFilePath) {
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
