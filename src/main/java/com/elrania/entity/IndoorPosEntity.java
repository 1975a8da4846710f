package com.elrania.entity;

/**
 * A place a web page asks the map screen to show: its address and the city to search it in.
 */
public class IndoorPosEntity {

    private String address;
    private String cityName;

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }
}
