/*
 * Extends Callback with a failure method that receives a Throwable rather than text.
 */
package com.ralnodor.base.commonality.function;

public interface ThrowableCallback<T> extends Callback<T> {

    void onFail(Throwable throwable);

}
