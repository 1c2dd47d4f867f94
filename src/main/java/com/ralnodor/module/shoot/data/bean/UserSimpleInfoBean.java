/*
 * Holds one page of users: the current and next page numbers, the total page count and the items.
 * The ints read 0 when never set, and items may be null.
 */
package com.ralnodor.module.shoot.data.bean;

import java.util.List;

/**
 * One page of users (fans or follows).
 */
public class UserSimpleInfoBean {

    private int current;
    private int next;
    private int total_pages;
    private List<UserSimpleInfoItemBean> items;

    public int getCurrent() {
        return current;
    }

    public int getNext() {
        return next;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public List<UserSimpleInfoItemBean> getItems() {
        return items;
    }

}
