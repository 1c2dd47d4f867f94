/*
 * Small view of user info holding an avatar, a nickname and two counts, usually built through
 * create from a user info bean. The counts are stored as Integer but are accepted and returned as
 * int.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.UserInfoBean;

public class SimpleUserInfoModel {
    private String avatar;
    private String nickname;
    private Integer goodNumber;
    private Integer videoProdNumber;

    /**
     * Maps the bean's good number to goodNumber and its work count to videoProdNumber.
     */
    public static SimpleUserInfoModel create(UserInfoBean bean) {
        return new SimpleUserInfoModel(
                bean.getAvatar(),
                bean.getNickname(),
                bean.getGood_number(),
                bean.getWork_count()
        );
    }

    public SimpleUserInfoModel(String avatar, String nickname, int goodNumber, int videoProdNumber) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.goodNumber = goodNumber;
        this.videoProdNumber = videoProdNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public int getVideoProdNumber() {
        return videoProdNumber;
    }
}
