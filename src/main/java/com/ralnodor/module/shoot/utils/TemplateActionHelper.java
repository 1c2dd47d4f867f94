/*
 * Treats an action as an image animation when its animation block has both a start and an end. The
 * two overloads apply the same test to the model form and to the bean form, and a missing
 * animation block yields false.
 */
package com.ralnodor.module.shoot.utils;

import com.ralnodor.module.shoot.data.bean.ActionAnimationBean;
import com.ralnodor.module.shoot.data.bean.ActionBean;
import com.ralnodor.module.shoot.data.model.ActionAnimationModel;
import com.ralnodor.module.shoot.data.model.ActionModel;

public class TemplateActionHelper {
    public static boolean isImageAnimation(ActionModel actionModel) {
        ActionAnimationModel actionAnimation = actionModel.getActionAnimation();
        if (actionAnimation == null) {
            return false;
        }
        return actionAnimation.getStart() != null && actionAnimation.getEnd() != null;
    }

    public static boolean isImageAnimation(ActionBean actionBean) {
        ActionAnimationBean aniBean = actionBean.getActionAnimation();
        if (aniBean == null) {
            return false;
        }
        return aniBean.getStart() != null && aniBean.getEnd() != null;
    }
}
