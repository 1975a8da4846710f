package com.elrania.entity;

/**
 * A place to show on the map: the address searched within the city; the store name is the place's
 * own name. Passed to MapActivity as JSON in the "location" extra.
 */
public class IndoorPosEntity {
    private String address;
    private String cityName;
    private String storeName;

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

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
