/*
 * Carries the stay dates and hotel id for a hotel detail request, plus a name and address that are
 * set afterwards. The class is Serializable, so every field it holds must be serializable too.
 */
package com.elrania.dto;

import java.io.Serializable;

/**
 * The hotel and stay a detail request asks for; carried between the hotel screens.
 */
public class HotelDetailREQ implements Serializable {

    private String arrivalDate;
    private String departureDate;
    private String hotelId;
    private String name;
    private String address;

    /**
     * Leaves name and address null until their setters are called.
     */
    public HotelDetailREQ(String arrivalDate, String departureDate, String hotelId) {
        this.arrivalDate = arrivalDate;
        this.departureDate = departureDate;
        this.hotelId = hotelId;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    /**
     * hotelId has no setter, so it is fixed once the request is constructed; the dates can still
     * be changed.
     */
    public String getHotelId() {
        return hotelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
