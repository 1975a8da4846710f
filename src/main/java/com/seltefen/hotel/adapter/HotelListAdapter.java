/*
 * Binds hotel search results into item_hotel_list rows. Each row shows the name, a category label,
 * the thumbnail, the review rate and count, the lowest rate as a whole number, optional features
 * text, and the straight-line distance from the last stored device location. Fields taken from the
 * detail object are set only when it is present, while the price reads the outer result directly.
 */
package com.seltefen.hotel.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.base.Constants;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.AmountUtil;
import com.elrania.commonsdk.utils.GPSUtil;
import com.elrania.dto.HotelDetailRES;
import com.seltefen.hotel.R;

import java.math.BigDecimal;
import java.util.List;

public class HotelListAdapter extends BaseQuickAdapter<HotelDetailRES, BaseViewHolder> {
    public HotelListAdapter(@Nullable List<HotelDetailRES> data) {
        super(R.layout.item_hotel_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HotelDetailRES item) {
        HotelDetailRES.DetailBean detailBean = item.getDetail();
        if (detailBean != null) {
            helper.setText(R.id.hotel_list_title, detailBean.getHotelName());
            // Category codes 0 to 2 share one label, and 3, 4 and 5 each get their own.
            if (detailBean.getCategory() == 0 || detailBean.getCategory() == 1 || detailBean.getCategory() == 2) {
                helper.setText(R.id.hotel_list_type, "经济型");
            } else if (detailBean.getCategory() == 3) {
                helper.setText(R.id.hotel_list_type, "舒适性");
            } else if (detailBean.getCategory() == 4) {
                helper.setText(R.id.hotel_list_type, "高档型");
            } else if (detailBean.getCategory() == 5) {
                helper.setText(R.id.hotel_list_type, "豪华型");
            }
            ImageView imageView = helper.getView(R.id.hotel_list_thumbnail);
            GlideUtils.displayImage(mContext, detailBean.getThumbNailUrl(), imageView);
            HotelDetailRES.DetailBean.ReviewBean reviewBean = detailBean.getReview();
            // A score that already holds a percent sign is shown as it is. Otherwise it is treated
            // as a fraction, so "0.95" is multiplied by "100" before a percent sign is added.
            if (reviewBean.getScore().contains("%")) {
                helper.setText(R.id.hotel_list_favorable_rate, reviewBean.getScore() + " 好评率");
            } else {
                helper.setText(R.id.hotel_list_favorable_rate, AmountUtil.multiply(reviewBean.getScore(), "100") + "% 好评");
            }

            helper.setText(R.id.hotel_list_goods, reviewBean.getCount() + "+人预定过");
        }
        // intValue drops the fraction, so a low rate of 299.9 is shown as "299".
        helper.setText(R.id.hotel_list_price, "" + new BigDecimal(item.getLowRate()).intValue());
        // Visibility is set in both branches because rows are recycled, and a row must not keep
        // the previous hotel's features line.
        if (detailBean != null && !StringUtils.isEmpty(detailBean.getFeatures())) {
            helper.getView(R.id.hotel_list_des).setVisibility(View.VISIBLE);
            helper.setText(R.id.hotel_list_des, detailBean.getFeatures());
        } else {
            helper.getView(R.id.hotel_list_des).setVisibility(View.GONE);
        }
        // Bad coordinate strings make Double.valueOf throw. The exception is caught here, so one
        // hotel cannot break the list and the distance text is simply left empty.
        helper.setText(R.id.hotel_list_distance, "");
        try {
            if (Constants.aMapLocation != null) {
                // The hotel coordinates pass through GPSUtil.bd09_To_Gcj02 before being paired
                // with Constants.aMapLocation. With no stored location the distance stays blank,
                // and a null detail object also ends in the catch below.
                double[] latLng = GPSUtil.bd09_To_Gcj02(Double.valueOf(detailBean.getLatitude()), Double.valueOf(detailBean.getLongitude()));
                LatLng startLatlng = new LatLng(Constants.aMapLocation.getLatitude(), Constants.aMapLocation.getLongitude());
                LatLng endLatlng = new LatLng(latLng[0], latLng[1]);
                float distance = AMapUtils.calculateLineDistance(startLatlng, endLatlng);
                // The line distance is divided by 1000 for the kilometre label, so a distance of
                // 2500 is passed as "2500.0" over "1000".
                helper.setText(R.id.hotel_list_distance, "距离您" + AmountUtil.divide(distance + "", "1000") + "公里");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
