/*
 * Holds the places that match a typed name, split into four groups that all use CityBean, so a
 * screen can list them together.
 */
package com.elrania.dto;

import java.util.List;

/**
 * The places matching a typed city name (/basedata/v1.0.0/getLocations), by group.
 */
public class SearchCityRES {

    private List<CityBean> cities;
    private List<CityBean> commericalLocations;
    private List<CityBean> districts;
    private List<CityBean> landmarkLocations;

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's list too.
     */
    public List<CityBean> getCities() {
        return cities;
    }

    public List<CityBean> getCommericalLocations() {
        return commericalLocations;
    }

    public List<CityBean> getDistricts() {
        return districts;
    }

    public List<CityBean> getLandmarkLocations() {
        return landmarkLocations;
    }
}
