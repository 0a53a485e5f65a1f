/*
 * Checked exception that wraps a cause with a numeric code. msg is looked up from that code
 * through RespErrorAction. An optional object rides along and stays null when the two-argument
 * constructor is used.
 */
package com.zennerel.manager.exception;

import com.zennerel.manager.network.RespErrorAction;

/**
 * 错误信息通过RespErrorAction 转换的异常
 */
public class ApiException extends Exception {

  private final int code;
  public String msg;
  private Object object;

  public ApiException(Throwable throwable, int code) {
    super(throwable);
    this.code = code;
    this.msg = RespErrorAction.getMessageForCode(code);
  }

  public ApiException(Throwable throwable, int code, Object object) {
    super(throwable);
    this.code = code;
    this.msg = RespErrorAction.getMessageForCode(code);
    this.object = object;
  }

  public int getCode(){
    return code;
  }

  public Object getObject(){
    return object;
  }

  /**
   * Puts the cause, the code and msg each on its own line.
   */
  @Override
  public String toString() {
    return "\nCause：\n" + getCause() +
        "\ncode:" + code +
        "\nmsg:" +msg;
  }
}
