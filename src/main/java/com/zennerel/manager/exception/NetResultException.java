/*
 * Unchecked exception carrying an error code and a message, which is kept both in the superclass
 * and in the public message field. Optional data stays null with the two-argument constructor, and
 * toString prints all three.
 */
package com.zennerel.manager.exception;

public class NetResultException extends RuntimeException{

  public int errCode = 0;
  public String message;
  private Object data;

  public NetResultException(int code, String message) {
    super(message);
    this.errCode = code;
    this.message = message;
  }

  public NetResultException(int code, String message, Object data) {
    super(message);
    this.errCode = code;
    this.message = message;
    this.data = data;
  }

  public Object getObject() {
    return data;
  }

  public int getErrCode() {
    return errCode;
  }

  @Override
  public String toString() {
    return "NetResultException{" +
        "errCode=" + errCode +
        ", message='" + message + '\'' +
        ", data=" + data +
        '}';
  }
}
