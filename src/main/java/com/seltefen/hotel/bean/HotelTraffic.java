package com.seltefen.hotel.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltefen.hotel.adapter.HotelFacilityAdapter;

/**
 * Row model for the traffic section of the facility list; its item type is the adapter's TRAFFIC.
 */
public class HotelTraffic implements MultiItemEntity {

    private String traffic;

    public HotelTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getTraffic() {
        return traffic;
    }

    @Override
    public int getItemType() {
        return HotelFacilityAdapter.TRAFFIC;
    }
}
