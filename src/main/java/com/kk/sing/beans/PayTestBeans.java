package com.kk.sing.beans;

/** Socket message "payNotify": {data:{status}}. */
public class PayTestBeans extends BaseBean<PayTestBeans.DataBean> {
    /**
     * Also the data type of ToServiceStatus, where a status of -1 means the user never applied.
     */
    public static class DataBean {
        private int status;

        public int getStatus() { return status; }
    }
}
