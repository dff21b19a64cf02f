/*
 * Common RecyclerView holder base that only passes the item view to its superclass.
 */
package com.kk.sing.expand;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
