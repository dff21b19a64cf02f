// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map needs GL and AMap's servers: the
// map of a MapView, keeping the markers it is given (each drawn by the MapView as a clickable icon)
// and the marker click listener.
package com.amap.api.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private OnMarkerClickListener markerClickListener;
    private int count;

    AMap(MapView view) {
        this.view = view;
    }

    // Adds markers (the markers already there stay); the MapView fits them all in view.
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) {
            final Marker marker = new Marker("Marker" + (++count), o);
            ImageView icon = new ImageView(view.getContext());
            if (o.getIcon() != null) icon.setImageBitmap(o.getIcon().getBitmap());
            icon.setContentDescription(marker.getTitle());
            icon.setTag(marker);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
                }
            });
            view.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            added.add(marker);
        }
        return added;
    }

    // Removes every marker from the map.
    public void clear() {
        view.removeAllViews();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
