/*
 * Lists videos from MineInfo VideosBean entries. Each row shows a frame image that is replaced by
 * an inline StandardGSYVideoPlayer when tapped. If the last entry's video string is "删除", that
 * entry gets no row of its own. Its presence instead puts every row into selection mode, where
 * checkboxes collect video ids as strings in whos, which the host reads through getWhos. A bind
 * outside selection mode empties whos.
 */
package com.kk.sing.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kk.sing.R;
import com.kk.sing.ui.all.beans.MineInfo;
import com.lzy.imagepicker.view.SuperCheckBox;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ZhanShiVideoAdapter extends RecyclerView.Adapter<ZhanShiVideoAdapter.ViewType> {

    private LayoutInflater mLayoutInflater;
    private Context context;
    private List<String> whos;
    List<MineInfo.DataBean.VideosBean> photos;

    public ZhanShiVideoAdapter(Activity context, List<MineInfo.DataBean.VideosBean> photos) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.photos = photos;
        this.context = context;
        // Holds ids as decimal strings, so id 42 is stored as "42", and contains and remove
        // compare by string value.
        whos = new ArrayList<>();
    }

    @Override
    public ViewType onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewType(mLayoutInflater.inflate(R.layout.zhanshi_video_item, parent, false));
    }

    /**
     * Releases the rows' players; nothing inside this adapter calls it.
     */
    public void reset() {
        StandardGSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBindViewHolder(final ViewType holder, final int position) {
        // a trailing "删除" placeholder item puts the list into selection mode
        if(photos.size()>getItemCount()){
            // The box shows whether this row's id is collected. The previous bind's listener is
            // detached first, so setting the box does not change the collected ids.
            holder.checkBox.setOnCheckedChangeListener(null);
            // Uses id + "" to build the same string form that addChecks stores.
            holder.checkBox.setChecked(whos.contains(photos.get(position).getId() + ""));
            holder.checkBox.setVisibility(View.VISIBLE);

        }else {
            // Out of selection mode, earlier choices are dropped.
            whos.clear();
            holder.checkBox.setVisibility(View.GONE);
        }
        Log.e("VideoAdapter",photos.get(position).getVideo());

        // Hands the player this row's video source. Playback starts only from the frame's click
        // listener below.
        holder.videoplayer.setUp(photos.get(position).getVideo(), false, "");
        holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(photos.get(position).getFrame())
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .crossFade()
                .into(holder.mImageView);


        // Attached after setChecked, so binding does not fire it. Later user taps add or remove
        // this row's id.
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
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the frame and the play icon and shows the player before starting playback
                // of the source given to setUp.
                holder.mImageView.setVisibility(View.GONE);
                holder.play.setVisibility(View.GONE);
                holder.videoplayer.setVisibility(View.VISIBLE);
                holder.videoplayer.startPlayLogic();
            }
        });
        holder.videoplayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.videoplayer.startWindowFullscreen(context, false, false);
            }
        });
    }

    /**
     * Appends without checking for the id, so two calls store it twice. removeChecks drops only
     * the first copy, as ArrayList.remove(Object) does.
     */
    public void addChecks(int id) {
        whos.add(id + "");
    }

    public void removeChecks(int id) {
        whos.remove(id + "");
    }

    /**
     * Returns the live list, not a copy, so later checks and the clearing on a non-selection bind
     * change what the caller holds.
     */
    public List<String> getWhos() {
        return whos;
    }

    /**
     * Hides a trailing "删除" entry from the row count. For example, five entries ending in "删除"
     * give 4 rows, and that gap is what onBindViewHolder tests with photos.size() >
     * getItemCount(). An empty list returns 0 without reading any entry.
     */
    @Override
    public int getItemCount() {
        if (photos.size() >= 1) {
            if (photos.get(photos.size() - 1).getVideo().equals("删除")) {
                return photos.size() - 1;
            } else {
                return photos.size();
            }
        } else {
            return photos.size();
        }
    }

    public static class ViewType extends RecyclerView.ViewHolder {
        ImageView mImageView,play;
        SuperCheckBox checkBox;
        StandardGSYVideoPlayer videoplayer;

        public ViewType(View itemView) {
            super(itemView);
            play=(ImageView)itemView.findViewById(R.id.play);
            mImageView = (ImageView) itemView.findViewById(R.id.image_video);
            videoplayer = (StandardGSYVideoPlayer) itemView.findViewById(R.id.video_item_player);
            checkBox = (SuperCheckBox) itemView.findViewById(R.id.cb_check);
        }
    }
}
