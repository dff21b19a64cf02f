/*
 * Shows DataBean rows in two layouts chosen by type. When a parent row asks to expand or collapse,
 * it changes the caller's list in place and tells the RecyclerView of the single insert or
 * removal. Parent holders get the expand/collapse listener; child holders get the YaoYue callback.
 */
package com.kk.sing.expand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.kk.sing.R;
import com.kk.sing.adapter.TestAdapter;

import java.util.List;

/**
 * Expandable order list: clicking an order inserts a child row with its grab list right after
 * it, clicking again removes it.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context mContext;
    /**
     * The caller's own list. Rows are inserted and removed here, so the caller sees every change.
     */
    private final List<DataBean> mList;
    private final TestAdapter.YaoYue mYaoYue;

    private final ItemClickListener mItemClickListener = new ItemClickListener() {
        @Override
        public void onExpandChildren(DataBean bean) {
            // DataBean does not override equals, so indexOf finds this very object, and the child
            // goes directly below it.
            int position = mList.indexOf(bean) + 1;
            DataBean child = new DataBean();
            child.setType(DataBean.CHILD);
            child.setGrabListBean(bean.getChildBean().getGrabListBean());
            mList.add(position, child);
            notifyItemInserted(position);
        }

        @Override
        public void onHideChildren(DataBean bean) {
            int position = mList.indexOf(bean) + 1;
            // Removes only when the next row is a child, so collapsing a row with no child open,
            // or the last row, does nothing.
            if (position < mList.size() && mList.get(position).getType() == DataBean.CHILD) {
                mList.remove(position);
                notifyItemRemoved(position);
            }
        }
    };

    public RecyclerAdapter(Context context, List<DataBean> list, TestAdapter.YaoYue yaoYue) {
        mContext = context;
        mList = list;
        mYaoYue = yaoYue;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's DataBean type, which onCreateViewHolder checks against CHILD.
        return mList.get(position).getType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == DataBean.CHILD) {
            return new ChildViewHolder(mContext, inflater.inflate(R.layout.expand_child_item, parent, false));
        }
        return new ParentViewHolder(mContext, inflater.inflate(R.layout.expand_parent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder's class follows from the view type chosen in onCreateViewHolder.
        if (holder instanceof ChildViewHolder) {
            ((ChildViewHolder) holder).bindView(mList.get(position), position, mYaoYue);
        } else {
            ((ParentViewHolder) holder).bindView(mList.get(position), position, mItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
