// Stand-in for the AMap search SDK (com.amap.api.services.poisearch), which needs AMap's service
// key and servers: asks the back-end replacement (GET {SERVER}/stub/poi?keywords=&city=&page=),
// which searches its own place list, and answers on the main thread with 1000 (success) or 1804.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.kk.sing.util.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword, city;

        /**
         * The type (category) argument is ignored in this stub, while the SDK's query uses it to
         * narrow the places searched.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    private static final OkHttpClient HTTP = new OkHttpClient();
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<PoiItem> pois = new ArrayList<>();
                int code = 1804;
                try {
                    HttpUrl url = HttpUrl.parse(Constant.SERVER + "/stub/poi").newBuilder()
                            .addQueryParameter("keywords", query.keyword)
                            .addQueryParameter("city", query.city)
                            .addQueryParameter("page", "1").build();
                    JSONObject body = new JSONObject(HTTP.newCall(new Request.Builder().url(url).build()).execute().body().string());
                    if (body.optInt("code") == 200) {
                        JSONArray data = body.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject o = data.getJSONObject(i);
                            PoiItem item = new PoiItem(String.valueOf(i), new LatLonPoint(o.optDouble("lat"), o.optDouble("lng")),
                                    o.optString("title"), o.optString("snippet"));
                            item.setAdName(o.optString("adName"));
                            pois.add(item);
                        }
                        code = 1000;
                    }
                } catch (Exception e) {
                    pois.clear();
                }
                final int rCode = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onPoiSearched(new PoiResult(pois), rCode);
                    }
                });
            }
        }).start();
    }
}
