/*
 * Thrown when an intercepted JSON response body cannot be parsed as an object.
 */
package com.ralnodor.base.network.exception;

import java.io.IOException;

public class ResponseJsonException extends IOException {

  public ResponseJsonException(String message, Throwable cause) {
    super(message, cause);
  }

}
