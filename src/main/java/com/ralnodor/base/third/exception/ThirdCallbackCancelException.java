/*
 * Unchecked exception passed to onFail when the user cancels a third-party action.
 */
package com.ralnodor.base.third.exception;

public class ThirdCallbackCancelException extends RuntimeException {

    public ThirdCallbackCancelException(String message) {
        super(message);
    }
}
