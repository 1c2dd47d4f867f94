/*
 * Tracks one music choice for a video. Its name, cover and URL are set at creation, while the
 * local file path and a download flag are filled in later through setters.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.base.commonality.utils.CheckUtils;

/**
 * @Goal: 视频配乐
 */

public class VideoMusicModel {
    private String musicPath;
    private String musicName;
    private String musicCover;
    private String musicUrl;
    /**
     * Starts false and changes only through setHasDownloadTask.
     */
    private boolean hasDownloadTask = false;

    public VideoMusicModel(String musicName, String musicCover, String musicUrl) {
        this.musicName = musicName;
        this.musicCover = musicCover;
        this.musicUrl = musicUrl;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    /**
     * Returns true once setMusicPath has stored a path that CheckUtils does not report empty, and
     * false until then.
     */
    public boolean hasLocalFile() {
        return !CheckUtils.isEmpty(musicPath);
    }

    public boolean hasDownLoadTask() {
        return hasDownloadTask;
    }

    public void setHasDownloadTask(boolean downloadTask) {
        hasDownloadTask = downloadTask;
    }
}
