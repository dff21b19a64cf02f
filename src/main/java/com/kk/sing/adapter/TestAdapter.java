/*
 * Binds a list of GrabListBean entries to boy_main_adapter rows, each showing an avatar, two
 * picture slots, a nickname and a sex icon. Tapping the row body opens GrilDeatilActivity with the
 * entry's user_id and the shared ids list as extras. Tapping the yaoyue image hands the entry to
 * the YaoYue callback given to the constructor. The list and ids are kept by reference, so the
 * caller owns them and must notify the adapter after changing the list.
 */
package com.kk.sing.adapter;

import android.content.Context;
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
import com.kk.sing.beans.GoingOrderBean;
import com.kk.sing.ui.boy.GrilDeatilActivity;
import com.kk.sing.util.ArraysUtils;
import com.liji.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHoldle> {
    private Context context;
    /**
     * Backing data: getItemCount returns its size, and every bind and click reads it by position.
     */
    private List<GoingOrderBean.DataBean.ListBean.GrabListBean> listBeen;
    /**
     * Passed as is to the detail screen as a string-array-list extra under the key "ids".
     */
    private ArrayList<String> ids;
    /**
     * Host callback that receives the entry whose yaoyue image is tapped.
     */
    private YaoYue yaoYue;

    public TestAdapter(Context context, List<GoingOrderBean.DataBean.ListBean.GrabListBean> listBeen, ArrayList<String> ids, YaoYue yaoyue) {
        this.context = context;
        this.yaoYue = yaoyue;
        this.listBeen = listBeen;
        this.ids = ids;
    }

    @Override
    public ViewHoldle onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ViewHoldle(LayoutInflater.from(context).inflate(R.layout.boy_main_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHoldle holder, final int position) {
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GrilDeatilActivity.class);
                intent.putExtra("user_id", listBeen.get(position).getUser_id());
                intent.putStringArrayListExtra("ids", ids);
                context.startActivity(intent);
            }
        });

        //照片列表，两个图片
        Glide.with(context)
                .load(listBeen.get(position).getAvatar())
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .crossFade()
                .into(holder.circleImageView);

        // With exactly one picture, both slots show it. With no pictures, show1 and show2 are
        // cleared.
        if (listBeen.get(position).getPictures().size() == 1) {
            Glide.with(context)
                    .load(listBeen.get(position).getPictures().get(0).getPicture())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .crossFade()
                    .into(holder.show1);
            Glide.with(context)
                    .load(listBeen.get(position).getPictures().get(0).getPicture())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .crossFade()
                    .into(holder.show2);
        } else if (listBeen.get(position).getPictures().size() > 1) {
            Glide.with(context)
                    .load(listBeen.get(position).getPictures().get(0).getPicture())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .crossFade()
                    .into(holder.show1);
            Glide.with(context)
                    .load(listBeen.get(position).getPictures().get(1).getPicture())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .crossFade()
                    .into(holder.show2);
        } else {
            // Glide.clear cancels any pending request on the view, so a slow load started for the
            // holder's previous row cannot arrive after the drawable is nulled.
            Glide.clear(holder.show1);
            holder.show1.setImageDrawable(null);
            Glide.clear(holder.show2);
            holder.show2.setImageDrawable(null);
        }
        //昵称
        holder.user_name.setText(listBeen.get(position).getNickname());
        listBeen.get(position).getSex();

        // The result of getSexWithKey is dereferenced, so it must be non-null. Only the "男" value
        // loads an icon; any other value clears sex_image.
        if (ArraysUtils.getInstance().getSexWithKey(listBeen.get(position).getSex()).equals("男")) {
            Glide.with(context)
                    .load(R.mipmap.butt_male_sel)
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .crossFade()
                    .into(holder.sex_image);
        } else {
            Glide.clear(holder.sex_image);
            holder.sex_image.setImageDrawable(null);
        }
        holder.yaoyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry object itself, looked up at tap time with the position captured
                // at bind.
                yaoYue.OnClickLis(listBeen.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeen.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so each rebind reuses the same
     * references.
     */
    public static class ViewHoldle extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        ImageView show1, show2, sex_image;
        TextView user_name, nianling;
        ImageView yaoyue;
        RelativeLayout content;

        public ViewHoldle(View itemView) {
            super(itemView);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.circleImageView);
            show1 = (ImageView) itemView.findViewById(R.id.show1);
            show2 = (ImageView) itemView.findViewById(R.id.show2);
            sex_image = (ImageView) itemView.findViewById(R.id.sex_image);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            nianling = (TextView) itemView.findViewById(R.id.nianling);
            content = (RelativeLayout) itemView.findViewById(R.id.content);
            yaoyue = (ImageView) itemView.findViewById(R.id.yaoyue);
        }
    }

    /**
     * Implemented by the host; OnClickLis gets the entry of the row whose yaoyue image was tapped.
     */
    public interface YaoYue {
        void OnClickLis(GoingOrderBean.DataBean.ListBean.GrabListBean grabListBean);
    }
}
