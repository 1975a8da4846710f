/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.CameraUpdate), not served (see model.LatLng):
 * a camera move, made by CameraUpdateFactory.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
