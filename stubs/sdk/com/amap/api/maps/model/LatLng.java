/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.model.LatLng): the served location 5.5.0 jar
 * holds no com.amap.api.maps class, and the 3D map jar needs native renderers.
 * A point in degrees.
 */
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
