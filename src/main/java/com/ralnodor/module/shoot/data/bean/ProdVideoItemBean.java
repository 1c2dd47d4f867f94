/*
 * Carries one produced video: its ids, text, media urls, counters and four nested parts, namely
 * template, author, shop and latest comments. Every field is read through a getter, and no code in
 * this class writes one. The outer class and each nested class implement Serializable, so a whole
 * item can take part in Java serialization as long as the list held in comments is serializable
 * too.
 */
package com.ralnodor.module.shoot.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One produced video as the server sends it; the nested beans are the template, author, shop and latest comments attached to it.
 */
public class ProdVideoItemBean implements Serializable {

    /**
     * id, template_id and user_id are primitives, so each reads 0 when never set.
     */
    private int id;
    private String name;
    private String content;
    private int template_id;
    private int user_id;
    /**
     * From here on the numbers are boxed and may hold null, so unboxing one into an int or double
     * without a check throws a NullPointerException.
     */
    private Integer shop_id;
    private Integer star;
    private String video_url;
    private String video_cover;
    private String snapshot;
    private Integer play_number;
    private Integer good_number;
    private Integer share_number;
    private Integer comment_number;
    private Double duration;
    private Integer create_time;
    /**
     * Reads false when never set.
     */
    private boolean liked;
    private TemplateBean template;
    private UserBean user;
    private ShopBean shop;
    /**
     * May be null as well as empty, so callers check both before iterating.
     */
    private List<CommentBean> comments;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public Integer getShop_id() {
        return shop_id;
    }

    public Integer getStar() {
        return star;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public Integer getPlay_number() {
        return play_number;
    }

    public Integer getGood_number() {
        return good_number;
    }

    public Integer getShare_number() {
        return share_number;
    }

    public Integer getComment_number() {
        return comment_number;
    }

    public Double getDuration() {
        return duration;
    }

    public Integer getCreate_time() {
        return create_time;
    }

    public boolean isLiked() {
        return liked;
    }

    public TemplateBean getTemplate() {
        return template;
    }

    public UserBean getUser() {
        return user;
    }

    public ShopBean getShop() {
        return shop;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    /**
     * Template the video was shot with.
     */
    public static class TemplateBean implements Serializable {

        /**
         * Both fields are read-only here; screenDirection reads 0 when never set.
         */
        private String templateName;
        private int screenDirection;

        public String getTemplateName() {
            return templateName;
        }

        public int getScreenDirection() {
            return screenDirection;
        }

    }

    /**
     * Author of the video.
     */
    public static class UserBean implements Serializable {

        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

    }

    /**
     * Shop attached to the video.
     */
    public static class ShopBean implements Serializable {

        private String name;
        private String address;
        /**
         * These coordinates are boxed, unlike the primitive ones in ShopDetailBean, so they can be
         * null and need a check before unboxing.
         */
        private Double latitude;
        private Double longitude;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

    }

    /**
     * A comment shown under the video.
     */
    public static class CommentBean implements Serializable {

        /**
         * Only the nickname and text of each comment are kept for display under the video.
         */
        private String nickname;
        private String content;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

    }

}
