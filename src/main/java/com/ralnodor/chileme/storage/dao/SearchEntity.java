package com.ralnodor.chileme.storage.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A shop search text entered by a user.
 */
@Entity
public class SearchEntity {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String content;

    @Generated
    public SearchEntity(Long id, String userId, String content) {
        this.id = id;
        this.userId = userId;
        this.content = content;
    }

    @Generated
    public SearchEntity() {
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

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
