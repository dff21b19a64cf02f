/*
 * A list of videos, each an id string with a video string and a frame string.
 */
package com.kk.sing.beans;

import java.util.List;

public class UpdateVideo extends BaseBean<List<UpdateVideo.DataBean>> {
    public static class DataBean {
        private String id;
        private String video;
        private String frame;

        public String getId() { return id; }
        public String getVideo() { return video; }
        public String getFrame() { return frame; }
    }
}
