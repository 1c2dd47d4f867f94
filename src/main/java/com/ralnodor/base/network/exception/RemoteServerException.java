/*
 * IOException subtype carrying only a message, thrown with no cause.
 */
package com.ralnodor.base.network.exception;

import java.io.IOException;

/**
 * 不肯定是非常明确是服务器端的异常 或者未在对接接口异常列表的异常
 */
public class RemoteServerException extends IOException {

  public RemoteServerException(String message) {
    super(message);
  }

}
