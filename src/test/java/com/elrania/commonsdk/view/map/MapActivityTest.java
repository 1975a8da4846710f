package com.elrania.commonsdk.view.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.elrania.commonsdk.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J18: the map screen as the train service tab opens it, and a station put on it where geocoding
 * finds it. Geocoding is AMap's service (served jar, which calls AMap's hosts): the test gives its
 * answer to the screen's listener and starts no search.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void stationIsMarkedWhereGeocodingFindsIt() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class, new Intent()).setup().get();
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        assertTrue(aMap.getMarkers().isEmpty());

        GeocodeAddress found = new GeocodeAddress();
        found.setLatLonPoint(new LatLonPoint(39.865, 116.379));
        map.onGeocodeSearched(new GeocodeResult(new GeocodeQuery("北京南站", "北京"), Collections.singletonList(found)), 1000);

        assertEquals(1, aMap.getMarkers().size());
        LatLng at = aMap.getMarkers().get(0).getPosition();
        assertEquals(39.865, at.latitude, 1e-9);
        assertEquals(116.379, at.longitude, 1e-9);
        assertEquals(at, aMap.getCameraPosition().target);
        assertEquals(18, aMap.getCameraPosition().zoom, 0);
    }
}
