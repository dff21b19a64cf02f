/*
 * Binds wallet messages to rows that show an event title, a signed amount and a creation time. The
 * message status picks both the title (from Constant) and the sign of the amount. create_time is
 * in seconds and is turned into a Date by OrderMessageAdapter.TimestampToDate before it is
 * formatted.
 */
package com.kk.sing.ui.all.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.sing.R;
import com.kk.sing.beans.MessageListBeans;
import com.kk.sing.util.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 钱包消息
 */
public class MoneyMessageAdapter extends RecyclerView.Adapter<MoneyMessageAdapter.ViewHoldle> {
    private LayoutInflater mLayoutInflater;
    private Activity activity;
    /**
     * This is the activity's own list instance, so the activity's appends followed by
     * notifyDataSetChanged are what fill the list.
     */
    private ArrayList<MessageListBeans.DataBean> lists;

    public MoneyMessageAdapter(Activity context, ArrayList<MessageListBeans.DataBean> lists) {
        mLayoutInflater = LayoutInflater.from(context);
        this.activity =context;
        this.lists = lists;
    }

    @Override
    public ViewHoldle onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoldle(mLayoutInflater.inflate(R.layout.message_money_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoldle holder, int position) {
        MessageListBeans.DataBean message = lists.get(position);
        // A money message's status is the bill type of the balance change it tells of; a
        // withdrawal (5) takes money out, the others put it in.
        String event = null;
        // A status outside 2 to 6 leaves event null, and TextView shows null as empty text.
        switch (message.getStatus()) {
            case 2: event = Constant.OrderPrepaid; break;
            case 3: event = Constant.OrderPayment; break;
            case 4: event = Constant.OrderCancleCompensate; break;
            case 5: event = Constant.OrderWithdrawal; break;
            case 6: event = Constant.OrderFaildWithdrawal; break;
        }
        holder.title.setText(event);
        // The sign is chosen only by status. For example, status 5 with amount 50 shows "-50", and
        // status 3 with amount 50 shows "+50".
        holder.amount.setText((message.getStatus() == 5 ? "-" : "+") + message.getAmount());
        // Gives minute precision without seconds, in the device's default time zone. A new
        // formatter is built on every bind.
        holder.create_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(OrderMessageAdapter.TimestampToDate(message.getCreate_time())));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }
    /**
     * Caches the three text views found in message_money_item so each bind avoids repeated
     * lookups.
     */
    public static class ViewHoldle extends RecyclerView.ViewHolder {
        TextView title;
        TextView amount;
        TextView create_time;

        public ViewHoldle(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            amount = (TextView) itemView.findViewById(R.id.amount);
            create_time = (TextView) itemView.findViewById(R.id.create_time);
        }


    }
}
