/*
 * Callbacks a parent row fires when its children should be shown or hidden.
 */
package com.kk.sing.expand;

/**
 * 数据回掉接口
 */

public interface ItemClickListener {
    void onExpandChildren(DataBean bean);

    void onHideChildren(DataBean bean);
}
