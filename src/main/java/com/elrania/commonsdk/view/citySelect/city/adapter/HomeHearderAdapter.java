/*
 * Header row of the home city picker, built like HearderAdapter but for HomeCityBean items. An
 * item named "定位未开启" shows a locate prompt instead of a name. Tapping the prompt runs a one-shot
 * AMap location request whose city goes to the listener's onLocation; tapping a name sends the
 * item to onCity. The one client field is torn down before each new request, so a later tap
 * replaces the earlier client.
 */
package com.elrania.commonsdk.view.citySelect.city.adapter;

import android.content.Context;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.dto.HomeCityBean;

import java.util.List;

public class HomeHearderAdapter extends BaseQuickAdapter<HomeCityBean,BaseViewHolder> {
    /**
     * Both callbacks go through this listener. When it is null, taps on a name and successful
     * fixes do nothing.
     */
    private LocationHearderListener mLocationHearderListener;
    private Context aContext;
    /**
     * Stays null until the locate prompt is first tapped.
     */
    private AMapLocationClient mLocationClient;

    public HomeHearderAdapter(Context aContext, List<HomeCityBean> data, LocationHearderListener mLocationHearderListener) {
        super(R.layout.item_header_location, data);
        this.aContext = aContext;
        this.mLocationHearderListener = mLocationHearderListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeCityBean item) {
        holder.setText(R.id.tvName, item.getCityName());
        // The two visibilities are always opposite: the prompt for the placeholder name, the city
        // name for any other value.
        holder.setVisible(R.id.tv_location,"定位未开启".equals(item.getCityName()));
        holder.setVisible(R.id.tvName,!"定位未开启".equals(item.getCityName()));
        //定位或重新定位
        holder.getView(R.id.tv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initAmap();
            }
        });
        //选择当前城市
        holder.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLocationHearderListener != null) {
                    mLocationHearderListener.onCity(item);
                }
            }
        });
    }

    public interface LocationHearderListener {
        void onLocation(String city);

        void onCity(HomeCityBean item);
    }

    //高德地图定位的监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    if (mLocationHearderListener != null) {
                        mLocationHearderListener.onLocation(aMapLocation.getCity());
                    }
                } else {
                    // A permission error is told apart from other failures. Any other code, and a
                    // null location, give the generic message.
                    if (aMapLocation.getErrorCode()==AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION){
                        ToastUtils.showShort("缺少定位权限");
                    }else{
                        ToastUtils.showShort("定位失败");
                    }

                }
            } else {
                ToastUtils.showShort("定位失败");
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initAmap() {
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //声明mLocationClient对象
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(aContext);
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);

        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }
}
