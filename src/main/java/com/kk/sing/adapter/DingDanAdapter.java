/*
 * Binds a list of order records into expandable rows that show the customer avatar, address,
 * amount, status, evaluation text and a date and time window. Each bind reads one DataBean. It
 * decides what evaluation to show from the logged-in user's type and from the order status looked
 * up through ArraysUtils. It computes the end time by adding the order's hours to its start.
 * Tapping the arrow image toggles the row's detail panel, the delete text reports the position to
 * the DeleteListener, and the evaluate text opens EvaluteActivity with the order number.
 */
package com.kk.sing.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.kk.sing.ui.all.mine.EvaluteActivity;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.GetLoginResultData;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DingDanAdapter extends RecyclerView.Adapter<DingDanAdapter.ViewType> {
    private   LayoutInflater mLayoutInflater;
   /**
    * The list is kept as passed, so the owner can edit it and then notify the adapter to redraw.
    */
   List<OrderList.DataBean> dataBeen;
   /**
    * Must be non-null whenever a delete text can be tapped, because the click handler calls it
    * without a check.
    */
   private DeleteListener listener;
   private Activity activity;
    public DingDanAdapter(Activity activity, List<OrderList.DataBean> dataBeen,DeleteListener listener) {
        mLayoutInflater = LayoutInflater.from(activity);
        this.activity=activity;
        this.dataBeen=dataBeen;
        this.listener=listener;
    }
    @Override
    public DingDanAdapter.ViewType onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewType(mLayoutInflater.inflate(R.layout.dingdan_item, parent, false));
    }
    @Override
    public void onBindViewHolder(final ViewType holder, final  int position) {
        // Toggles the detail panel between VISIBLE and GONE; GONE also frees its layout space, so
        // the row shrinks when collapsed.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.relativeLayout.getVisibility()==View.VISIBLE){
                    holder.relativeLayout.setVisibility(View.GONE);
                }else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        // The avatar is cropped to a circle before being drawn into image_user.
        Glide.with(activity).load(dataBeen.get(position).getAvatar())
                .bitmapTransform(new CropCircleTransformation(activity))
                .into(holder.image_user);
        holder.address.setText(dataBeen.get(position).getAddress());
        holder.money.setText("订单金额："+dataBeen.get(position).getTotal_amount()+"元");
        // The numeric status is looked up in ArraysUtils to get the label shown after the prefix.
        holder.status.setText("订单状态："+ArraysUtils.getInstance().getOrderStatusArrWithKey(Integer.valueOf(dataBeen.get(position).getStatus())));
        // Users whose login type is 2 never get the evaluate button; they only see the other
        // side's evaluation, or a fallback text when star_des is null.
        if (GetLoginResultData.getLoginResult().getData().getType()==2){
            holder.qupingjia.setVisibility(View.GONE);
            if (dataBeen.get(position).getStar_des()==null){
                holder.pingjia.setText("评价：对方未评价");
            }else {
                holder.pingjia.setText("评价："+dataBeen.get(position).getStar_des());
            }
        }else {
            // For other users there are three cases. A completed order shows a prompt plus the
            // evaluate button, an evaluated order shows its star_des without the button, and every
            // other status hides both.
            if (dataBeen.get(position).getStatus()==ArraysUtils.getInstance()
                    .getOrderStatusArrWithValue("已完成")){
                holder.pingjia.setVisibility(View.VISIBLE);
                holder.qupingjia.setVisibility(View.VISIBLE);
                holder.pingjia.setText("评价：您还没有评价！");
            }else if (dataBeen.get(position).getStatus()==ArraysUtils.getInstance()
                    .getOrderStatusArrWithValue("已评价")){

                holder.pingjia.setVisibility(View.VISIBLE);
                holder.pingjia.setText("评价："+dataBeen.get(position).getStar_des());
                holder.qupingjia.setVisibility(View.GONE);
            }else {
                holder.pingjia.setVisibility(View.GONE);
                holder.qupingjia.setVisibility(View.GONE);
            }
        }
        // Two calendars are built from the same start time: calendar stays at the start and
        // calendar1 is moved forward by the booked hours.
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(TimestampToDate(dataBeen.get(position).getStart_time()));
        Calendar calendar1=Calendar.getInstance();
        calendar1.setTime(TimestampToDate(dataBeen.get(position).getStart_time()));
        // getHour is a decimal string truncated to whole hours, so "2.5" adds 2 hours; a 23:00
        // start plus 2 hours rolls calendar1 into the next day, but only its hour is read.
        calendar1.add(Calendar.HOUR_OF_DAY, (int) Double.parseDouble( dataBeen.get(position).getHour()));
        holder.day.setText(""+calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar months are zero-based, so January (0) is shown as /1.
        holder.month.setText("/"+(calendar.get(Calendar.MONTH) + 1));
        // Minutes are not padded and both ends take the minute from calendar: a 9:30 start with
        // hour "2.5" reads 9.30-11.30, and a 9:05 start reads 9.5-11.5.
        holder.time.setText(calendar.get(Calendar.HOUR_OF_DAY)+"."+calendar.get(Calendar.MINUTE)+
                "-"+calendar1.get(Calendar.HOUR_OF_DAY)+"."+calendar.get(Calendar.MINUTE));
        holder.xingqi.setText(Week(calendar.get(Calendar.DAY_OF_WEEK)));


// Only the position is passed; removing the record and notifying the adapter are up to the
// listener.
holder.delete_order.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        listener.listener(position);
    }
});
      holder.qupingjia.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
                  Intent intent = new Intent(activity, EvaluteActivity.class);
                  // EvaluteActivity receives the order number under the "order_sn" extra key.
                  intent.putExtra("order_sn", dataBeen.get(position).getOrder_sn());
                  activity.startActivity(intent);
          }
      });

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
     * Converts a count of seconds to a Date. The 1000L long literal keeps the multiplication in
     * long arithmetic, so 90 becomes 90000 ms. The returned object is the Timestamp itself, which
     * is a Date subclass, and it is also printed to standard output. A null argument throws from
     * intValue.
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

    /**
     * Implemented by the owner to delete the order at the given adapter position.
     */
    public interface DeleteListener{
        void  listener(int position);
    }
    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    /**
     * Caches the row's child views once per inflated layout so binding does not repeat
     * findViewById.
     */
    public static  class ViewType extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView image_user;
        ImageView zhuangtai;
        TextView day;
        TextView month;
        TextView xingqi;
        TextView address;
        TextView time;
        TextView status;
        TextView money;
        TextView pingjia;
        TextView qupingjia;
        TextView delete_order;
        /**
         * The panel with id content, collapsed and expanded by the show image.
         */
        RelativeLayout relativeLayout;
        public ViewType(View itemView) {
            super(itemView);
            relativeLayout=(RelativeLayout)itemView.findViewById(R.id.content);
            imageView = (ImageView) itemView.findViewById(R.id.show);
            image_user = (ImageView) itemView.findViewById(R.id.image_user);
            zhuangtai = (ImageView) itemView.findViewById(R.id.zhuangtai);
            day = (TextView) itemView.findViewById(R.id.day_of_month);
            month = (TextView) itemView.findViewById(R.id.month_of_year);
            xingqi = (TextView) itemView.findViewById(R.id.day);
            address = (TextView) itemView.findViewById(R.id.address);
            time = (TextView) itemView.findViewById(R.id.time);
            status = (TextView) itemView.findViewById(R.id.zhifu);
            money = (TextView) itemView.findViewById(R.id.money);
            pingjia=(TextView) itemView.findViewById(R.id.pingjia);
            qupingjia=(TextView)itemView.findViewById(R.id.qupingjia);
            delete_order=(TextView)itemView.findViewById(R.id.delete_order);
        }
    }

}
