package com.zennerel.manager.model;

/**
 * Response envelope of the server API: respCode (1000 or 8000 means OK), respContent (the
 * message) and data (the payload, parsed as T).
 */
public class BaseEntity<T> {

    private int respCode;
    private String respContent;
    private T data;

    public BaseEntity() {
    }

    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public String getRespContent() {
        return respContent;
    }

    public void setRespContent(String respContent) {
        this.respContent = respContent;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
