/*
 * Shows a list of pictures in a RecyclerView, loading each URL with Glide, and lets the user tick
 * pictures while a trailing marker entry is present. Ticked picture ids are kept as strings in
 * whos, which callers read through getWhos.
 */
package com.kk.sing.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kk.sing.R;
import com.kk.sing.ui.all.beans.MineInfo;
import com.lzy.imagepicker.view.SuperCheckBox;

import java.util.ArrayList;
import java.util.List;

public class ZhanshiImageAdapter extends RecyclerView.Adapter<ZhanshiImageAdapter.ViewType> {
    List<MineInfo.DataBean.PicturesBean> photos;
    private LayoutInflater mLayoutInflater;
    private Context context;
    private Boolean show;
    /**
     * Ids of ticked pictures, stored as decimal strings such as "12".
     */
    private List<String> whos;

    public ZhanshiImageAdapter(Activity context, List<MineInfo.DataBean.PicturesBean> photos) {
        mLayoutInflater = LayoutInflater.from(context);
        this.photos = photos;
        this.context = context;
        whos = new ArrayList<>();
    }


    @Override
    public ViewType onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewType(mLayoutInflater.inflate(R.layout.zhanshi_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewType holder, final int position) {

        // True only when the last entry is the marker: with 4 entries ending in the marker,
        // getItemCount gives 3, so 4 > 3 and checkboxes show. Otherwise the selection is wiped and
        // checkboxes hidden.
        if (photos.size() > getItemCount()) {
            // A recycled holder still carries the listener for its old position, so it is cleared
            // first; otherwise setChecked would add or remove ids for the wrong picture.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(whos.contains(photos.get(position).getId() + ""));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            whos.clear();
            holder.checkBox.setVisibility(View.GONE);
        }
        Glide.with(context).load(photos.get(position).getPicture()).placeholder(R.mipmap.default_image).
                error(R.mipmap.default_image).crossFade().into(holder.mImageView);

        // Captures this bind's position, so a later rebind replaces the listener rather than
        // keeping a stale one.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addChecks(photos.get(position).getId());
                } else {
                    removeChecks(photos.get(position).getId());
                }
            }
        });


    }

    public void addChecks(int id) {
        whos.add(id + "");
    }

    public void removeChecks(int id) {
        // The string argument selects List.remove(Object), removing the first matching id rather
        // than an index.
        whos.remove(id + "");
    }

    public List<String> getWhos() {
        // Returns the same list the adapter keeps changing.
        return whos;
    }

    @Override
    public int getItemCount() {
        // Drops a final entry whose picture equals the marker string from the count; an empty list
        // gives 0.
        if (photos.size() >= 1) {
            if (photos.get(photos.size() - 1).getPicture().equals("删除")) {
                return photos.size() - 1;
            } else {
                return photos.size();
            }
        } else {
            return photos.size();
        }
    }

    public static class ViewType extends RecyclerView.ViewHolder {
        ImageView mImageView;
        SuperCheckBox checkBox;

        public ViewType(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.image);
            checkBox = (SuperCheckBox) itemView.findViewById(R.id.cb_check);

        }
    }

}
