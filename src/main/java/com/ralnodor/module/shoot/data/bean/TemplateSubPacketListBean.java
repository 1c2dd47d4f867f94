package com.ralnodor.module.shoot.data.bean;

import java.util.List;

/**
 * Music and paster packets returned for one template; both lists are null until set or
 * deserialized.
 */
public class TemplateSubPacketListBean {

    private List<TemplateItemSubBean> musics;
    private List<TemplateItemSubBean> pasters;

    public List<TemplateItemSubBean> getMusics() {
        return musics;
    }

    public void setMusics(List<TemplateItemSubBean> musics) {
        this.musics = musics;
    }

    public List<TemplateItemSubBean> getPasters() {
        return pasters;
    }

    public void setPasters(List<TemplateItemSubBean> pasters) {
        this.pasters = pasters;
    }
}
