/*
 * Thrown when an expired token cannot be refreshed and retried.
 */
package com.ralnodor.base.network.exception;

import java.io.IOException;

public class TokenExpireException extends IOException {

  public TokenExpireException(String message) {
    super(message);
  }

}
