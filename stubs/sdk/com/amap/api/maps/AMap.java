/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.AMap), not served (see model.LatLng). A map
 * renderer is not rebuilt here: the map keeps the camera and the markers the app sets, and
 * draws nothing.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private CameraPosition cameraPosition;
    private final List<MarkerOptions> markers = new ArrayList<>();

    AMap() {
    }

    /** Moves the camera at once (there is no animation to run). */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    /** Indoor maps are not drawn. */
    public void showIndoorMap(boolean enabled) {
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
