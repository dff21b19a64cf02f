/*
 * Shows a constant list of ten rows from pingjia_item. Each row puts the same bundled mipmap
 * image, cropped to a circle, into its user_head view. No data source is held, so every bound row
 * looks the same.
 */
package com.kk.sing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kk.sing.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PingJiaAdapter extends RecyclerView.Adapter<PingJiaAdapter.ViewType> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public PingJiaAdapter(Context mContext) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    @Override
    public ViewType onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewType(mLayoutInflater.inflate(R.layout.pingjia_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewType holder, int position) {
        // Glide loads the resource, and CropCircleTransformation crops it to a circle before it
        // reaches the ImageView. The position is not used.
        Glide.with(mContext).load(R.mipmap.test).bitmapTransform(new CropCircleTransformation(mContext)).into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    public static class ViewType extends RecyclerView.ViewHolder{
        ImageView mImageView;
        public ViewType(View itemView) {
            super(itemView);
            // Looked up once per inflated row, so rebinding a recycled holder reuses this
            // reference.
            mImageView=(ImageView) itemView.findViewById(R.id.user_head);
        }
    }
}
