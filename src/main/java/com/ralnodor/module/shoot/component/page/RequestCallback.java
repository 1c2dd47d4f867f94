/*
 * Callback for the start, end and failure of a plain request.
 */
package com.ralnodor.module.shoot.component.page;

/**
 * 普通请求回调
 */
public interface RequestCallback {

    void onRequestStart();

    void onRequestEnd();

    void onRequestError(Throwable e);

}
