/*
 * Listener that receives either a success value or a Throwable failure.
 */
package com.ralnodor.base.third;

public interface Callback<T> {

	void onSuccess(T t);

	void onFail(Throwable t);

}
