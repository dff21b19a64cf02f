// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which needs the Alipay app or its
// servers: it answers unpaid ("6001"). It has no switch to paid: only test code, by setting its
// private flag, makes it answer paid ("9000"); a paid answer first tells the back end, as the
// payment service would, by a GET of notify_url + "?" + the order.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PayTask {
    // Private: only test code, by reflection, sets it.
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    // Blocks, like the real call: the app runs it on its own thread.
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = "6001", memo = "用户中途取消";
        if (paid) {
            try {
                String notify = null;
                for (String kv : orderInfo.split("&")) {
                    if (kv.startsWith("notify_url=")) notify = URLDecoder.decode(kv.substring(11), "UTF-8");
                }
                Response r = new OkHttpClient().newCall(new Request.Builder().url(notify + "?" + orderInfo).build()).execute();
                r.body().close();
                if (r.isSuccessful()) {
                    status = "9000";
                    memo = "";
                } else {
                    status = "4000";
                    memo = "订单支付失败";
                }
            } catch (Exception e) {
                status = "4000";
                memo = "订单支付失败";
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", memo);
        return result;
    }
}
