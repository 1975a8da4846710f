/*
 * Carries a hotel's name, a url and a facility string as one multi-type list row whose getItemType
 * returns HotelFacilityAdapter.INTRODUCE; the values are set once in the constructor and only read
 * afterwards.
 */
package com.seltefen.hotel.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltefen.hotel.adapter.HotelFacilityAdapter;

public class HotelIntroduce implements MultiItemEntity {

    private String hotelName;
    private String facility;
    private String url;

    /**
     * The constructor takes url before facility, unlike the field order, so callers must pass the
     * arguments in this order.
     */
    public HotelIntroduce(String hotelName, String url, String facility) {
        this.hotelName = hotelName;
        this.facility = facility;
        this.url = url;
    }

    public String getFacility() {
        return facility;
    }

    public String getUrl() {
        return url;
    }

    public String getHotelName() {
        return hotelName;
    }

    @Override
    public int getItemType() {
        return HotelFacilityAdapter.INTRODUCE;
    }
}
