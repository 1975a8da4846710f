/*
 * Shows a map centred on one point, passed in as the Latitude and Longitude string extras.
 * initView parses them, converts them with GPSUtil.bd09_To_Gcj02, animates the camera to the
 * result and drops a fixed marker there. After that, the activity lifecycle drives the MapView
 * field: onResume, onPause, onSaveInstanceState and onDestroy each call super first and then
 * forward to the map view.
 */
package com.seltefen.hotel.common;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.utils.GPSUtil;
import com.seltefen.hotel.R;

import java.math.BigDecimal;

public class AMapActivity extends BaseActivity {

    /**
     * Assigned in initView; the lifecycle overrides below dereference it, so they assume initView
     * has already run.
     */
    private MapView mMapView;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_amap;
    }

    @Override
    protected void initView() {
        setTitle("酒店位置");
        // BigDecimal parsing throws NullPointerException if the extra is missing and
        // NumberFormatException if it is not a number, so the caller must supply both extras as
        // numeric strings.
        double getLatitude = new BigDecimal(getIntent().getStringExtra("Latitude")).doubleValue();
        double getLongitude = new BigDecimal(getIntent().getStringExtra("Longitude")).doubleValue();
        mMapView = findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        AMap map = mMapView.getMap();

        double[] data = GPSUtil.bd09_To_Gcj02(getLatitude, getLongitude);
        // The converted pair is read as latitude at index 0 and longitude at index 1; the camera
        // then animates to that point at zoom 18, tilt 30 and bearing 0.
        LatLng latLng = new LatLng(data[0], data[1]);
        //定义Maker坐标点
        MarkerOptions markerOption = new MarkerOptions();
        //定义Marker点坐标位置
        markerOption.position(latLng);
        markerOption.draggable(false);//不可以拖动

        //地图更新
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0)));
        //把Marker设置到地图上
        map.addMarker(markerOption);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void click(View view) {

    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }
}
