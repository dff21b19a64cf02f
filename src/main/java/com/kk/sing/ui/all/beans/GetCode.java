/*
 * A response with no typed payload: its data is a plain Object, so only BaseBean's own fields
 * carry meaning.
 */
package com.kk.sing.ui.all.beans;

import com.kk.sing.beans.BaseBean;

public class GetCode extends BaseBean<Object> {
}
