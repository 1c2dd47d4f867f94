/*
 * Reports the outcome of a call: onResponse gets the typed result, onFailure gets the error.
 */
package com.ralnodor.chileme.data.utils;

public interface CallbackSimple<T> {
    void onResponse(T response);

    void onFailure(Throwable e);
}
