/*
 * Generic callback that hands a typed result to its single success method.
 */
package com.ralnodor.base.commonality.function;

public interface Callback<T> {

    void onSuccess(T result);
}
