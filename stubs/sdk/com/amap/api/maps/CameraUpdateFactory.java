/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.CameraUpdateFactory), not served (see
 * model.LatLng).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
