package com.kk.sing.beans;

/** Envelope of every socket message: {action, code, message}. */
public class StartSocket extends BaseBean<Object> {
    private String action;

    public String getAction() { return action; }
}
