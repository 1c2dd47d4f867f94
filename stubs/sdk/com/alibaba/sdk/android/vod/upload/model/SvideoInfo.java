// Stand-in for the Aliyun VOD upload SDK's com.alibaba.sdk.android.vod.upload.model.SvideoInfo (not
// served by any registry): title, description and category of an uploaded video.
package com.alibaba.sdk.android.vod.upload.model;

public class SvideoInfo {

    private String title;
    private String desc;
    private int cateId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getCateId() {
        return cateId;
    }
}
