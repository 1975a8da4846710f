/*
 * Renders a hotel information page as a list of three kinds of block: an introduction with banner,
 * name and facility text, a facility grid, and a traffic text. The constructor binds each type
 * constant to its layout. convert branches on getItemType, casts the item to the matching bean and
 * fills that layout. The facility block nests a second RecyclerView driven by FacilityTextAdapter.
 */
package com.seltefen.hotel.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elrania.commonsdk.glide.GlideUtils;
import com.seltefen.hotel.R;
import com.seltefen.hotel.bean.HotelFacility;
import com.seltefen.hotel.bean.HotelIntroduce;
import com.seltefen.hotel.bean.HotelTraffic;

import java.util.List;

public class HotelFacilityAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each item's getItemType must return one of these constants. The item must also be the bean
     * class that convert casts to for that constant, or the cast throws.
     */
    public final static int INTRODUCE = 0x1000;
    public final static int FACILITY = 0x1001;
    public final static int TRAFFIC = 0x1002;

    public HotelFacilityAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(INTRODUCE, R.layout.layout_hotel_introduce);
        addItemType(FACILITY, R.layout.layout_hotel_facility);
        addItemType(TRAFFIC, R.layout.layout_hotel_traffic);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == FACILITY) {
            HotelFacility hotelFacility = (HotelFacility) item;
            RecyclerView recyclerView = helper.getView(R.id.hotel_facility_items);
            // A fresh three-column grid and adapter are set on every bind, so a recycled view
            // never keeps the previous item's facility list.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            FacilityTextAdapter facilityTextAdapter = new FacilityTextAdapter(hotelFacility.getFacility());
            recyclerView.setAdapter(facilityTextAdapter);
        } else if (item.getItemType() == TRAFFIC) {
            HotelTraffic hotelTraffic = (HotelTraffic) item;
            helper.setText(R.id.traffic_text, hotelTraffic.getTraffic());
        }else if(item.getItemType()==INTRODUCE){
            ImageView imageView=helper.getView(R.id.hotel_banner);
            GlideUtils.displayImage(mContext,((HotelIntroduce)item).getUrl(),imageView);
            helper.setText(R.id.hotel_name,((HotelIntroduce)item).getHotelName());
            helper.setText(R.id.facility,((HotelIntroduce)item).getFacility());
        }
    }
}
