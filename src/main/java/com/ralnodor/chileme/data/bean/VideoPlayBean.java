/*
 * Gson target for what the player needs: the video url, like and share counts, the shop address
 * and the author. Snake_case field names match the JSON keys under Gson's default mapping. Absent
 * ints become 0 and absent objects null.
 */
package com.ralnodor.chileme.data.bean;

/**
 * What the player shows of a video: its url, counts, the shop and the author (Gson).
 */
public class VideoPlayBean {

    private String video_url;
    /**
     * Held as an int here, while VideoInfoBean keeps its good_number as a String.
     */
    private int good_number;
    private int share_number;
    private ShopBean shop;
    private UserBean user;

    public String getVideo_url() {
        return video_url;
    }

    public int getGood_number() {
        return good_number;
    }

    public int getShare_number() {
        return share_number;
    }

    public ShopBean getShop() {
        return shop;
    }

    public UserBean getUser() {
        return user;
    }

    public static class ShopBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }

    public static class UserBean {
        private String id;
        private String nickname;
        private String avatar;
        private String signature;
        /**
         * Defaults to 0 when the JSON has no level.
         */
        private int level;

        public String getId() {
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

        public int getLevel() {
            return level;
        }
    }
}
