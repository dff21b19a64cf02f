/*
 * Lays out a mixed gallery of videos and image addresses in a staggered grid. Positions below
 * video.size() are videos and the rest are images, offset by video.size(). getItemViewType picks a
 * type from the total count and the position, onCreateViewHolder turns that type into one of two
 * holders, and onBindViewHolder repeats the same count tests to size and fill the row. With one or
 * two items every row spans all columns and is sized from the screen width; with more, videos span
 * all columns and images are squares a third of the screen wide. Tapping a video cover swaps in
 * the GSY player and starts it, and tapping an image opens BigImagePagerActivity.
 */
package com.kk.sing.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.kk.sing.R;
import com.kk.sing.ui.all.beans.MineInfo;
import com.kk.sing.util.BigImagePagerActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class ShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * Each entry supplies a playable address via getVideo and a cover frame via getFrame.
     */
    private List<MineInfo.DataBean.VideosBean> video;
    /**
     * Image addresses, loaded by Glide and passed whole to the image pager together with the
     * tapped index.
     */
    private List<String>image;
    /**
     * Kept as an Activity because it is handed to startWindowFullscreen and to the pager launcher
     * as well as to Glide.
     */
    private Activity mContext;

    /**
     * Both lists are kept by reference, so getItemCount and every bind read their sizes at call
     * time.
     */
    public ShowAdapter(Activity mContext, List<MineInfo.DataBean.VideosBean> video, List<String> image) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.video=video;
        this.image=image;
    }
    /**
     * Starts with two empty lists, so getItemCount returns 0 and no rows are shown.
     */
    public ShowAdapter(Activity mContext) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.video=new ArrayList<>();
        this.image=new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 (images when there are more than two items) get ViewType2 from
        // show_item_two. Types 2 and 3 (every video, and every row when there are one or two
        // items) get ViewType1 from show_item_one. The casts in onBindViewHolder rely on this
        // mapping.
        RecyclerView.ViewHolder viewHolder=
                viewType==0?new ViewType2(mLayoutInflater.inflate(R.layout.show_item_two,parent,false))
                :viewType==1?new ViewType2(mLayoutInflater.inflate(R.layout.show_item_two,parent,false))
                :new ViewType1(mLayoutInflater.inflate(R.layout.show_item_one,parent,false));
        return viewHolder;
    }
    //销毁播放器
    public void reset() {
        // Static release calls for both player libraries: the JC player set up on each video row
        // and the GSY player that the cover tap starts.
        JCVideoPlayer.releaseAllVideos();
        StandardGSYVideoPlayer.releaseAllVideos();
    }
    /**
     * holder and position are final so the click listeners below can capture them. A listener
     * keeps the position from the bind that created it.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // These branches mirror getItemViewType. A total of one or two always yields a ViewType1
        // holder, so the code casts to ViewType1 throughout.
        if (video.size()+image.size()==1){	//一共只有一个item的情况
            if (video.size()==1) {	//只有一个视频
                // The cover becomes a square as wide as the screen, e.g. 1080 x 1080 on a
                // 1080-pixel-wide display.
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) ((ViewType1)holder).mImageView.getLayoutParams();
                params.width=getScreenW(mContext);
                params.height=getScreenW(mContext);
                // The GSY player gets the same square plus a 1-pixel margin on each side, so it
                // takes the cover's place when revealed.
                RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams) ((ViewType1)holder).standardGSYVideoPlayer.getLayoutParams();
                params1.width=getScreenW(mContext);
                params1.height=getScreenW(mContext);
                params1.setMargins(1,1,1,1);
                // The cast succeeds only if rela_video is the item's root view and the grid uses
                // StaggeredGridLayoutManager. setFullSpan makes this single row cover every
                // column.
                StaggeredGridLayoutManager.LayoutParams clp = (StaggeredGridLayoutManager.LayoutParams) ((ViewType1)holder).rela_video.getLayoutParams();
                clp.setFullSpan(true);
                ((ViewType1)holder).mImageView.setVisibility(View.VISIBLE);
                ((ViewType1)holder).videoplayer.setVisibility(View.GONE);
                ((ViewType1)holder).videoplayer.setUp(video.get(0).getVideo()
                        , JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                ((ViewType1)holder).videoplayer.widthRatio=16;
                ((ViewType1)holder).videoplayer.heightRatio=16;
                ((ViewType1)holder).videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The video's frame is the cover shown until it is tapped. default_image appears
                // while loading and if loading fails.
                Glide.with(mContext).load(video.get(0).getFrame()).placeholder(R.mipmap.default_image).error(
                        R.mipmap.default_image).crossFade().into(((ViewType1)holder).mImageView);
                ((ViewType1)holder).standardGSYVideoPlayer.setUp(video.get(0).getVideo()
                        , false, "");
                ((ViewType1)holder).mImageView.setOnClickListener(new View.OnClickListener() {
                    // Tapping the cover hides it and the play icon, reveals the GSY player and
                    // starts playback. The JC player stays hidden.
                    @Override
                    public void onClick(View v) {
                        ((ViewType1)holder).mImageView.setVisibility(View.GONE);
                        ((ViewType1)holder).play.setVisibility(View.GONE);
                        ((ViewType1)holder).standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                        ((ViewType1)holder).standardGSYVideoPlayer.startPlayLogic();
                    }
                });
                ((ViewType1)holder).standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    // The fullscreen button opens the GSY player in window fullscreen over the
                    // Activity.
                    @Override
                    public void onClick(View v) {
                        ((ViewType1)holder).standardGSYVideoPlayer.startWindowFullscreen(mContext,false,false);
                    }
                });
            } else {	//只有一个照片
                // A lone photo fills a screen-width square and spans all columns.
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) ((ViewType1)holder).mImageView.getLayoutParams();
                params.width=getScreenW(mContext);
                params.height=getScreenW(mContext);
                StaggeredGridLayoutManager.LayoutParams clp = (StaggeredGridLayoutManager.LayoutParams) ((ViewType1)holder).rela_video.getLayoutParams();
                clp.setFullSpan(true);
                Glide.with(mContext).load(image.get(0)).placeholder(R.mipmap.default_image).error(
                        R.mipmap.default_image).crossFade().into(((ViewType1) holder).mImageView);
                ((ViewType1)holder).mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a single item, position is 0, so the pager opens on the only image.
                        BigImagePagerActivity.startImagePagerActivity(mContext, image, position);
                    }
                });
            }
        } else if (video.size()+image.size()==2) {	//一共只有两个item的情况
            if (video.size()==1) {	//只有一个视频
                // With one video and one image, videos come first: position 0 is the video and
                // position 1 is the image.
                if (position==0) {
                    RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) ((ViewType1)holder).mImageView.getLayoutParams();
                    // Division happens before multiplication: 1080/3 = 360, then 360*2 = 720. A
                    // 1081-pixel width also gives 720 because the remainder is dropped.
                    params.width=getScreenW(mContext)/3*2;
                    params.height=getScreenW(mContext)/3*2;
                    RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams) ((ViewType1)holder).standardGSYVideoPlayer.getLayoutParams();
                    params1.width=getScreenW(mContext)/3*2;
                    params1.height=getScreenW(mContext)/3*2;
                    // In this branch the cover and the player both get 1-pixel margins.
                    params.setMargins(1,1,1,1);
                    params1.setMargins(1, 1, 1, 1);
                    StaggeredGridLayoutManager.LayoutParams clp = (StaggeredGridLayoutManager.LayoutParams) ((ViewType1)holder).rela_video.getLayoutParams();
                    clp.setFullSpan(true);
                    ((ViewType1)holder).mImageView.setVisibility(View.VISIBLE);
                    ((ViewType1)holder).videoplayer.setVisibility(View.GONE);
                    ((ViewType1)holder).videoplayer.setUp(video.get(0).getVideo()
                            , JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                    ((ViewType1)holder).videoplayer.widthRatio=16;
                    ((ViewType1)holder).videoplayer.heightRatio=16;
                    ((ViewType1)holder).videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(mContext).load(video.get(0).getFrame()).placeholder(R.mipmap.default_image).error(
                            R.mipmap.default_image).crossFade().into(((ViewType1)holder).mImageView);
                    ((ViewType1)holder).standardGSYVideoPlayer.setUp(video.get(0).getVideo()
                            , false, "");
                    ((ViewType1)holder).mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewType1)holder).mImageView.setVisibility(View.GONE);
                            ((ViewType1)holder).play.setVisibility(View.GONE);
                            ((ViewType1)holder).standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                            ((ViewType1)holder).standardGSYVideoPlayer.startPlayLogic();
                        }
                    });
                    ((ViewType1)holder).standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewType1)holder).standardGSYVideoPlayer.startWindowFullscreen(mContext,false,false);
                        }
                    });
                } else{
                    // Position 1 is the only image, hence image.get(0) instead of an offset index.
                    RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) ((ViewType1)holder).mImageView.getLayoutParams();
                    params.width=getScreenW(mContext)/3*2;
                    params.height=getScreenW(mContext)/3*2;
                    params.setMargins(1,1,1,1);
                    StaggeredGridLayoutManager.LayoutParams clp = (StaggeredGridLayoutManager.LayoutParams) ((ViewType1)holder).rela_video.getLayoutParams();
                    clp.setFullSpan(true);
                    Glide.with(mContext).load(image.get(0)).placeholder(R.mipmap.default_image).error(
                            R.mipmap.default_image).crossFade().into(((ViewType1) holder).mImageView);
                    ((ViewType1)holder).mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BigImagePagerActivity.startImagePagerActivity(mContext, image, position);
                        }
                    });
                }
            } else if(video.size()==2) {            //有2个视频
                // Two videos, each bound by its own position and sized as a two-thirds-width
                // square, e.g. 720 x 720 on a 1080 screen.
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) ((ViewType1)holder).mImageView.getLayoutParams();
                params.width=getScreenW(mContext)/3*2;
                params.height=getScreenW(mContext)/3*2;
                RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams) ((ViewType1)holder).standardGSYVideoPlayer.getLayoutParams();
                params1.width=getScreenW(mContext)/3*2;
                params1.height=getScreenW(mContext)/3*2;
                params1.setMargins(1,1,1,1);
                StaggeredGridLayoutManager.LayoutParams clp = (StaggeredGridLayoutManager.LayoutParams) ((ViewType1)holder).rela_video.getLayoutParams();
                clp.setFullSpan(true);
                ((ViewType1)holder).mImageView.setVisibility(View.VISIBLE);
                ((ViewType1)holder).videoplayer.setVisibility(View.GONE);
                ((ViewType1)holder).videoplayer.setUp(video.get(position).getVideo()
                        , JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                ((ViewType1)holder).videoplayer.widthRatio=16;
                ((ViewType1)holder).videoplayer.heightRatio=16;
                ((ViewType1)holder).videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(video.get(position).getFrame()).placeholder(R.mipmap.default_image).error(
                        R.mipmap.default_image).crossFade().into(((ViewType1)holder).mImageView);
                ((ViewType1)holder).standardGSYVideoPlayer.setUp(video.get(position).getVideo()
                        , false, "");
                ((ViewType1)holder).mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewType1)holder).mImageView.setVisibility(View.GONE);
                        ((ViewType1)holder).play.setVisibility(View.GONE);
                        ((ViewType1)holder).standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                        ((ViewType1)holder).standardGSYVideoPlayer.startPlayLogic();
                    }
                });
                ((ViewType1)holder).standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewType1)holder).standardGSYVideoPlayer.startWindowFullscreen(mContext,false,false);
                    }
                });
            }else{			//一共有2张照片
                // Two photos are each half the screen wide and a full screen width tall, e.g. 540
                // x 1080 on a 1080 screen. Each still spans all columns.
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) ((ViewType1)holder).mImageView.getLayoutParams();
                params.width=getScreenW(mContext)/2;
                params.height=getScreenW(mContext);
                StaggeredGridLayoutManager.LayoutParams clp = (StaggeredGridLayoutManager.LayoutParams) ((ViewType1)holder).rela_video.getLayoutParams();
                clp.setFullSpan(true);
                Glide.with(mContext).load(image.get(position)).placeholder(R.mipmap.default_image).error(
                        R.mipmap.default_image).crossFade().into(((ViewType1) holder).mImageView);
                ((ViewType1)holder).mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There are no videos here, so position is already the image index.
                        BigImagePagerActivity.startImagePagerActivity(mContext, image, position);
                    }
                });
            }
        } else if (position<video.size()){//超过两个item时的视频
            // With three or more items, positions below video.size() got type 2, so the holder is
            // a ViewType1.
            if (video.size()==1){//只有一个视频
                // Same two-thirds square with 1-pixel margins as the two-item video case, spanning
                // every column.
                RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams) ((ViewType1)holder).standardGSYVideoPlayer.getLayoutParams();
                params1.width=getScreenW(mContext)/3*2;
                params1.height=getScreenW(mContext)/3*2;
                params1.setMargins(1, 1, 1, 1);
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) ((ViewType1)holder).mImageView.getLayoutParams();
                params.width=getScreenW(mContext)/3*2;
                params.height=getScreenW(mContext)/3*2;
                params.setMargins(1,1,1,1);
                StaggeredGridLayoutManager.LayoutParams clp = (StaggeredGridLayoutManager.LayoutParams) ((ViewType1)holder).rela_video.getLayoutParams();
                clp.setFullSpan(true);
                ((ViewType1)holder).mImageView.setVisibility(View.VISIBLE);
                ((ViewType1)holder).videoplayer.setVisibility(View.GONE);
                ((ViewType1)holder).videoplayer.setUp(video.get(0).getVideo()
                        , JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                ((ViewType1)holder).videoplayer.widthRatio=16;
                ((ViewType1)holder).videoplayer.heightRatio=16;
                ((ViewType1)holder).videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The only video sits at position 0, so get(0) reads the same entry as
                // get(position) would.
                Glide.with(mContext).load(video.get(0).getFrame()).placeholder(R.mipmap.default_image).error(
                        R.mipmap.default_image).crossFade().into(((ViewType1)holder).mImageView);
                ((ViewType1)holder).standardGSYVideoPlayer.setUp(video.get(0).getVideo()
                        , false, "");
                ((ViewType1)holder).mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewType1)holder).mImageView.setVisibility(View.GONE);
                        ((ViewType1)holder).play.setVisibility(View.GONE);
                        ((ViewType1)holder).standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                        ((ViewType1)holder).standardGSYVideoPlayer.startPlayLogic();
                    }
                });
                ((ViewType1)holder).standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewType1)holder).standardGSYVideoPlayer.startWindowFullscreen(mContext,false,false);
                    }
                });
            }else { //有多个视频
                // Each of several videos binds its own entry by position, one full-span row
                // apiece.
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) ((ViewType1)holder).mImageView.getLayoutParams();
                params.width=getScreenW(mContext)/3*2;
                params.height=getScreenW(mContext)/3*2;
                RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams) ((ViewType1)holder).standardGSYVideoPlayer.getLayoutParams();
                params1.width=getScreenW(mContext)/3*2;
                params1.height=getScreenW(mContext)/3*2;
                params1.setMargins(1,1,1,1);
                StaggeredGridLayoutManager.LayoutParams clp = (StaggeredGridLayoutManager.LayoutParams) ((ViewType1)holder).rela_video.getLayoutParams();
                clp.setFullSpan(true);
                ((ViewType1)holder).mImageView.setVisibility(View.VISIBLE);
                ((ViewType1)holder).videoplayer.setVisibility(View.GONE);
                ((ViewType1)holder).videoplayer.setUp(video.get(position).getVideo()
                        , JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                ((ViewType1)holder).videoplayer.widthRatio=16;
                ((ViewType1)holder).videoplayer.heightRatio=16;
                ((ViewType1)holder).videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(video.get(position).getFrame()).placeholder(R.mipmap.default_image).error(
                        R.mipmap.default_image).crossFade().into(((ViewType1)holder).mImageView);
                ((ViewType1)holder).standardGSYVideoPlayer.setUp(video.get(position).getVideo()
                        , false, "");
                ((ViewType1)holder).mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewType1)holder).mImageView.setVisibility(View.GONE);
                        ((ViewType1)holder).play.setVisibility(View.GONE);
                        ((ViewType1)holder).standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                        ((ViewType1)holder).standardGSYVideoPlayer.startPlayLogic();
                    }
                });
                ((ViewType1)holder).standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewType1)holder).standardGSYVideoPlayer.startWindowFullscreen(mContext,false,false);
                    }
                });
            }
        }else {     //超过两个item时的图片
            // Remaining positions are images in ViewType2 holders. Full span is not set, so each
            // takes one column as a square a third of the screen wide, e.g. 360 x 360 on 1080.
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) ((ViewType2)holder).mImageView.getLayoutParams();
            params.width=getScreenW(mContext)/3;
            params.height=getScreenW(mContext)/3;
            // Subtracting video.size() maps a grid position to an image index, e.g. with 2 videos,
            // position 4 loads image 2.
            Glide.with(mContext).load(image.get(position-video.size())).placeholder(R.mipmap.default_image).error(
                    R.mipmap.default_image).crossFade().into(((ViewType2) holder).mImageView);
            ((ViewType2)holder).mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager gets the whole image list and the tapped image's index, so it
                    // opens on that image.
                    BigImagePagerActivity.startImagePagerActivity(mContext, image, position-video.size());
                }
            });
        }
    }
    /**
     * Reads the current display width in pixels from the context's resources. Every size set in
     * onBindViewHolder is derived from it.
     */
    protected int getScreenW(Context context) {
        DisplayMetrics dm = context.getResources()
                .getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    @Override
    public int getItemCount() {
        // Videos occupy the first positions and images follow, which is the order getItemViewType
        // and onBindViewHolder assume.
        return video.size() + image.size();
    }
    @Override
    public int getItemViewType(int position) {
        int viewType=2;	//一共只有一个item时也用此类型
        // A single item keeps type 2, which builds a ViewType1 holder.
        if (video.size()+image.size()!=1){
            // Exactly two items get type 3, which onCreateViewHolder also turns into ViewType1,
            // whatever mix of videos and images they are.
            if (video.size()+image.size()==2){
                viewType=3;
            }else if (position>=video.size()){//图片
                // Position 0 reaches here only when there are no videos. It gets type 0 and later
                // images get type 1, but both build the same ViewType2 holder. Videos in this case
                // keep type 2.
                switch(position){
                    case 0:
                        viewType=0;
                        break;
                    default:viewType=1;
                        break;
                }
            }
        }
        return viewType;
    }
    /**
     * Holder for grid images from show_item_two; image1 is resized and loaded on each bind.
     */
    public static class ViewType2 extends RecyclerView.ViewHolder{
        ImageView mImageView;
        public ViewType2(View itemView) {
            super(itemView);

            mImageView=(ImageView) itemView.findViewById(R.id.image1);
        }
    }
    /**
     * Holder for show_item_one rows: a cover image, both players, a play icon and rela_video,
     * whose grid layout params carry the full-span flag.
     */
    public static class ViewType1 extends RecyclerView.ViewHolder{
        StandardGSYVideoPlayer standardGSYVideoPlayer;
        ImageView mImageView;
        RelativeLayout rela_video;
        /**
         * Set up and given a 16:16 ratio in every video branch, yet kept GONE, so playback goes
         * through the GSY player.
         */
        JCVideoPlayerStandard videoplayer;
        /**
         * Hidden together with the cover when the cover is tapped and playback starts.
         */
        ImageView play;
        public ViewType1(View itemView) {
            super(itemView);
            standardGSYVideoPlayer=(StandardGSYVideoPlayer) itemView.findViewById(R.id.video_item_player);
            mImageView=(ImageView) itemView.findViewById(R.id.image_video);
            rela_video=(RelativeLayout) itemView.findViewById(R.id.rela_video);
            play=(ImageView) itemView.findViewById(R.id.play);
            videoplayer=(JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
        }
    }
}
