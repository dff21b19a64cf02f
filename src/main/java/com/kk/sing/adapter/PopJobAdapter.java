/*
 * Lists strings in a RecyclerView, one TextView per entry from pop_job_item, and reports taps
 * through the Yes callback with the row's index. The list is held by reference, so its size at
 * each getItemCount call sets the row count. Each bind reads the entry at that position.
 */
package com.kk.sing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.sing.R;

import java.util.List;

public class PopJobAdapter extends RecyclerView.Adapter<PopJobAdapter.ViewType> {
   private Context context;
    private List<String>strings;
    private Yes listener;

    public PopJobAdapter(Context context, List<String> strings, Yes listener) {
        this.context = context;
        this.strings = strings;
        this.listener = listener;
    }

    @Override
    public ViewType onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewType(LayoutInflater.from(context).inflate(R.layout.pop_job_item,null));
    }

    @Override
    public void onBindViewHolder(ViewType holder, final int position) {
        // Each bind sets the text and a fresh click listener, which replaces the one left on a
        // recycled row.
        holder.textView.setText(strings.get(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so the callback receives the
                // index the row had at that bind.
                listener.listener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    public static class ViewType extends RecyclerView.ViewHolder{
        TextView textView;
        public ViewType(View itemView) {
            super(itemView);
            textView=(TextView) itemView.findViewById(R.id.text);
        }
    }
   /**
    * Callback given to the constructor; listener receives an index into the strings list.
    */
   public interface Yes{
        void listener(int position);
    }
}
