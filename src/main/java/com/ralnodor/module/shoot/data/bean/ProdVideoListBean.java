/*
 * Holds one page of produced videos: the current and next page numbers, the total page count and
 * the items. The ints read 0 when never set, and items may be null.
 */
package com.ralnodor.module.shoot.data.bean;

import java.util.List;

/**
 * One page of videos.
 */
public class ProdVideoListBean {

    private int current;
    private int next;
    private int total_pages;
    private List<ProdVideoItemBean> items;

    public int getCurrent() {
        return current;
    }

    public int getNext() {
        return next;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public List<ProdVideoItemBean> getItems() {
        return items;
    }

}
