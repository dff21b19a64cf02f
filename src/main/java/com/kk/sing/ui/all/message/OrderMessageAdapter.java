/*
 * Binds order messages to rows that show a circle-cropped avatar (loaded by Glide), the other
 * user's details, the order's times, place, length, amount, remark and status. Sex and status are
 * 1-based codes that index string-array resources. The static TimestampToDate turns second-based
 * times into Dates, and MoneyMessageAdapter also uses it.
 */
package com.kk.sing.ui.all.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.sing.R;
import com.kk.sing.beans.MessageListBeans;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 订单消息
 */
public class OrderMessageAdapter extends RecyclerView.Adapter<OrderMessageAdapter.ViewHoldle> {
    private LayoutInflater mLayoutInflater;
    private Activity activity;
    private ArrayList<MessageListBeans.DataBean> lists;

    public OrderMessageAdapter(Activity context, ArrayList<MessageListBeans.DataBean> lists) {
        mLayoutInflater = LayoutInflater.from(context);
        this.activity = context;
        this.lists = lists;
    }

    @Override
    public ViewHoldle onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoldle(mLayoutInflater.inflate(R.layout.message_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoldle holder, int position) {
        // CropCircleTransformation cuts the loaded avatar to a circle before it is placed in the
        // image view.
        Glide.with(activity).load(lists.get(position).getAvatar()).bitmapTransform(new CropCircleTransformation(activity)).into(holder.image);
        holder.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        holder.name.setText(lists.get(position).getNickname());
        holder.age.setText(String.valueOf(lists.get(position).getAge()));
        // sex is a 1-based index, so sex 1 reads element 0 and sex 2 reads element 1. A value of
        // 0, or one past the array's length, throws ArrayIndexOutOfBoundsException.
        holder.sex.setText(activity.getResources().getStringArray(R.array.sex_array)[lists.get(position).getSex() - 1]);
        // start_time is in seconds. The Timestamp's toString gives "yyyy-mm-dd hh:mm:ss.f".
        holder.start_time.setText(TimestampToDate(lists.get(position).getStart_time()).toString());
        holder.address.setText(lists.get(position).getAddress());
        holder.hour.setText(lists.get(position).getHour());
        holder.amount.setText(lists.get(position).getAmount());
        holder.remark.setText(lists.get(position).getRemark());
        // The status works the same way: status 3 shows element 2 of order_status_arr. A 0 or
        // out-of-range status throws.
        holder.status.setText(activity.getResources().getStringArray(R.array.order_status_arr)[lists.get(position).getStatus() - 1]);
        holder.create_time.setText(TimestampToDate(lists.get(position).getCreate_time()).toString());
    }

    /*
    * 时间戳(秒)转换成日期
    * */
    public static Date TimestampToDate(Integer time) {
        // The 1000L multiplier makes the multiplication happen in long. With an int multiplier,
        // 1,700,000,000 × 1000 would overflow; here it gives 1,700,000,000,000 ms. A null Integer
        // throws NullPointerException when it is unboxed.
        long temp = time * 1000L;
        Timestamp ts = new Timestamp(temp);
        Date date = new Date();
        try {
            // The Timestamp itself is returned as the Date, so callers that use toString get
            // Timestamp's format. Each conversion is also printed to standard output.
            date = ts;
            System.out.println(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Holds the views found in message_order_item so each bind reuses them. view is the row's
     * divider, found by the id line.
     */
    public static class ViewHoldle extends RecyclerView.ViewHolder {
        ImageView image;
        View view;
        TextView name;
        TextView age;
        TextView sex;
        TextView start_time;
        TextView address;
        TextView hour;
        TextView amount;
        TextView remark;
        TextView status;
        TextView create_time;

        public ViewHoldle(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            view = itemView.findViewById(R.id.line);
            name = (TextView) itemView.findViewById(R.id.name);
            age = (TextView) itemView.findViewById(R.id.age);
            sex = (TextView) itemView.findViewById(R.id.sex);
            start_time = (TextView) itemView.findViewById(R.id.start_time);
            address = (TextView) itemView.findViewById(R.id.address);
            hour = (TextView) itemView.findViewById(R.id.hour);
            amount = (TextView) itemView.findViewById(R.id.amount);
            remark = (TextView) itemView.findViewById(R.id.remark);
            status = (TextView) itemView.findViewById(R.id.status);
            create_time = (TextView) itemView.findViewById(R.id.create_time);
        }


    }
}
