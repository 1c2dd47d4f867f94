/*
 * Immutable message-plus-drawable pair shown by the exception rows; the constructor is
 * package-private, so code outside this package builds instances through create.
 */
package com.ralnodor.module.shoot.component.adapter.data;

import android.support.annotation.DrawableRes;

public class ExceptionData {

    private String msg;
    @DrawableRes private int resId;

    ExceptionData(String msg, @DrawableRes int resId) {
        this.msg = msg;
        this.resId = resId;
    }

    public String getMsg() {
        return msg;
    }

    public int getResId() {
        return resId;
    }

    public static ExceptionData create(String msg, @DrawableRes  int resId){
        return new ExceptionData(msg, resId);
    }
}
