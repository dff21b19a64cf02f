/*
 * Lists OrderList.DataBean orders as rows. Each row shows a round-cropped avatar, the start day
 * and month, a start-to-end time span, the weekday in Chinese and the address. Tapping a row
 * reports its position to ChoseListener. Start times arrive as Unix seconds and become a Date
 * through TimestampToDate. They are then read through Calendar in the device's default time zone,
 * and the end hour comes from adding the order's hour count.
 */
package com.kk.sing.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.sing.R;
import com.kk.sing.beans.OrderList;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ChoseOrderAdapter extends RecyclerView.Adapter<ChoseOrderAdapter.ViewHolder> {


    private Activity activity;
    private List<OrderList.DataBean> dataBeanList;
    private LayoutInflater mLayoutInflater;

    public interface ChoseListener {
        void yesListener(int position);
    }

    private ChoseListener choseListener;

    /**
     * The inflater is built once from the activity and reused for every row.
     */
    public ChoseOrderAdapter(Activity activity, ChoseListener listener, List<OrderList.DataBean> dataBeanList) {
        mLayoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        choseListener = listener;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public ChoseOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoseOrderAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.chose_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChoseOrderAdapter.ViewHolder holder, final int position) {
        Glide.with(activity).load(dataBeanList.get(position).getAvatar()).bitmapTransform(new CropCircleTransformation(activity)).into(holder.image_user);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the position captured at bind time, not the item itself.
                choseListener.yesListener(position);
            }
        });

        Calendar cd = Calendar.getInstance();
        cd.setTime(TimestampToDate(dataBeanList.get(position).getStart_time()));

        Calendar cal = Calendar.getInstance();
        cal.setTime(TimestampToDate(dataBeanList.get(position).getStart_time()));
        // getHour is parsed as a double and cut toward zero, so "2.5" adds 2 hours, and a
        // non-numeric string throws NumberFormatException. Adding to HOUR_OF_DAY rolls into the
        // next day, so 23:00 plus 2 shows 1.
        cal.add(Calendar.HOUR_OF_DAY, (int) Double.parseDouble(dataBeanList.get(position).getHour()));

        holder.day.setText(cd.get(Calendar.DAY_OF_MONTH) + "");
        // Calendar months count from 0, so 1 is added and March shows as /3.
        holder.month.setText("/" + (cd.get(Calendar.MONTH) + 1));
        // The text reads hour.minute-endHour.minute with no zero padding, so a 9:05 start with 2
        // hours shows 9.5-11.5. The end part reuses the start minute, which matches because only
        // whole hours are added.
        holder.when.setText(cd.get(Calendar.HOUR_OF_DAY) + "." + cd.get(Calendar.MINUTE) + "-" + cal.get(Calendar.HOUR_OF_DAY) + "." + cd.get(Calendar.MINUTE));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        holder.xingqi.setText(Week(cd.get(Calendar.DAY_OF_WEEK)));
        holder.address.setText(dataBeanList.get(position).getAddress());

    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }


    /**
     * Multiplying by 1000L widens to long before the product, so a seconds value such as
     * 1500000000 does not overflow int. A null time throws when it is unboxed.
     */
    public static Date TimestampToDate(Integer time) {
        long timestamp = time * 1000L;
        // Returns the Timestamp as a Date after printing it to standard output.
        Date date = new Timestamp(timestamp);
        try {
            System.out.println(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Maps Calendar weekday numbers to Chinese names; any value outside 1 to 7 falls back to
     * Sunday's name.
     */
    private String Week(int dayOfWeek) {
        String week = "";
        switch (dayOfWeek) {
            case 1:
                week = "星期天";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
            default:
                week = "星期天";
        }


        return week;
    }

    /**
     * Row views: day and month hold the date parts, while xingqi, found by R.id.day, holds the
     * weekday name.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout view;
        ImageView image_user;
        TextView day;
        TextView month;
        TextView when;
        TextView xingqi;
        TextView address;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = ((RelativeLayout) itemView.findViewById(R.id.content));
            this.image_user = (ImageView) itemView.findViewById(R.id.image_user);
            this.address = (TextView) itemView.findViewById(R.id.address);
            this.day = (TextView) itemView.findViewById(R.id.day_of_month);
            this.month = (TextView) itemView.findViewById(R.id.month_of_year);
            this.xingqi = (TextView) itemView.findViewById(R.id.day);
            this.when = (TextView) itemView.findViewById(R.id.when);

        }

    }


}
