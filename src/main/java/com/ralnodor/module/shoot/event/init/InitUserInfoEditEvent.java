/*
 * Init event carrying one UserInfoBean; the reference is final, but the bean is shared as passed,
 * not copied.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;

public class InitUserInfoEditEvent extends BaseInitEvent {
    public final UserInfoBean userInfoBean;

    public InitUserInfoEditEvent(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }
}
