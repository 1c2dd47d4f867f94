/*
 * Gender codes 0 to 2, plus the display strings paired with the man and female codes.
 */
package com.ralnodor.module.shoot.presenter.user.edit;

public class Constant {

    public static final int SEX_UNKNOWN = 0;
    public static final int SEX_MAN = 1;
    public static final int SEX_FEMALE = 2;
    public static final String SEX_VALUE_MAN = "男";
    public static final String SEX_VALUE_FEMALE = "女";
}
