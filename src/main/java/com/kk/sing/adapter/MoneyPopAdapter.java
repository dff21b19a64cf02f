/*
 * Shows amount options as a single-choice list whose selection lives in a shared HashMap from
 * amount string to a selected flag. Binding styles each option from its flag. Tapping one clears
 * every flag, sets the tapped one and redraws all rows, and getmData exposes the map so the caller
 * can read the choice.
 */
package com.kk.sing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.sing.R;

import java.util.HashMap;
import java.util.List;

public class MoneyPopAdapter extends RecyclerView.Adapter<MoneyPopAdapter.ViewHoldle> {
     Context context;
     /**
      * Needs an entry for every string in list, because the Boolean is unboxed on bind; duplicate
      * strings share one entry and are highlighted together.
      */
     HashMap<String,Boolean> mData;
    List<String> list;
    public MoneyPopAdapter(Context context, List<String> list,HashMap<String,Boolean>mData) {
        this.context = context;
        this.mData=mData;
        this.list=list;
    }

    @Override
    public ViewHoldle onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoldle(LayoutInflater.from(context).inflate(R.layout.pop_money_item,null));
    }
    @Override
    public void onBindViewHolder(final ViewHoldle holder, final int position) {
            holder.textView.setText("￥"+list.get(position));

            // A selected option gets white text on the money_selete background; others get grey
            // text on money_nol.
            if (mData.get(list.get(position))){
                holder.textView.setTextColor(Color.WHITE);
                holder.textView.setBackground(context.getResources().getDrawable(R.drawable.money_selete));
            }else {
                holder.textView.setTextColor(Color.parseColor("#808080"));
                holder.textView.setBackground(context.getResources().getDrawable(R.drawable.money_nol));
            }
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After all flags are cleared the toggle always sets true, so a second tap on
                    // the selected option keeps it selected and exactly one key ends up true.
                    for(int i=0;i<list.size();i++){
                        mData.put(list.get(i),false);
                    }
                    mData.put(list.get(position),!mData.get(list.get(position)));
                    Log.e(list.toString(),mData.toString());
                    // Redraws every row because the option selected before the tap also changes
                    // style.
                    notifyDataSetChanged();
                }
            });

    }
    /**
     * Returns the same map the adapter edits, not a copy.
     */
    public  HashMap<String,Boolean>getmData(){
        return mData;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHoldle extends RecyclerView.ViewHolder{
        TextView textView;
        public ViewHoldle(View itemView) {
            super(itemView);
            textView=(TextView)itemView.findViewById(R.id.text);
        }
    }
}
