package com.ralnodor.module.shoot.data.bean;

/**
 * Holds the start and end states of one action animation.
 */
public class ActionAnimationBean {

    private ActionAnimationItemBean start;
    private ActionAnimationItemBean end;

    public ActionAnimationBean(ActionAnimationItemBean start, ActionAnimationItemBean end) {
        this.start = start;
        this.end = end;
    }

    public ActionAnimationItemBean getStart() {
        return start;
    }

    public ActionAnimationItemBean getEnd() {
        return end;
    }
}
