package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.TransitionBean;

import java.io.Serializable;

/**
 * Name, overlap duration (seconds) and section index of one transition, copied from the bean.
 */
public class TransitionModel implements Serializable {
    private String name;
    private float duration;
    private int index;

    public TransitionModel(TransitionBean transitionBean) {
        name = transitionBean.getName();
        duration = transitionBean.getDuration();
        index = transitionBean.getIndex();
    }

    public String getName() {
        return name;
    }

    public float getDuration() {
        return duration;
    }

    public int getIndex() {
        return index;
    }
}
