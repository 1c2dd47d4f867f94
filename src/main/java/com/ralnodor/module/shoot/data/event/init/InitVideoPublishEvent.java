/*
 * Carries the data for the video publish page. It is either a template, project path, temp clips
 * and point times, or only a single path.
 */
package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

import java.util.List;

/**
 * 加载视频发布页面
 */
public class InitVideoPublishEvent extends BaseInitEvent {

    public VideoTemplateModel videoTemplateModel;
    public List<String> tempFileList;
    public int[] actualPointTimes;
    public String projectJsonPath;
    public int type;

    public InitVideoPublishEvent(VideoTemplateModel videoTemplateModel, String projectJsonPath, List<String> tempFileList, int[] actualPointTimes) {
        this.videoTemplateModel = videoTemplateModel;
        this.projectJsonPath = projectJsonPath;
        this.tempFileList = tempFileList;
        this.actualPointTimes = actualPointTimes;
    }

    /**
     * The given path is stored as projectJsonPath, and the template, clip list and point times
     * stay null.
     */
    public InitVideoPublishEvent(String tempFilePath) {
        this.projectJsonPath = tempFilePath;
    }

}
