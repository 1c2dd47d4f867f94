package com.ralnodor.chileme.storage.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A finished video waiting for upload: its file, the template it was shot with, the attached shop, text and star rating.
 */
@Entity
public class VideoProdEntity {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String videoPath;
    private String templateName;
    private Integer templateId;
    private Integer screenDirection;
    private Integer coverCaptureTime;
    private Integer attachShopId;
    private String attachContent;
    private Integer star;

    @Generated
    public VideoProdEntity(Long id, String userId, String videoPath, String templateName, Integer templateId, Integer screenDirection, Integer coverCaptureTime, Integer attachShopId, String attachContent, Integer star) {
        this.id = id;
        this.userId = userId;
        this.videoPath = videoPath;
        this.templateName = templateName;
        this.templateId = templateId;
        this.screenDirection = screenDirection;
        this.coverCaptureTime = coverCaptureTime;
        this.attachShopId = attachShopId;
        this.attachContent = attachContent;
        this.star = star;
    }

    @Generated
    public VideoProdEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public Integer getTemplateId() {
        return this.templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public Integer getScreenDirection() {
        return this.screenDirection;
    }

    public void setScreenDirection(Integer screenDirection) {
        this.screenDirection = screenDirection;
    }

    public Integer getCoverCaptureTime() {
        return this.coverCaptureTime;
    }

    public void setCoverCaptureTime(Integer coverCaptureTime) {
        this.coverCaptureTime = coverCaptureTime;
    }

    public Integer getAttachShopId() {
        return this.attachShopId;
    }

    public void setAttachShopId(Integer attachShopId) {
        this.attachShopId = attachShopId;
    }

    public String getAttachContent() {
        return this.attachContent;
    }

    public void setAttachContent(String attachContent) {
        this.attachContent = attachContent;
    }

    public Integer getStar() {
        return this.star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }
}
