/*
 * Shows AMap PoiItem places in a RecyclerView, one row per item. Each row shows the title and the
 * area name joined to the snippet, and the first three rows also show a fire icon. Tapping a row
 * passes its PoiItem to the listener set through setListener, if there is one. The adapter keeps
 * the caller's list reference, so later changes to that list need a notify call on the adapter.
 */
package com.kk.sing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.kk.sing.R;

import java.util.List;

public class AdressPopAdapter extends RecyclerView.Adapter<AdressPopAdapter.ViewHolder> {
    private List<PoiItem> list;
    private Context context;
    private OnSelectListener listener;

    public AdressPopAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.list = list;

    }

    public AdressPopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row layout's own layout params are not resolved
        // against the RecyclerView.
        return new AdressPopAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.pop_adress_item, null));
    }


    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.e("Adapter",list.get(position).getTitle()+"--"+list.get(position).getSnippet()+"--");
        // Positions 0, 1 and 2 show the fire icon and every later row hides it. Both branches set
        // visibility because holders are reused across positions.
        if (position < 3) {
            holder.fire.setVisibility(View.VISIBLE);
        } else {
            holder.fire.setVisibility(View.GONE);
        }
        holder.text_name.setText(list.get(position).getTitle());
        // The money text joins area name and snippet with a dash, for example an area name and a
        // street give "area-street".
        holder.money.setText(list.get(position).getAdName() + "-" + list.get(position).getSnippet());

        // The listener field is read at tap time, so a listener set after binding still gets
        // clicks. The item is looked up with the position captured when the row was bound.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.selectListener(list.get(position));
                }
            }
        });

    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }


    /**
     * The row count follows the shared list's current size.
     */
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_name;
        TextView money;
        TextView address;
        ImageView fire;
        RelativeLayout content;

        public ViewHolder(View itemView) {
            super(itemView);
            this.text_name = ((TextView) itemView.findViewById(R.id.text_name));
            this.money = ((TextView) itemView.findViewById(R.id.money));
            this.address = ((TextView) itemView.findViewById(R.id.address));
            this.fire = ((ImageView) itemView.findViewById(R.id.fire));
            this.content = ((RelativeLayout) itemView.findViewById(R.id.content));
        }
    }

    public interface OnSelectListener {
        void selectListener(PoiItem item);
    }
}
