package com.elrania.entity;

/**
 * A place to show on the map (JSON extra "location" of MapActivity): store, address and city.
 */
public class IndoorPosEntity {

    private String storeName;
    private String address;
    private String cityName;

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
