package com.ralnodor.module.shoot.data.bean;

/**
 * A user in a fans or follows list, with the follow state both ways.
 */
public class UserSimpleInfoItemBean {

    private int id;
    private String nickname;
    private String avatar;
    private boolean followed;
    private boolean each_followed;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isEach_followed() {
        return each_followed;
    }

}
