package com.ralnodor.component.user.bean;

/**
 * The user profile of the user component: the same bean as the shoot module's
 * {@link com.ralnodor.module.shoot.data.bean.UserInfoBean}.
 */
public class UserInfoBean extends com.ralnodor.module.shoot.data.bean.UserInfoBean {
}
