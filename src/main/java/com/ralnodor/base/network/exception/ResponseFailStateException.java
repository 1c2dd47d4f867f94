/*
 * Thrown by StatusTokenRefreshInterceptor for a failing status, carrying the server's message.
 */
package com.ralnodor.base.network.exception;

import java.io.IOException;

/**
 * 与服务器端约定的错误状态异常
 */
public class ResponseFailStateException extends IOException {

  public ResponseFailStateException(String message) {
    super(message);
  }

}
