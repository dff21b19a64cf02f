// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): a marker on the map, fixed when it is
// added (later changes to its MarkerOptions do not reach it).
package com.amap.api.maps.model;

public class Marker {
    private final String id;
    private final String title;
    private final LatLng position;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        title = options.getTitle();
        position = options.getPosition();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }
}
