/*
 * IOException subtype carrying only a message, with no cause.
 */
package com.ralnodor.base.network.exception;

import java.io.IOException;

public class PageResponseEmptyException extends IOException {

  public PageResponseEmptyException(String message) {
    super(message);
  }

}
