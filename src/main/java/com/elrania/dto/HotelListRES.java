package com.elrania.dto;

import java.util.List;

/**
 * A page of the hotel list (/hotel/v1.0.0/getHotelList).
 */
public class HotelListRES {

    private List<HotelDetailRES> hotels;

    public List<HotelDetailRES> getHotels() {
        return hotels;
    }
}
