/*
 * Reply to saving edits; code and message carry the result, data is untyped.
 */
package com.kk.sing.beans;

public class EditSuccess extends BaseBean<Object> {
}
