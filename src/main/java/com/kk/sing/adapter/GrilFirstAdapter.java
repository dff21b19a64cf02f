/*
 * Binds orders waiting for acceptance into rows showing avatar, address, start date and time, and
 * hourly amount. Two callbacks on ServiceGetOrder split the row's actions. The start_order text
 * calls qiang with the row's record, and the content layout calls detail with the same record.
 * Static helpers convert between seconds-based timestamps and Date in both directions.
 */
package com.kk.sing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.sing.R;
import com.kk.sing.beans.WaitConfim;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GrilFirstAdapter extends RecyclerView.Adapter<GrilFirstAdapter.ViewHoldle> {
private Context context;
private List<WaitConfim.DataBean> list;
private ServiceGetOrder getOrder;

    public GrilFirstAdapter(Context context, List<WaitConfim.DataBean> list, ServiceGetOrder getOrder) {
        this.context = context;
        this.list = list;
        this.getOrder = getOrder;
    }
    @Override
    public GrilFirstAdapter.ViewHoldle onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHoldle(LayoutInflater.from(context).inflate(R.layout.gril_item_order,null));
    }
    @Override
    public void onBindViewHolder(GrilFirstAdapter.ViewHoldle holder, final int position) {
        holder.address.setText(list.get(position).getAddress());
        // Shows default_image while loading and when loading fails, then cross-fades to the
        // avatar.
        Glide.with(context).load(list.get(position).getAvatar())
                .placeholder(R.mipmap.default_image).error(R.mipmap.default_image).crossFade().into(holder.imageView);
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(TimestampToDate(list.get(position).getStart_time()));
        // MONTH is zero-based, hence the +1; the date text then reads like 3月7日 followed by a
        // space.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        holder.start_time_day.setText(month+"月"+day+"日"+" ");
        // The amount is shown per hour with the 元/小时 suffix.
        holder.money.setText(list.get(position).getAmount() + "元/小时");
        // The minute is zero-padded, so 9:05 reads 9:05.
        holder.start_time.setText(hour+":"+String.format("%02d", min));
        // Both click handlers use the position captured at this bind and pass the record at that
        // index.
        holder.start_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrder.qiang(list.get(position));
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrder.detail(list.get(position));
            }
        });
    }

    /**
     * Multiplies seconds by 1000L in long arithmetic, so 90 becomes 90000 ms. It returns the
     * Timestamp as a Date and prints it; a null argument throws from intValue.
     */
    public  static  Date TimestampToDate(Integer time) {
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
    /**
     * 把时间转为时间戳
     * @param date
     * @return
     */
    public  static Integer DateToTimestamp(Date date){
        // Converts a Date back to whole seconds; integer division drops the remainder, so 1500 ms
        // becomes 1.
        Timestamp ts = new Timestamp(date.getTime());
        return (int) (ts.getTime()/1000);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    public  static  class ViewHoldle extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView address;
        TextView start_time_day;
        TextView start_order;
        TextView start_time;
        TextView money;
        RelativeLayout content;
        public  ViewHoldle(View view){
            super(view);
            content=(RelativeLayout)view.findViewById(R.id.content);
            imageView=(ImageView)view.findViewById(R.id.image);
            address=(TextView)view.findViewById(R.id.address);
            start_time_day=(TextView)view.findViewById(R.id.start_time_day);
            start_order=(TextView)view.findViewById(R.id.start_order);
            start_time=(TextView)view.findViewById(R.id.start_time);
            money=(TextView)view.findViewById(R.id.money);

        }
    }
    /**
     * Implemented by the owner: qiang is called from the start_order text and detail from the
     * row's content layout.
     */
    public interface  ServiceGetOrder{
        void  qiang(WaitConfim.DataBean data);
        void  detail(WaitConfim.DataBean data);
    }
}
