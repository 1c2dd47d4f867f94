package com.ralnodor.module.shoot.data.bean;

public class ActionBean {

    private float startTime;
    private float duration;
    private String aimImageName;
    private String actionMaskGifName;
    private ActionAnimationBean actionAnimation;

    /**
     * Nothing is checked here: the duration is stored as given, and the names and the animation
     * may be null.
     */
    public ActionBean(float startTime, float duration, String aimImageName, String actionMaskGifName, ActionAnimationBean actionAnimation) {
        this.startTime = startTime;
        this.duration = duration;
        this.aimImageName = aimImageName;
        this.actionMaskGifName = actionMaskGifName;
        this.actionAnimation = actionAnimation;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getDuration() {
        return duration;
    }

    public String getAimImageName() {
        return aimImageName;
    }

    public String getActionMaskGifName() {
        return actionMaskGifName;
    }

    public ActionAnimationBean getActionAnimation() {
        return actionAnimation;
    }

}
