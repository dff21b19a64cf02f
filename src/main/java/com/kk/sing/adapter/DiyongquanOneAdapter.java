/*
 * Shows a list of coupons, each with its type label, expiry date, amount and HTML description,
 * plus a rules link that opens YongHuXuzhi. Row clicks go through one shared handler. Each created
 * row view gets this adapter as its click listener, and each bind stores the row's position in the
 * view tag. onClick reads that tag back and forwards it to the registered OnItemClickListener, if
 * one is set.
 */
package com.kk.sing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.sing.R;
import com.kk.sing.beans.Coupon;
import com.kk.sing.ui.all.allUrl.YongHuXuzhi;
import com.kk.sing.util.ArraysUtils;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiyongquanOneAdapter extends RecyclerView.Adapter<DiyongquanOneAdapter.ViewHolder> implements View.OnClickListener {
      private    LayoutInflater mLayoutInflater;
      private   List<Coupon.DataBean.ListBean> dataBeen;
      private  Context context;
    public DiyongquanOneAdapter(Activity activity,List<Coupon.DataBean.ListBean> dataBeen) {
        mLayoutInflater = LayoutInflater.from(activity);
        this.dataBeen=dataBeen;
        this.context=activity;
    }
    @Override
    public DiyongquanOneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =mLayoutInflater.inflate(R.layout.quan_item, parent, false);
        // Registered once per created view; the position comes from the tag set at bind time, so a
        // recycled view reports the row it currently shows.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Must be set on every bind because onClick casts the tag back to Integer.
        holder.itemView.setTag(position);
        holder.title.setText(ArraysUtils.getInstance().getCouponTypeArrWithKey
                (Integer.valueOf (dataBeen.get(position).getType())));
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(TimestampToDate(dataBeen.get(position).getValid_end_time()));
        // Shows the valid-until date as year年month月day日; MONTH is zero-based, hence the +1.
        holder.youxiao.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日");
        holder.money_num.setText(""+dataBeen.get(position).getAmount());
        // The description is parsed as HTML so its markup renders as styled text.
        holder.context.setText(Html.fromHtml(dataBeen.get(position).getDescription()));
        // The rules link opens the same screen for every coupon; only the toolbar extra is sent
        // with it.
        holder.guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, YongHuXuzhi.class);
                intent.putExtra("toolbar",3);
                context.startActivity(intent);
            }
        });
    }
    /**
     * Same seconds-to-Date conversion as in the order adapters: it multiplies by 1000L in long
     * arithmetic, returns the Timestamp as a Date and prints it.
     */
    public static  Date TimestampToDate(Integer time) {
        long temp =  (time.intValue()) * 1000l;
        Timestamp ts = new Timestamp(temp);
        Date date = new Date();
        try {
            date = ts;
            System.out.println(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }
    @Override
    public void onClick(View v) {
        // Clicks are ignored until setOnItemClickListener has been called.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onTtemClick(v,(Integer)v.getTag());
        }

    }
    public static  class ViewHolder extends RecyclerView.ViewHolder {
          TextView title;
          TextView context;
          TextView youxiao;
          TextView money_num;
          TextView guize;
        public ViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.title);
            context=(TextView)itemView.findViewById(R.id.context);
            youxiao=(TextView)itemView.findViewById(R.id.youxiao);
            money_num=(TextView)itemView.findViewById(R.id.money_num);
            guize=(TextView)itemView.findViewById(R.id.guize);
        }
    }
    /**
     * Null until set, which onClick checks before forwarding.
     */
    private OnItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onTtemClick(View view, int postion);
    }
}
