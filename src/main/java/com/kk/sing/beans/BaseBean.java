package com.kk.sing.beans;

/** The server's envelope {code, message, data}; code 200 is success. */
public class BaseBean<D> {
    private int code;
    private String message;
    private D data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public D getData() { return data; }
    public void setData(D data) { this.data = data; }
}
