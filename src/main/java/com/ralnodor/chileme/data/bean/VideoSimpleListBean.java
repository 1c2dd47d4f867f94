package com.ralnodor.chileme.data.bean;

import java.util.List;

/**
 * A page of a user's works or likes (Gson).
 */
public class VideoSimpleListBean {

    private List<VideoInfoSimpleBean> items;

    public List<VideoInfoSimpleBean> getItems() {
        return items;
    }
}
