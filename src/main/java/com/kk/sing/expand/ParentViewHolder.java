/*
 * Binds a parent row for an order: it fills the day, month, weekday, time range, address and a
 * circle-cropped avatar from the DataBean's order, and lets the row toggle its children. A click
 * on the container tells the ItemClickListener to expand or hide, flips the bean's expand flag and
 * animates the arrow between 0 and 90 degrees. The start time arrives in seconds and is turned
 * into a Date by TimestampToDate before any Calendar field is read.
 */
package com.kk.sing.expand;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.sing.R;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ParentViewHolder extends BaseViewHolder {

    private RelativeLayout containerLayout;
    private ImageView expand;
    private ImageView image_user;
    private View view;
    private TextView address;
    private TextView day;
    private TextView time;
    private TextView month_of_year;
    private TextView day_of_month;
    private Context mContext;

    public ParentViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        this.view = itemView;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a Chinese weekday name;
     * any other value falls back to the Sunday name.
     */
    private String Week(int dayOfWeek) {
        String day = "";
        switch (dayOfWeek) {
            case 1:
                day = "星期天";
                break;
            case 2:
                day = "星期一";
                break;
            case 3:
                day = "星期二";
                break;
            case 4:
                day = "星期三";
                break;
            case 5:
                day = "星期四";
                break;
            case 6:
                day = "星期五";
                break;
            case 7:
                day = "星期六";
                break;
            default:
                day = "星期天";
                break;
        }
        return day;
    }


    /**
     * Converts a time in seconds to a Date, e.g. 1,600,000,000 s becomes 1,600,000,000,000 ms. The
     * int is widened to long before multiplying so large values do not overflow; a null argument
     * throws on unboxing. The returned object is a Timestamp, which is a Date, and it is also
     * printed to standard output.
     */
    public static Date TimestampToDate(Integer time) {
        long temp = (long) (time.intValue()) * 1000;
        Timestamp ts = new Timestamp(temp);
        Date date = new Date();
        date = ts;
        try {
            System.out.println(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public void bindView(final DataBean dataBean, int pos, final ItemClickListener listener) {
        containerLayout = view.findViewById(R.id.container);
        address = itemView.findViewById(R.id.address);
        day = itemView.findViewById(R.id.day);
        time = itemView.findViewById(R.id.when);
        month_of_year = itemView.findViewById(R.id.month_of_year);
        day_of_month = itemView.findViewById(R.id.day_of_month);

        expand = view.findViewById(R.id.expend);
        image_user = view.findViewById(R.id.image_user);
        // Both calendars start from the same order start time; calendar1 is then moved forward to
        // give the end hour.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimestampToDate(dataBean.getGoingOrderBean().getStart_time()));

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(TimestampToDate(dataBean.getGoingOrderBean().getStart_time()));

        // The hour string is parsed as a double and truncated, so "2.5" adds 2 hours; a
        // non-numeric string throws NumberFormatException.
        calendar1.add(Calendar.HOUR_OF_DAY, (int) Double.parseDouble(dataBean.getGoingOrderBean().getHour()));

        day_of_month.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        address.setText(dataBean.getGoingOrderBean().getAddress());
        // Calendar.MONTH is zero-based, hence the +1: March (2) shows as "/3".
        month_of_year.setText("/" + (1 + calendar.get(Calendar.MONTH)));
        time.setText(calendar.get(Calendar.HOUR_OF_DAY) + "." + calendar.get(Calendar.MINUTE) + "-" + calendar1.get(Calendar.HOUR_OF_DAY) + "." + calendar.get(Calendar.MINUTE));
        day.setText(Week(calendar.get(Calendar.DAY_OF_WEEK)));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expand.getLayoutParams();
        expand.setLayoutParams(params);
        Glide.with(mContext).load(dataBean.getGoingOrderBean().getAvatar()).bitmapTransform(new CropCircleTransformation(mContext)).into(image_user);
        // 90 degrees marks an expanded row and 0 a collapsed one; both branches set the angle so a
        // recycled holder never keeps the previous row's rotation.
        if (dataBean.isExpand()) {
            //箭头向上
            expand.setRotation(90);
        } else {
            //箭头向下
            expand.setRotation(0);
        }
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener nothing happens, so the flag and arrow stay unchanged. The
                // listener is told before the flag flips, so it still sees the old state.
                if (listener != null) {
                    if (dataBean.isExpand()) {
                        listener.onHideChildren(dataBean);
                        dataBean.setExpand(false);
                        rotationExpandIcon(90, 0);
                    } else {
                        listener.onExpandChildren(dataBean);
                        dataBean.setExpand(true);
                        rotationExpandIcon(0, 90);
                    }
                }
            }
        });
    }

    /**
     * Animates the arrow from one angle to the other over 500 ms with deceleration; below
     * Honeycomb it does nothing, leaving the arrow at its previous angle.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotationExpandIcon(float from, float to) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    expand.setRotation((Float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }
}
