package com.elrania.commonsdk.bean;

/**
 * The home city and station (Hawk "HOME_CITY"); the web pages get it as the cookie ltdd_city.
 */
public class CityTokenBean {

    private String city;
    private String cityId;
    private String county;
    private String countyId;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }
}
