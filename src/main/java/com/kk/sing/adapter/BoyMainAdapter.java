/*
 * Shows WhoGetOrder entries as profile cards, and adds one extra row with a change button once the
 * list has five or more entries. getItemCount and getItemViewType define this layout: card
 * positions use view type 0 and the trailing position uses type 1, and onBindViewHolder casts the
 * holder by the same position test. Tapping a card opens GrilDeatilActivity with the user id and
 * the shared ids list. The yaoyue icon hands the entry to YesListener, and the change row calls
 * ChangeListener.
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
import com.kk.sing.beans.WhoGetOrder;
import com.kk.sing.ui.boy.GrilDeatilActivity;
import com.kk.sing.util.ArraysUtils;
import com.liji.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BoyMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WhoGetOrder> list;
    private Context context;
    private YesListener ysLis;
    private ChangeListener changeListener;
    /**
     * Passed unchanged to every detail screen as the ids extra; the adapter keeps the caller's
     * list reference.
     */
    private ArrayList<String> ids;

    public BoyMainAdapter(Context context, List<WhoGetOrder> list, YesListener listener,ChangeListener changeListener,ArrayList<String> ids) {
        this.context = context;
        this.list = list;
        ysLis = listener;
        this.changeListener = changeListener;
        this.ids=ids;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a profile card and any other type inflates the change row. Passing the
        // parent with false applies the RecyclerView's layout params without attaching the view.
        return viewType == 0 ? new ViewHoldle(LayoutInflater.from(context).inflate(R.layout.boy_main_adapter, parent, false)) :
                new ViewHoldle1(LayoutInflater.from(context).inflate(R.layout.change, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This test must match getItemViewType: positions below list.size() are type 0 and hold a
        // ViewHoldle, so the cast below holds only while both methods use the same test.
        if (position < list.size()) {
            ((ViewHoldle) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read when the card is tapped, using the position captured when
                    // it was bound.
                    Intent intent = new Intent(context, GrilDeatilActivity.class);
                    intent.putExtra("user_id", list.get(position).getData().getUser_id());
                    intent.putStringArrayListExtra("ids",ids);
                    context.startActivity(intent);
                }
            });

            // The avatar uses default_image both as placeholder and as error image, so an empty or
            // failed URL still shows a picture.
            Glide.with(context).load(list.get(position).getData().getAvatar())
                    .placeholder(R.mipmap.default_image).error(R.mipmap.default_image).crossFade()
                    .into(((ViewHoldle) holder).circleImageView);
            // With one picture, it fills both show1 and show2. With two or more, the first two are
            // used. With none, both views are cleared.
            if (list.get(position).getData().getPictures().size() == 1) {
                Glide.with(context).load(list.get(position).getData().getPictures().get(0).getPicture())
                        .placeholder(R.mipmap.default_image).error(R.mipmap.default_image).crossFade()
                        .into(((ViewHoldle) holder).show1);
                Glide.with(context).load(list.get(position).getData().getPictures().get(0).getPicture())
                        .placeholder(R.mipmap.default_image).error(R.mipmap.default_image).crossFade()
                        .into(((ViewHoldle) holder).show2);
            } else if (list.get(position).getData().getPictures().size() > 1) {
                Glide.with(context).load(list.get(position).getData().getPictures().get(0).getPicture())
                        .placeholder(R.mipmap.default_image).error(R.mipmap.default_image).crossFade()
                        .into(((ViewHoldle) holder).show1);
                Glide.with(context).load(list.get(position).getData().getPictures().get(1).getPicture())
                        .placeholder(R.mipmap.default_image).error(R.mipmap.default_image).crossFade()
                        .into(((ViewHoldle) holder).show2);
            } else {
                Glide.clear(((ViewHoldle) holder).show1);
                ((ViewHoldle) holder).show1.setImageDrawable(null);
                Glide.clear(((ViewHoldle) holder).show2);
                ((ViewHoldle) holder).show2.setImageDrawable(null);
            }
            ((ViewHoldle) holder).user_name.setText(list.get(position).getData().getNickname());
            list.get(position).getData().getSex();
            // The male icon is loaded only when the sex key maps to "男". For any other value,
            // sex_image is cleared.
            if (ArraysUtils.getInstance().getSexWithKey(list.get(position).getData().getSex()).equals("男")) {
                Glide.with(context).load(R.mipmap.butt_male_sel)
                        .placeholder(R.mipmap.default_image).error(R.mipmap.default_image).crossFade()
                        .into(((ViewHoldle) holder).sex_image);
            } else {
                Glide.clear(((ViewHoldle) holder).sex_image);
                ((ViewHoldle) holder).sex_image.setImageDrawable(null);
            }

            ((ViewHoldle) holder).nianling.setText(list.get(position).getData().getAge() + "岁");
            ((ViewHoldle) holder).yaoyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ysLis.yesListener(list.get(position));
                }
            });
        } else {
            ((ViewHoldle1)holder).change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeListener.changeListener();
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the list is the change row. Together with
        // getItemCount, this is only ever index list.size(), and only when the list has five or
        // more entries.
        return position >= list.size() ? 1 : 0;
    }


    @Override
    public int getItemCount() {
        // Fewer than five entries show only the cards, and five or more add one change row. For
        // example, 4 entries give 4 rows and 5 entries give 6 rows.
        return list.size() < 5 ? list.size() : list.size() + 1;
    }

    /**
     * Holder for a profile card; each field is found by the view id of the same name.
     */
    public static class ViewHoldle extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        ImageView show1;
        ImageView show2;
        ImageView sex_image;
        TextView user_name;
        TextView nianling;
        ImageView yaoyue;
        RelativeLayout content;

        public ViewHoldle(View itemView) {
            super(itemView);
            this.circleImageView = ((CircleImageView) itemView.findViewById(R.id.circleImageView));
            this.show1 = ((ImageView) itemView.findViewById(R.id.show1));
            this.show2 = ((ImageView) itemView.findViewById(R.id.show2));
            this.sex_image = ((ImageView) itemView.findViewById(R.id.sex_image));
            this.user_name = ((TextView) itemView.findViewById(R.id.user_name));
            this.nianling = ((TextView) itemView.findViewById(R.id.nianling));
            this.content = ((RelativeLayout) itemView.findViewById(R.id.content));
            this.yaoyue = ((ImageView) itemView.findViewById(R.id.yaoyue));
        }


    }

    /**
     * Holder for the trailing row, which holds only the change icon.
     */
    public static class ViewHoldle1 extends RecyclerView.ViewHolder {

        ImageView change;

        public ViewHoldle1(View itemView) {
            super(itemView);
            change = (ImageView) itemView.findViewById(R.id.change);
        }

    }

    /**
     * Callback for the yaoyue icon on a card; it receives that card's entry.
     */
    public interface YesListener {
        void yesListener(WhoGetOrder bean);
    }


    /**
     * Callback for the change row; it takes no arguments.
     */
    public interface ChangeListener {
        void changeListener();
    }
}
