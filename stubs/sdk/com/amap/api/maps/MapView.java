/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.MapView), not served (see model.LatLng). A map
 * renderer is not rebuilt here: a plain View holding the AMap, which keeps the camera and markers
 * the app sets; the lifecycle calls have nothing to start, stop or save.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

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
}
