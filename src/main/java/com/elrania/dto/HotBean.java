package com.elrania.dto;

import java.io.Serializable;

/**
 * A hot city of the hotel city list (AllCityRES.hot); CityBean.setCityBean copies it.
 */
public class HotBean implements Serializable {

    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
