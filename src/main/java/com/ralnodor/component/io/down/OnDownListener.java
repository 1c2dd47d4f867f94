/*
 * Receives each download's final outcome: a failure with its cause, or the handled result.
 */
package com.ralnodor.component.io.down;

public interface OnDownListener<T> {

    void onDownFailed(String url, Throwable throwable);

    void onDownSuccess(String url, T result);
}
