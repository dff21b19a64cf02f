/*
 * Payload for BaseBean is a list here, so one reply holds any number of banners, and each DataBean
 * only exposes its three fields through getters.
 */
package com.kk.sing.ui.boy;

import com.kk.sing.beans.BaseBean;

import java.util.List;

/** Home banners: {data:[{picture, name, url}]}. */
public class BannerBean extends BaseBean<List<BannerBean.DataBean>> {
    public static class DataBean {
        private String picture;
        private String name;
        private String url;

        public String getPicture() { return picture; }
        public String getName() { return name; }
        public String getUrl() { return url; }
    }
}
