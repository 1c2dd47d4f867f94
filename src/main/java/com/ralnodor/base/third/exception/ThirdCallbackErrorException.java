/*
 * Unchecked exception for a third-party failure, keeping the platform's throwable as cause.
 */
package com.ralnodor.base.third.exception;

public class ThirdCallbackErrorException extends RuntimeException {

    public ThirdCallbackErrorException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
