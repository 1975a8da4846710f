/*
 * Shows an indoor-enabled map and places a marker for a location passed in the launching intent.
 * The location arrives as JSON, and its address is geocoded within its city name by an
 * asynchronous search. The search callback moves the camera to each returned point and adds a
 * fixed marker there. The activity's own onResume, onPause, onSaveInstanceState and onDestroy are
 * forwarded to the MapView, which it needs in order to draw and release itself.
 */
package com.elrania.commonsdk.view.map;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.entity.IndoorPosEntity;

public class MapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private MapView mMapView;
    private AMap map;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tmap;
    }

    @Override
    protected void initView() {
        // The "location" extra holds an IndoorPosEntity as JSON; when the extra is absent, Gson
        // returns null and no search is started below.
        String data = getIntent().getStringExtra("location");
        IndoorPosEntity entity = new Gson().fromJson(data, IndoorPosEntity.class);

        setTitle("地图");
        mMapView = findViewById(R.id.map);
        // onCreate must reach the MapView before getMap() is called; savedInstanceState is the
        // inherited field, not a local.
        mMapView.onCreate(savedInstanceState);
        map = mMapView.getMap();
        // 设置室内地图默认显示
        map.showIndoorMap(true);

        if (entity != null) {
            GeocodeSearch search = new GeocodeSearch(this);
            search.setOnGeocodeSearchListener(this);
            // The address is paired with the city name to narrow the match; results arrive later
            // in onGeocodeSearched on this listener.
            search.getFromLocationNameAsyn(new GeocodeQuery(entity.getAddress(), entity.getCityName()));
        }


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void click(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 1000 表示查询成功
        if (i == 1000) {
            ToastUtils.showShort(regeocodeResult.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
        // Any other status code leaves the map unchanged and shows no message.
        if (i == 1000) {
            for (GeocodeAddress geocodeAddres : result.getGeocodeAddressList()) {


                LatLng ll = new LatLng(geocodeAddres.getLatLonPoint().getLatitude(), geocodeAddres.getLatLonPoint().getLongitude());

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(ll);
                markerOptions.draggable(false);
                // Zoom 18, tilt 30 and bearing 0. With several results, the camera animates to
                // each in turn, so the camera settles on the last one while every point keeps its
                // marker.
                map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 18, 30, 0)));
                map.addMarker(markerOptions);
            }
        }
    }
}
