package com.elrania.commonsdk.bean;

/**
 * The home city and station the user chose, kept in Hawk under "HOME_CITY" and handed to the web
 * pages as JSON.
 */
public class CityTokenBean {

    private String city;
    private String cityId;
    private String county;
    private String countyId;
}
