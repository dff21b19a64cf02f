/*
 * A list of pictures, each an id string paired with its picture string.
 */
package com.kk.sing.beans;

import java.util.List;

public class UpdateImage extends BaseBean<List<UpdateImage.DataBean>> {
    public static class DataBean {
        private String id;
        private String picture;

        public String getId() { return id; }
        public String getPicture() { return picture; }
    }
}
