/*
 * Shows reviewed complaint entries in the same tousu_one layout as the pending list and binds the
 * avatar, date, weekday, hour range and address the same way. It also adds a status icon and
 * label. Status 2 gets the pass icon and the label ArraysUtils returns for key 2. Any other status
 * gets the no-pass icon and the label for key 3. TimestampToDate and Week are separate copies of
 * the pending adapter's helpers, so a change to how dates are shown has to be made in both
 * classes.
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
import com.kk.sing.util.ArraysUtils;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 已经审核过的投诉
 */

public class TouSuDoneAdapter extends RecyclerView.Adapter<TouSuDoneAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Activity activity;
    private List<Tousu.DataBean> list;

    public TouSuDoneAdapter(Activity context, List<Tousu.DataBean> list) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.activity = context;
        this.list = list;
    }

    @Override
    public TouSuDoneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TouSuDoneAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.tousu_one, parent, false));
    }

    @Override
    public void onBindViewHolder(TouSuDoneAdapter.ViewHolder holder, int position) {
        Glide.with(activity)
                .load(list.get(position).getUser_avatar())
                .bitmapTransform(new CropCircleTransformation(activity))
                .into(holder.image_user);
        //通过和未通过的标记
        if (list.get(position).getStatus() == 2) {
            Glide.with(activity)
                    .load(R.mipmap.icon_pass)
                    .bitmapTransform(new CropCircleTransformation(activity))
                    .into(holder.image_zhuangtai);
            holder.zhuangtai1.setText(ArraysUtils.getInstance().getorder_complaint_status_arrWithKey(2));
        } else {
            Glide.with(activity)
                    .load(R.mipmap.icon_nopass)
                    .bitmapTransform(new CropCircleTransformation(activity))
                    .into(holder.image_zhuangtai);
            holder.zhuangtai1.setText(ArraysUtils.getInstance().getorder_complaint_status_arrWithKey(3));
        }

        holder.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Calendar start = Calendar.getInstance();
        start.setTime(TimestampToDate(list.get(position).getStart_time()));
        Calendar end = Calendar.getInstance();
        end.setTime(TimestampToDate(list.get(position).getStart_time()));
        // Only whole hours are added: "3" and "3.9" both add 3. A start of 20:30 with hour "3"
        // gives an end hour of 23, and Calendar.add rolls the date forward past midnight.
        end.add(Calendar.HOUR_OF_DAY, (int) Double.parseDouble(list.get(position).getHour()));
        //记时，时分，年月日
        holder.day.setText("" + start.get(Calendar.DATE));
        holder.month.setText("/" + (start.get(Calendar.MONTH) + 1));
        // Both minute fields read start, which is valid because end moves only by whole hours. A
        // minute below ten prints one digit, so 14:07 to 16:07 reads "14.7-16.7".
        holder.time.setText(start.get(Calendar.HOUR_OF_DAY) + "." + start.get(Calendar.MINUTE) + "-" + end.get(Calendar.HOUR_OF_DAY) + "." + start.get(Calendar.MINUTE));
        // Calendar numbers Sunday as 1 and Saturday as 7, which matches the cases in Week.
        holder.xingqi.setText(Week(start.get(Calendar.DAY_OF_WEEK)));
        holder.address.setText(list.get(position).getAddress());
    }

    /**
     * Returns the Chinese weekday for Calendar values 1 (Sunday) to 7 (Saturday). Any other value
     * gets the Sunday name.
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
     * Converts seconds to milliseconds in long arithmetic before building the Timestamp. It
     * returns that Timestamp as the Date and prints it to standard output.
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
     * image_zhuangtai and zhuangtai1 hold the review status icon and its text. The other fields
     * mirror the pending adapter's holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_user;
        ImageView image_zhuangtai;
        TextView time, address, day, month, xingqi;
        TextView zhuangtai1;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.line);
            image_user = (ImageView) itemView.findViewById(R.id.image_user);
            image_zhuangtai = (ImageView) itemView.findViewById(R.id.image_zhuangtai);
            time = (TextView) itemView.findViewById(R.id.time);
            address = (TextView) itemView.findViewById(R.id.address);
            day = (TextView) itemView.findViewById(R.id.day_of_month);
            month = (TextView) itemView.findViewById(R.id.month_of_year);
            xingqi = (TextView) itemView.findViewById(R.id.day);
            zhuangtai1 = (TextView) itemView.findViewById(R.id.zhuangtai1);
        }
    }
}
