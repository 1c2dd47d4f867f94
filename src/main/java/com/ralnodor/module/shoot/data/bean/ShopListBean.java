/*
 * Holds one page of shops, with the current and next page numbers, the total page count and the
 * items. Each item carries an id, name, address, distance and coordinates. The page ints read 0
 * when never set, and the items list may be null.
 */
package com.ralnodor.module.shoot.data.bean;

import java.util.List;

/**
 * One page of shops.
 */
public class ShopListBean {

    private int current;
    private int next;
    private int total_pages;
    private List<ItemsBean> items;

    public int getCurrent() {
        return current;
    }

    public int getNext() {
        return next;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A shop with its distance from the asked position.
     */
    public static class ItemsBean {

        private int id;
        private String name;
        private String address;
        /**
         * distance and both coordinates are boxed, so any of them may be null; unboxing one
         * without a check throws a NullPointerException.
         */
        private Integer distance;
        private Double latitude;
        private Double longitude;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public Integer getDistance() {
            return distance;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

    }

}
