/*
 * Serializable snapshot of a stored video work record, copied field by field from the database
 * entity. It holds the ids, user, video path, template, screen direction, cover capture time,
 * attached shop and content, and star value. Fields are boxed, so any null value the entity holds
 * stays null rather than becoming zero.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.chileme.storage.dao.VideoProdEntity;

import java.io.Serializable;

public class VideoLocalProdModel implements Serializable {
    private Long id;
    private String userId;
    private String videoPath;
    private String templateName;
    private Integer templateId;
    private Integer screenDirection;
    private Integer coverCaptureTime;
    private Integer attachShopId;
    private Integer star;
    private String attachContent;

    /**
     * Values are copied once at construction, so later changes to the entity do not reach this
     * model, and it has no setters.
     */
    public VideoLocalProdModel(VideoProdEntity entity) {
        id = entity.getId();
        userId = entity.getUserId();
        videoPath = entity.getVideoPath();
        templateName = entity.getTemplateName();
        templateId = entity.getTemplateId();
        screenDirection = entity.getScreenDirection();
        coverCaptureTime = entity.getCoverCaptureTime();
        attachShopId = entity.getAttachShopId();
        star = entity.getStar();
        attachContent = entity.getAttachContent();
    }

    public Long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getTemplateName() {
        return templateName;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public Integer getScreenDirection() {
        return screenDirection;
    }

    public Integer getCoverCaptureTime() {
        return coverCaptureTime;
    }

    public Integer getAttachShopId() {
        return attachShopId;
    }

    public String getAttachContent() {
        return attachContent;
    }

    public Integer getStar() {
        return star;
    }
}
