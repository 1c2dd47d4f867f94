/*
 * Read-only holder for a third-party user's id, avatar, nickname and union id. ThirdUserManager
 * builds it either from cached authorization data or from a fresh profile response.
 */
package com.ralnodor.base.third.model;

public class ThirdUserModel {

    private String userId;
    private String userAvatar;
    private String userNickname;
    /**
     * Filled only from WeChat's response map or from the PlatformDb "unionid" entry, and null
     * otherwise.
     */
    private String unionId;

    public ThirdUserModel(String userId, String userAvatar, String userNickname, String unionId) {
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userNickname = userNickname;
        this.unionId = unionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUnionId() {
        return unionId;
    }

    @Override
    public String toString() {
        return "ThirdUserModel{" +
                "userId='" + userId + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", userNickname='" + userNickname + '\'' +
                ", unionId='" + unionId + '\'' +
                '}';
    }
}
