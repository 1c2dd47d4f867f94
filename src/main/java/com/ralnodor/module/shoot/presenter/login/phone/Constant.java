/*
 * Page indices for the phone and code steps, and the input lengths at which each step counts as
 * complete.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

public class Constant {
    public static final int POSITION_PHONE = 0;
    public static final int POSITION_CODE = 1;

    public final static int VALID_PHONE_LENGTH = 11;
    public final static int VALID_CODE_LENGTH = 6;
}
