/*
 * Holds a user's profile and counters as fields that are only read through getters. follow is the
 * one field with a setter, so a holder can flip it on this object without building a new one. It
 * implements Serializable, so it can take part in Java serialization.
 */
package com.ralnodor.module.shoot.data.bean;

import java.io.Serializable;

/**
 * Profile of a user as the server sends it.
 */
public class UserInfoBean implements Serializable {

    private int id;
    private String nickname;
    private String avatar;
    private String signature;
    /**
     * sex and the counters below are boxed and may be null, so unboxing any of them without a
     * check throws.
     */
    private Integer sex;
    private String birthday;
    private Integer good_number;
    private Integer like_count;
    private Integer fans_number;
    private Integer follow_number;
    private Integer work_count;
    /**
     * Reads false when never set; setFollow changes only this object's flag.
     */
    private boolean follow;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public Integer getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getGood_number() {
        return good_number;
    }

    public Integer getLike_count() {
        return like_count;
    }

    public Integer getFans_number() {
        return fans_number;
    }

    public Integer getFollow_number() {
        return follow_number;
    }

    public Integer getWork_count() {
        return work_count;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

}
