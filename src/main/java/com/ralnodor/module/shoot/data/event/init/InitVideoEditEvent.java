/*
 * Carries the input for the video edit page in one of two forms, marked by type. Shooting passes a
 * project JSON path and temporary clip files. Importing passes one video file path. Fields that
 * the chosen constructor does not set stay null.
 */
package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 加载视频编辑页面
 */
public class InitVideoEditEvent extends BaseInitEvent {

    public String videoFilePath;
    public List<String> tempFileList;
    public long videoDuration;
    public String projectJsonPath;

    public int type;

    /**
     * Annotation kept in source only, with no retention at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_SHOOT = 0;
    public static final int TYPE_IMPORT = 1;

    /**
     * Shooting form; videoFilePath stays null.
     */
    public InitVideoEditEvent(String projectJsonPath, List<String> tempFileList, long videoDuration) {
        type = TYPE_SHOOT;
        this.projectJsonPath = projectJsonPath;
        this.tempFileList = tempFileList;
        this.videoDuration = videoDuration;
    }

    /**
     * Import form; projectJsonPath and tempFileList stay null.
     */
    public InitVideoEditEvent(String videoFilePath, long videoDuration) {
        type = TYPE_IMPORT;
        this.videoFilePath = videoFilePath;
        this.videoDuration = videoDuration;
    }
}
