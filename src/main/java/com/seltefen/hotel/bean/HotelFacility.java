/*
 * Holds one list of facility codes as a single row of a multi-type list; getItemType returns
 * HotelFacilityAdapter.FACILITY, which tells it apart from HotelIntroduce rows.
 */
package com.seltefen.hotel.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltefen.hotel.adapter.HotelFacilityAdapter;

import java.util.List;

public class HotelFacility implements MultiItemEntity {

    private List<String> Facility;

    public HotelFacility(List<String> facility){
        Facility = facility;
    }

    public List<String> getFacility() {
        return Facility;
    }

    public void setFacility(List<String> facility) {
        Facility = facility;
    }

    @Override
    public int getItemType() {
        return HotelFacilityAdapter.FACILITY;
    }
}
