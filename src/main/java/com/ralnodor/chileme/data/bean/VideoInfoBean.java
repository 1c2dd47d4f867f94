/*
 * Gson target for the details shown under the player: the video's evaluation, its shop, and the
 * dishes with the talents who rated each one. Field names are snake_case so that Gson's default
 * field-name mapping matches the JSON keys without annotations. Nested objects and lists stay null
 * when their key is absent, while int fields default to 0.
 */
package com.ralnodor.chileme.data.bean;

import java.util.List;

/**
 * The details under the player: the evaluation, the shop and its dishes with their talents (Gson).
 */
public class VideoInfoBean {

    private VideoBean video;
    private ShopBean shop;
    private List<MenusBean> menus;

    public VideoBean getVideo() {
        return video;
    }

    public ShopBean getShop() {
        return shop;
    }

    public List<MenusBean> getMenus() {
        return menus;
    }

    public static class VideoBean {
        private String create_time;
        private String description;
        /**
         * An int, unlike the counts below, which are kept as text as sent.
         */
        private int score;
        /**
         * Kept as a String here, while VideoPlayBean holds its good_number as an int.
         */
        private String comment_number;
        private String good_number;

        public String getCreate_time() {
            return create_time;
        }

        public String getDescription() {
            return description;
        }

        public int getScore() {
            return score;
        }

        public String getComment_number() {
            return comment_number;
        }

        public String getGood_number() {
            return good_number;
        }
    }

    public static class ShopBean {
        private String name;
        private String address;
        private String phone;
        private String business_hours;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getBusiness_hours() {
            return business_hours;
        }
    }

    public static class MenusBean {
        private String menu_name;
        private int score;
        /**
         * Null when the dish has no talents key, so callers iterating it need a check.
         */
        private List<TalentsBean> talents;

        public String getMenu_name() {
            return menu_name;
        }

        public int getScore() {
            return score;
        }

        public List<TalentsBean> getTalents() {
            return talents;
        }

        public static class TalentsBean {
            private String nickname;
            private String avatar;
            private int score;
            /**
             * Defaults to 0 when absent.
             */
            private int play_number;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getScore() {
                return score;
            }

            public int getPlay_number() {
                return play_number;
            }
        }
    }
}
