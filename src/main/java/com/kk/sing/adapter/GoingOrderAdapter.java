/*
 * Lists ongoing orders as rows with avatar, address, day, month, weekday and a start-to-end time
 * range. tage is fixed at construction and decides whether the show image is visible on every row.
 * The end time is derived by adding the order's hour count to its start timestamp, using the same
 * seconds-to-Date conversion as the other order adapters. Tapping a row's item_recy layout hands
 * the whole ListBean to the OnItemClick callback.
 */
package com.kk.sing.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.sing.R;
import com.kk.sing.beans.IngOrderBean;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GoingOrderAdapter extends RecyclerView.Adapter<GoingOrderAdapter.ViewType> {
    private LayoutInflater mLayoutInflater;
    private List<IngOrderBean.DataBean.ListBean> dataBeanList;
    private OnItemClick itemClick;
    private Activity activity;
    /**
     * When 2, the show image is hidden on every row; any other value shows it.
     */
    private int  tage;
    private static  final String TAG="GoingOrderAdapter";
    public GoingOrderAdapter(Activity activity, List<IngOrderBean.DataBean.ListBean> dataBeanList,OnItemClick click,int Tage) {
        mLayoutInflater = LayoutInflater.from(activity);
        this.dataBeanList=dataBeanList;
        itemClick=click;
        this.activity=activity;
        tage=Tage;
    }
    @Override
    public GoingOrderAdapter.ViewType onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewType(mLayoutInflater.inflate(R.layout.going_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewType holder, final int position) {
        if (tage==2){
            // INVISIBLE rather than GONE keeps the image's space, so the row layout does not shift
            // between modes.
            holder.show.setVisibility(View.INVISIBLE);
        }else {
            holder.show.setVisibility(View.VISIBLE);
        }
        // The avatar is cropped to a circle before being drawn into image_user.
        Glide.with(activity)
                .load(dataBeanList.get(position).getAvatar())
                .bitmapTransform(new CropCircleTransformation(activity))
                .into(holder.image_user);
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(TimestampToDate(dataBeanList.get(position).getStart_time()));
        Calendar calendar1=Calendar.getInstance();
        calendar1.setTime(TimestampToDate(dataBeanList.get(position).getStart_time()));
        // The hour string is parsed as a double and then truncated, so "1.5" adds 1 hour.
        calendar1.add(Calendar.HOUR_OF_DAY, (int) Double.parseDouble(dataBeanList.get(position).getHour()));
       holder.day_of_month.setText(""+calendar.get(Calendar.DAY_OF_MONTH));
       holder.address.setText(dataBeanList.get(position).getAddress());
        // Logs each bound address at error level under the GoingOrderAdapter tag.
        Log.e(TAG,"getAddress"+dataBeanList.get(position).getAddress());
       holder.month_of_year.setText("/"+(calendar.get(Calendar.MONTH) + 1));
       // Minutes are not padded and both ends take the minute from calendar: a 14:00 start with
       // hour "3" reads 14.0-17.0.
       holder.time.setText(calendar.get(Calendar.HOUR_OF_DAY)+"."+calendar.get(Calendar.MINUTE)+
               "-"+calendar1.get(Calendar.HOUR_OF_DAY)+"."+calendar.get(Calendar.MINUTE));
       holder.day.setText(Week(calendar.get(Calendar.DAY_OF_WEEK)));
        holder.item_recy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean at the position captured at bind time, so the list must not
                // change without a notify call that rebinds the rows.
                itemClick.OnItemClickListener(dataBeanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }
    /**
     * Maps Calendar.DAY_OF_WEEK values 1 (Sunday) through 7 (Saturday) to weekday labels; any
     * other value falls back to the Sunday label.
     */
    private String Week(int dayOfWeek) {
        String Week = "星期天";
        switch (dayOfWeek) {
            case 1:
                Week = "星期天";
                break;
            case 2:
                Week = "星期一";
                break;
            case 3:
                Week = "星期二";
                break;
            case 4:
                Week = "星期三";
                break;
            case 5:
                Week = "星期四";
                break;
            case 6:
                Week = "星期五";
                break;
            case 7:
                Week = "星期六";
                break;
            default:
                Week = "星期天";
                break;
        }
        return Week;
    }
    /**
     * Multiplies seconds by 1000L to get milliseconds in long arithmetic, so 60 becomes 60000. It
     * returns the Timestamp as a Date and prints it; a null argument throws from intValue.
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
    public static  class ViewType extends RecyclerView.ViewHolder {
        ImageView image_user;
        TextView address;
        TextView day;
        TextView time;
        TextView month_of_year;
        TextView day_of_month;
        RelativeLayout item_recy;
        ImageView show;
        public ViewType(View itemView) {
            super(itemView);
            image_user=(ImageView)itemView.findViewById(R.id.image_user);
            address=(TextView)itemView.findViewById(R.id.address);
            day=(TextView)itemView.findViewById(R.id.day);
            time=(TextView)itemView.findViewById(R.id.time);
            month_of_year=(TextView)itemView.findViewById(R.id.month_of_year);
            day_of_month=(TextView)itemView.findViewById(R.id.day_of_month);
            item_recy=(RelativeLayout)itemView.findViewById(R.id.item_recy);
            show=(ImageView)itemView.findViewById(R.id.show);
        }
    }
    /**
     * Implemented by the owner to react to a tapped row with its full record.
     */
    public interface  OnItemClick{
        void OnItemClickListener(IngOrderBean.DataBean.ListBean listBean);
    }
}
