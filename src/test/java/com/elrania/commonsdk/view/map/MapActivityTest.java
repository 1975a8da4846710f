/*
 * Checks MapActivity, started with a location extra holding store name, address and city as JSON.
 * It geocodes the address through the ServerRule server and puts exactly one marker there, with
 * the camera on it. The map is reached from a station web page through its JavaScript interface
 * and from an appointment detail's navigation button. An unknown address must leave the map empty.
 */
package com.elrania.commonsdk.view.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.elrania.commonsdk.R;
import com.elrania.dto.User;
import com.hs.travel.appointment.activity.AppointmentDetailActivity;
import com.tl.hybrid.OTOWebActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import travel.server.HomeArea;
import travel.test.Members;
import travel.test.ServerRule;

/**
 * The map opened with an address (by a station page, by an appointment's 导航) puts a
 * marker where geocoding (the stand-in, against stubs/server) finds the address; none for an
 * unknown address.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static AMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.map)).getMap();
    }

    /**
     * Pending main-thread work runs first so the caller's start of the map has been queued. The
     * intent is checked to target MapActivity, and the screen is built from it.
     */
    private static MapActivity startedBy(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
    }

    /**
     * Waits for the first marker, then requires exactly one, at the expected point within 1e-9
     * degrees, with the camera centred on it.
     */
    private static void markedAt(MapActivity screen, double latitude, double longitude) {
        AMap map = map(screen);
        ServerRule.waitFor(() -> !map.getMarkers().isEmpty());
        assertEquals(1, map.getMarkers().size());
        LatLng at = map.getMarkers().get(0).getPosition();
        assertEquals(latitude, at.latitude, 1e-9);
        assertEquals(longitude, at.longitude, 1e-9);
        assertEquals(at, map.getCameraPosition().target);
    }

    @Test
    public void stationPageShowsTheStationAndAnUnknownAddressNothing() {
        // Started before the station page, so its geocoding request is still outstanding while the
        // station's request is answered.
        MapActivity unknown = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("location",
                "{\"storeName\":\"\",\"address\":\"火星路1号\",\"cityName\":\"北京市\"}")).setup().get();

        OTOWebActivity page = Robolectric.buildActivity(OTOWebActivity.class, new Intent()
                .putExtra("URL", "https://webapp.travel-app.example/train-oto-web/index.html?storeType=1")).setup().get();
        // The web view is the first child of the base_web_view container.
        WebView web = (WebView) ((ViewGroup) page.findViewById(com.hs.travel.R.id.base_web_view)).getChildAt(0);
        // the station page's script asks for the map
        ((OTOWebActivity.AndroidInterface) shadowOf(web).getJavascriptInterface("android"))
                .indoorPositioning("{\"storeName\":\"\",\"address\":\"北京南站\",\"cityName\":\"北京市\"}");
        markedAt(startedBy(page), 39.865, 116.379);

        // asked first, answered while the station's marker went up
        ShadowLooper.idleMainLooper();
        // Draining the looper first lets any late answer for the unknown address arrive; the map
        // must still be empty.
        assertTrue(map(unknown).getMarkers().isEmpty());
    }

    @Test
    public void appointmentNavigationShowsTheMeetingPlace() {
        // The marker is expected at the same coordinates seeded here for the city.
        HomeArea.city(server.store(), "杭州市", "hangzhou", false, 30.274, 120.155);
        User publisher = Members.signIn(server, "13900000041", 2, "1996-01-01");
        long meetId = Members.released(publisher);

        AppointmentDetailActivity detail = Robolectric.buildActivity(AppointmentDetailActivity.class,
                new Intent().putExtra("memberId", "" + meetId)).setup().get();
        TextView address = detail.findViewById(com.hs.travel.R.id.tv_address);
        // Navigation is tapped only after the detail has loaded the meeting address.
        ServerRule.waitFor(() -> "浙江省杭州市西湖区文三路1号".contentEquals(address.getText()));
        detail.findViewById(com.hs.travel.R.id.tv_navigation).performClick();
        markedAt(startedBy(detail), 30.274, 120.155);
    }
}
