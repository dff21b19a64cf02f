/*
 * Profile data: text fields for nickname, avatar and background, numeric attributes such as sex,
 * age, height, weight, star sign, city and job, and lists of pictures and videos, each item
 * carrying an id. Every scalar field has a setter for editing, while the two lists have getters
 * only. Because the same object is also posted as an event after an edit, changes made through
 * these setters travel with it to the event's receivers.
 */
package com.kk.sing.ui.all.beans;

import com.kk.sing.beans.BaseBean;

import java.util.List;

/** A user's profile (User/detail); also posted as an event after an edit. */
public class MineInfo extends BaseBean<MineInfo.DataBean> {
    public static class DataBean {
        private String nickname;
        private String avatar;
        private String background;
        private int sex;
        private int age;
        private int height;
        private int weight;
        private int star_sign;
        private int city;
        private int job;
        /**
         * No setter, so code that changes the pictures works on the list returned by getPictures,
         * which is null if never filled.
         */
        private List<PicturesBean> pictures;
        private List<VideosBean> videos;

        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getBackground() { return background; }
        public void setBackground(String background) { this.background = background; }
        public int getSex() { return sex; }
        public void setSex(int sex) { this.sex = sex; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        public int getWeight() { return weight; }
        public void setWeight(int weight) { this.weight = weight; }
        public int getStar_sign() { return star_sign; }
        public void setStar_sign(int star_sign) { this.star_sign = star_sign; }
        public int getCity() { return city; }
        public void setCity(int city) { this.city = city; }
        public int getJob() { return job; }
        public void setJob(int job) { this.job = job; }
        public List<PicturesBean> getPictures() { return pictures; }
        public List<VideosBean> getVideos() { return videos; }

        public static class PicturesBean {
            /**
             * The id is kept apart from the picture string, so an item can be referred to by id
             * rather than by its address.
             */
            private int id;
            private String picture;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getPicture() { return picture; }
            public void setPicture(String picture) { this.picture = picture; }
        }

        public static class VideosBean {
            /**
             * Like PicturesBean's id, it is kept alongside the video and frame strings so each
             * video item can be referred to by number.
             */
            private int id;
            private String video;
            private String frame;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getVideo() { return video; }
            public void setVideo(String video) { this.video = video; }
            public String getFrame() { return frame; }
            public void setFrame(String frame) { this.frame = frame; }
        }
    }
}
