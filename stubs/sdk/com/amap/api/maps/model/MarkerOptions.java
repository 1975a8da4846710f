/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.model.MarkerOptions), not served (see LatLng):
 * a pin to put on the map.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
