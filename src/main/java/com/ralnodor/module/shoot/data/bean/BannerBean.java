package com.ralnodor.module.shoot.data.bean;

import java.util.List;

/**
 * Wraps the banner list; the list is stored as passed, not copied.
 */
public class BannerBean {

    private List<BannerItemBean> itemBeans;

    public BannerBean(List<BannerItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    public List<BannerItemBean> getItemBeans() {
        return itemBeans;
    }

}
