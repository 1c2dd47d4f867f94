/*
 * Extends Callback with a failure method that receives a plain text error description.
 */
package com.ralnodor.base.commonality.function;

public interface SimpleCallback<T> extends Callback<T> {

    void onFail(String errorDesc);

}
