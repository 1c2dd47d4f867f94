/*
 * Wraps the start and end parts of an action animation bean into two item models, built once in
 * the constructor so the getters return the same objects on every call.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.ActionAnimationBean;

import java.io.Serializable;

public class ActionAnimationModel implements Serializable {
    private ActionAnimationItemModel start;
    private ActionAnimationItemModel end;

    /**
     * A null bean throws NullPointerException on the first getter call.
     */
    public ActionAnimationModel(ActionAnimationBean animationBean) {
        this.start = new ActionAnimationItemModel(animationBean.getStart());
        this.end = new ActionAnimationItemModel(animationBean.getEnd());
    }

    public ActionAnimationItemModel getStart() {
        return start;
    }

    public ActionAnimationItemModel getEnd() {
        return end;
    }
}
