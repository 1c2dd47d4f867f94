package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.ActionAnimationItemBean;

import java.io.Serializable;

/**
 * One pose of an action animation, copied from the bean: x and y offsets and the scale, as
 * fractions of the crop size.
 */
public class ActionAnimationItemModel implements Serializable {
    private float x;
    private float y;
    private float scale;

    public ActionAnimationItemModel(ActionAnimationItemBean itemBean) {
        x = itemBean.getX();
        y = itemBean.getY();
        scale = itemBean.getScale();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScale() {
        return scale;
    }
}
