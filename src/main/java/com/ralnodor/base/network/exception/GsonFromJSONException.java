/*
 * IOException raised when a response body cannot be parsed as JSON.
 */
package com.ralnodor.base.network.exception;

import java.io.IOException;

public class GsonFromJSONException extends IOException {

  public GsonFromJSONException(String message, Throwable cause) {
    super(message, cause);
  }

}
