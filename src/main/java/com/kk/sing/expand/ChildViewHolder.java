/*
 * Binds one expanded child row: it shows a DataBean's grab list in a horizontal nested
 * RecyclerView and forwards each inner item click to the caller's YaoYue callback.
 */
package com.kk.sing.expand;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kk.sing.R;
import com.kk.sing.adapter.TestAdapter;
import com.kk.sing.beans.GoingOrderBean;

import java.util.ArrayList;

public class ChildViewHolder extends BaseViewHolder{
    private View view;
    private RecyclerView recyclerView;
    private Context mContext;
    private ArrayList<String> ids = new ArrayList<>();

    public ChildViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        this.view = itemView;
    }

    /**
     * The ids list is cleared first because the holder is recycled across rows; the same list
     * instance is refilled and handed to a new TestAdapter on every bind.
     */
    public void bindView(final DataBean dataBean, int pos , final TestAdapter.YaoYue yaoYue ) {
        ids.clear();
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // One id string per grab entry, in list order; an empty grab list yields an empty ids
        // list.
        for (int i = 0 ; i < dataBean.getGrabListBean().size();i++){
            ids.add(dataBean.getGrabListBean().get(i).getUser_id()+"");
        }

        recyclerView.setAdapter(new TestAdapter(mContext, dataBean.getGrabListBean(), ids, new TestAdapter.YaoYue() {
            @Override
            public void OnClickLis(GoingOrderBean.DataBean.ListBean.GrabListBean bean) {
                yaoYue.OnClickLis(bean);
            }
        }));
    }
}
