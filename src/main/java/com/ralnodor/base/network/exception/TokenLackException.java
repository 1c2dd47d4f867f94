/*
 * Thrown when the server reports status -200 for a request.
 */
package com.ralnodor.base.network.exception;

import java.io.IOException;

public class TokenLackException extends IOException {

  public TokenLackException(String message) {
    super(message);
  }

}
