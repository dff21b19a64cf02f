/*
 * Reply to confirming an order; code and message carry the result, data is untyped.
 */
package com.kk.sing.beans;

public class ConfimOrder extends BaseBean<Object> {
}
