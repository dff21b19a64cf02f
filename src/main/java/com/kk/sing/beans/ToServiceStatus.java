package com.kk.sing.beans;

/** {data:{status}}: -1 = never applied, else a key of user_auth_status_arr. */
public class ToServiceStatus extends BaseBean<PayTestBeans.DataBean> {
}
