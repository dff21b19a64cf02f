package com.kk.sing.beans;

/** WeChat pay order reply; no field is read. */
public class WXBean {
}
