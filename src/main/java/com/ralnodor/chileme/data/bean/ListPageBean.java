package com.ralnodor.chileme.data.bean;

import java.util.List;

/**
 * A page of the recommended videos (Gson).
 */
public class ListPageBean {

    private List<VideoHomeBean> items;

    public List<VideoHomeBean> getItems() {
        return items;
    }
}
