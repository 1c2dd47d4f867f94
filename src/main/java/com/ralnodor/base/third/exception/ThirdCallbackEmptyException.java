/*
 * Unchecked exception for a third-party profile that arrives without a user id.
 */
package com.ralnodor.base.third.exception;

public class ThirdCallbackEmptyException extends RuntimeException {

    public ThirdCallbackEmptyException(String message) {
        super(message);
    }
}
