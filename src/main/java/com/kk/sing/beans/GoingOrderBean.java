/*
 * Extends IngOrderBean's order row, so shared order fields are read the same way, and adds
 * grab_list. Each grab entry repeats the order_sn it answers and carries the profile shown for
 * that provider, with photos typed as MineInfo's picture beans.
 */
package com.kk.sing.beans;

import com.kk.sing.ui.all.beans.MineInfo;

import java.util.List;

/** Orders waiting for the customer's choice, each with the providers who grabbed it. */
public class GoingOrderBean extends BaseBean<GoingOrderBean.DataBean> {
    public static class DataBean extends ListData<DataBean.ListBean> {
        public static class ListBean extends IngOrderBean.DataBean.ListBean {
            /**
             * Null rather than empty when the reply has no grab_list, since Gson leaves absent
             * fields unset.
             */
            private List<GrabListBean> grab_list;

            public List<GrabListBean> getGrab_list() { return grab_list; }

            /**
             * Also arrives alone as WhoGetOrder's data when a provider grabs an order.
             */
            public static class GrabListBean {
                private int user_id;
                private int sex;
                private int age;
                private String order_sn;
                private String avatar;
                private String nickname;
                private List<MineInfo.DataBean.PicturesBean> pictures;

                public int getUser_id() { return user_id; }
                public int getSex() { return sex; }
                public int getAge() { return age; }
                public String getOrder_sn() { return order_sn; }
                public String getAvatar() { return avatar; }
                public String getNickname() { return nickname; }
                public List<MineInfo.DataBean.PicturesBean> getPictures() { return pictures; }
            }
        }
    }
}
