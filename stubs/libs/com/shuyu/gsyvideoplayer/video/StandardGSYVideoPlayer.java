// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a video view with a full-screen
// button, holding the members the app calls; releaseAllVideos stops the one player started last.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static StandardGSYVideoPlayer playing;
    private final VideoView video;
    private final ImageView fullscreen;
    private String url;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        video.setVideoURI(Uri.parse(url));
        return true;
    }

    public void startPlayLogic() {
        if (playing != null && playing != this) playing.video.stopPlayback();
        playing = this;
        video.start();
    }

    public View getFullscreenButton() {
        return fullscreen;
    }

    /** Plays the video full screen in the device's video player. */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The library enlarges its own player into a full-screen window inside the activity; this
        // stub hands the URL to another app through ACTION_VIEW, which throws
        // ActivityNotFoundException when no app handles video.
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
    }

    public static void releaseAllVideos() {
        if (playing != null) {
            playing.video.stopPlayback();
            playing = null;
        }
    }
}
