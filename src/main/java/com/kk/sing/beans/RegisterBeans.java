/*
 * Reply to registration; code and message carry the result, data is untyped.
 */
package com.kk.sing.beans;

public class RegisterBeans extends BaseBean<Object> {
}
