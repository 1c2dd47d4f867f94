/*
 * Converts an action bean into a serializable model. The timing values are copied as they are, and
 * the aim image and mask gif names are resolved against a parent directory. The animation part is
 * built only when TemplateActionHelper classifies the bean as an image animation.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.ActionBean;
import com.ralnodor.module.shoot.utils.TemplateActionHelper;

import java.io.Serializable;

public class ActionModel implements Serializable {
    private float startTime;
    private float duration;
    private String aimImagePath;
    private String actionMaskGifPath;
    private ActionAnimationModel actionAnimation;

    public ActionModel(ActionBean bean, String parentPath) {
        // The separator is appended once so both file paths share it. For example, "dir" and
        // "aim.png" give "dir/aim.png", while a parent already ending in "/" gives a doubled
        // slash.
        parentPath += "/";
        startTime = bean.getStartTime();
        duration = bean.getDuration();
        aimImagePath = parentPath + bean.getAimImageName();
        actionMaskGifPath = parentPath + bean.getActionMaskGifName();
        // In every other case the field stays null, so callers of getActionAnimation must check
        // for null.
        actionAnimation = TemplateActionHelper.isImageAnimation(bean) ? new ActionAnimationModel(bean.getActionAnimation()) : null;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getDuration() {
        return duration;
    }

    public String getAimImagePath() {
        return aimImagePath;
    }

    public String getActionMaskGifPath() {
        return actionMaskGifPath;
    }

    public ActionAnimationModel getActionAnimation() {
        return actionAnimation;
    }
}
