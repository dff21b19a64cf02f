/*
 * Renders bill entries in mingxi_item rows. Each row shows the creation time as unformatted text,
 * a Chinese title chosen by the entry's type and the amount with a sign. Types 1 to 4, 6 and 7 are
 * shown as income with "+". Type 5, a withdrawal, is shown with "-".
 */
package com.kk.sing.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.sing.R;
import com.kk.sing.ui.all.beans.Bill;

import java.util.List;

public class ZhangdanAdapter extends RecyclerView.Adapter<ZhangdanAdapter.ViewType> {
    private LayoutInflater mLayoutInflater;
    private List<Bill.DataBean.ListBean> listBeen;


    public ZhangdanAdapter(Activity context, List<Bill.DataBean.ListBean> listBeen) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.listBeen = listBeen;

    }

    @Override
    public ViewType onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewType(mLayoutInflater.inflate(R.layout.mingxi_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewType holder, int position) {
        // Concatenating with "" shows getCreate_time exactly as stored, with no date formatting.
        holder.data.setText(listBeen.get(position).getCreate_time()+"");
        // time is never filled by this adapter. money is reset first, so a type outside 1 to 7
        // leaves it empty, while title is written only inside the branches.
        holder.time.setText("");
        holder.money.setText("");
        // Each branch reads getType again. For example, type 5 shows the title 提现 and "-" followed
        // by the amount's text.
        if (listBeen.get(position).getType()==1){
            holder.title.setText("订单支付");
            holder.money.setText("+"+listBeen.get(position).getAmount());
        }else if (listBeen.get(position).getType()==2){
            holder.title.setText("订单-预付款");
            holder.money.setText("+"+listBeen.get(position).getAmount());
        }else if (listBeen.get(position).getType()==3){
            holder.title.setText("订单-尾款");
            holder.money.setText("+"+listBeen.get(position).getAmount());
        }else if (listBeen.get(position).getType()==4){
            holder.title.setText("订单-取消赔偿");
            holder.money.setText("+"+listBeen.get(position).getAmount());
        }else if (listBeen.get(position).getType()==5){
            holder.title.setText("提现");
            holder.money.setText("-"+listBeen.get(position).getAmount());
        } else if (listBeen.get(position).getType()==6){
            holder.title.setText("提现-失败返钱");
            holder.money.setText("+"+listBeen.get(position).getAmount());
        } else if (listBeen.get(position).getType()==7){
            holder.title.setText("订单处理返钱");
            holder.money.setText("+"+listBeen.get(position).getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return listBeen.size();
    }

    /**
     * Looks up the four text views once per inflated row. data receives the creation time, and
     * time is only ever blanked.
     */
    public static class ViewType extends RecyclerView.ViewHolder {
        TextView title, data,time,money;

        public ViewType(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            data = (TextView) itemView.findViewById(R.id.data);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);
        }
    }
}
