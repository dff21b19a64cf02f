/*
 * Shows complaint entries (Tousu.DataBean) in tousu_one rows. Each row shows a circle-cropped
 * avatar, the day and month of the start time, the weekday name, a start-to-end hour range and the
 * address. start_time is a count of seconds that TimestampToDate turns into a Date. The end is
 * that instant plus the entry's hour string cut down to whole hours. The adapter attaches no
 * listeners.
 */
package com.kk.sing.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.sing.R;
import com.kk.sing.beans.Tousu;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 待审核的投诉
 */

public class TouSuDaichuliAdapter extends RecyclerView.Adapter<TouSuDaichuliAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Activity activity;
    private List<Tousu.DataBean> list;

    public TouSuDaichuliAdapter(Activity context, List<Tousu.DataBean> list) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.activity = context;
        this.list = list;
    }

    @Override
    public TouSuDaichuliAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TouSuDaichuliAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.tousu_one, parent, false));
    }

    @Override
    public void onBindViewHolder(TouSuDaichuliAdapter.ViewHolder holder, int position) {
        Glide.with(activity)
                .load(list.get(position).getUser_avatar())
                .bitmapTransform(new CropCircleTransformation(activity))
                .into(holder.image_user);

        // Sets the separator view to a software layer on every bind, so it is drawn in software
        // rather than by the hardware pipeline.
        holder.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Calendar start = Calendar.getInstance();
        start.setTime(TimestampToDate(list.get(position).getStart_time()));
        Calendar end = Calendar.getInstance();
        // end is built from the same start_time and then moved forward. getHour is parsed as a
        // double and cast to int, so "2.5" adds 2 hours and a non-numeric string throws
        // NumberFormatException.
        end.setTime(TimestampToDate(list.get(position).getStart_time()));
        end.add(Calendar.HOUR_OF_DAY, (int) Double.parseDouble(list.get(position).getHour()));
        //记时，时分，年月日
        holder.day.setText("" + start.get(Calendar.DATE));
        holder.month.setText("/" + (start.get(Calendar.MONTH) + 1));
        // end differs from start only by whole hours, so the start minute is also the end minute.
        // Minutes are not zero-padded, so 9:05 shows as "9.5". The end hour wraps past midnight: a
        // start of 23 plus 2 hours shows 1.
        holder.time.setText(start.get(Calendar.HOUR_OF_DAY) + "." + start.get(Calendar.MINUTE) + "-" + end.get(Calendar.HOUR_OF_DAY) + "." + start.get(Calendar.MINUTE));
        // DAY_OF_WEEK yields 1 for Sunday through 7 for Saturday, the numbering Week maps.
        holder.xingqi.setText(Week(start.get(Calendar.DAY_OF_WEEK)));
        holder.address.setText(list.get(position).getAddress());
    }

    /**
     * Maps Calendar.DAY_OF_WEEK to a Chinese weekday name. The default branch falls back to the
     * Sunday name.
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
     * Multiplies by 1000L so the product is computed as a long and cannot overflow int:
     * 1,000,000,000 seconds becomes 1,000,000,000,000 ms. A null value throws NullPointerException
     * on unboxing. The Timestamp, a Date subclass, is what gets returned, and its text is printed
     * to standard output.
     */
    public static Date TimestampToDate(Integer value) {
        Timestamp tt = new Timestamp(value * 1000L);
        Date dt = new Date();
        dt = tt;
        try {
            System.out.println(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dt;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * xingqi is bound to R.id.day and shows the weekday name, while day is bound to
     * R.id.day_of_month and shows the day number.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_user;
        TextView time, address, day, month, xingqi;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.line);
            image_user = (ImageView) itemView.findViewById(R.id.image_user);
            time = (TextView) itemView.findViewById(R.id.time);
            address = (TextView) itemView.findViewById(R.id.address);
            day = (TextView) itemView.findViewById(R.id.day_of_month);
            month = (TextView) itemView.findViewById(R.id.month_of_year);
            xingqi = (TextView) itemView.findViewById(R.id.day);
        }
    }
}
