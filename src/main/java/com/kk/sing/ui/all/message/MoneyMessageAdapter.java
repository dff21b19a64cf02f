package com.kk.sing.ui.all.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kk.sing.R;

/**
 * 钱包消息
 */
public class MoneyMessageAdapter extends RecyclerView.Adapter<MoneyMessageAdapter.ViewHoldle> {
    private LayoutInflater mLayoutInflater;
    private Activity activity;
    /**
     * The inflater comes from the activity passed in, so rows inflate with its theme.
     */
    public MoneyMessageAdapter(Activity context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.activity =context;
    }

    @Override
    public ViewHoldle onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoldle(mLayoutInflater.inflate(R.layout.message_money_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoldle holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always 10 rows. onBindViewHolder sets nothing, so each row shows message_money_item
        // exactly as inflated.
        return 10;
    }
    public static class ViewHoldle extends RecyclerView.ViewHolder {


        public ViewHoldle(View itemView) {
            super(itemView);
        }


    }
}
