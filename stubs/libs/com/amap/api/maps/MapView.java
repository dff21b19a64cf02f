// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map needs GL and AMap's servers: a
// plain view holding the map's markers as icons, each placed by its position so that all of them
// fit in the view (north up), anchored at its bottom centre.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(238, 236, 228));
    }

    public AMap getMap() {
        return map;
    }

    // The stand-in keeps no state across the lifecycle: the calls are accepted and do nothing.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (int i = 0; i < getChildCount(); i++) {
            LatLng p = position(getChildAt(i));
            if (p == null) continue;
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        int w = right - left, h = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            LatLng p = position(c);
            double fx = p == null || maxLng <= minLng ? 0.5 : (p.longitude - minLng) / (maxLng - minLng);
            double fy = p == null || maxLat <= minLat ? 0.5 : (maxLat - p.latitude) / (maxLat - minLat);
            int x = (int) (w * (0.2 + 0.6 * fx)), y = (int) (h * (0.3 + 0.6 * fy));
            int cw = c.getMeasuredWidth(), ch = c.getMeasuredHeight();
            c.layout(x - cw / 2, y - ch, x - cw / 2 + cw, y);
        }
    }

    private static LatLng position(View child) {
        Object tag = child.getTag();
        return tag instanceof Marker ? ((Marker) tag).getPosition() : null;
    }
}
