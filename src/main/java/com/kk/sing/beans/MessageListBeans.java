/*
 * A plain list, not a ListData page, of order rows, each adding the other party's nickname, age
 * and sex plus amount, remark, status and create_time.
 */
package com.kk.sing.beans;

import java.util.List;

public class MessageListBeans extends BaseBean<List<MessageListBeans.DataBean>> {
    public static class DataBean extends IngOrderBean.DataBean.ListBean {
        private String nickname;
        private String amount;
        private String remark;
        private int age;
        private int sex;
        private int status;
        private int create_time;

        public String getNickname() { return nickname; }
        public String getAmount() { return amount; }
        public String getRemark() { return remark; }
        public int getAge() { return age; }
        public int getSex() { return sex; }
        public int getStatus() { return status; }
        public int getCreate_time() { return create_time; }
    }
}
