package com.kk.sing.beans;

/** Upload reply {data:{url}}; also posted empty as an event. */
public class EditImageSuccess extends BaseBean<EditImageSuccess.DataBean> {
    public static class DataBean {
        private String url;

        public String getUrl() { return url; }
    }
}
