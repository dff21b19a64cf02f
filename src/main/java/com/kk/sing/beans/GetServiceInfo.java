/*
 * One service order: order_sn, status and both parties come from UserConfirmOrder's data, and this
 * adds user_id, amounts and location fields. amount and total_amount are strings, and each
 * location is a single string as the server sends it.
 */
package com.kk.sing.beans;

public class GetServiceInfo extends BaseBean<GetServiceInfo.DataBean> {
    public static class DataBean extends UserConfirmOrder.DataBean {
        private int user_id;
        private String amount;
        private String total_amount;
        private String address_lng_lat;
        private String server_address_lng_lat;
        private String user_address_lng_lat;

        public int getUser_id() { return user_id; }
        public String getAmount() { return amount; }
        public String getTotal_amount() { return total_amount; }
        public String getAddress_lng_lat() { return address_lng_lat; }
        public String getServer_address_lng_lat() { return server_address_lng_lat; }
        public String getUser_address_lng_lat() { return user_address_lng_lat; }
    }
}
